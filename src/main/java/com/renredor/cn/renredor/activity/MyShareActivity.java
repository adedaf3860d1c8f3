/*
 * Shows the invite-friends screen: the user's name and avatar, a count and list of invited friends
 * fetched once from getMyShareInfo, and two buttons that turn the cl1 view into a bitmap and hand
 * it to ShareUtil. initView must run after setContentView and before initData, because the request
 * callback writes into the text view, placeholder image and adapter that initView looks up. The
 * tv_wx_quan path first loads an image into iv_share_img with Glide. It captures cl1 only once
 * that load is ready, so the shared picture is taken after the image is shown.
 */
package com.renredor.cn.renredor.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.MyShareAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.entity.MyShareInfo;
import com.renredor.cn.renredor.utils.CacheManager;
import com.renredor.cn.renredor.utils.ImageUtil2;
import com.renredor.cn.renredor.utils.ShareUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的-邀请好友
 */
public class MyShareActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_share_frenids_num;
	private MyShareAdapter inviteRecordAdapter;
	private ImageView ivNoInviteRecord;
	/**
	 * Filled by the Glide load in the tv_wx_quan path right before cl1 is captured.
	 */
	public ImageView iv_share_img;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MIUIHelper.setStatusBarLightMode(MyShareActivity.this, true);
		setContentView(R.layout.activity_my_share);
		initView();
		initData();
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText("邀请好友");
		((TextView) findViewById(R.id.tv_name)).setText(CacheManager.getUserInfo().getUserName());
		ImageView imgHead = findViewById(R.id.iv_img);
		iv_share_img = findViewById(R.id.iv_share_img);
		// Draws the image from Constants.HEAD into imgHead, passing a radius argument of 10 and
		// icon_user_def for both drawable arguments.
		ImageUtil2.showRadiusImg(this, Constants.HEAD, R.mipmap.icon_user_def, R.mipmap.icon_user_def,
				imgHead, 10);
		tv_share_frenids_num = findViewById(R.id.tv_share_frenids_num);
		ivNoInviteRecord = findViewById(R.id.iv_no_invite_record);
		setOnClickListener(R.id.iv_left, this);
		setOnClickListener(R.id.tv_wx, this);
		setOnClickListener(R.id.tv_wx_quan, this);

		RecyclerView recyclerView = findViewById(R.id.rl_invite_record);
		// The adapter starts empty, and rows arrive only through appendData in the initData
		// callback.
		inviteRecordAdapter = new MyShareAdapter(this, new ArrayList<>());
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(inviteRecordAdapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.tv_wx:
				//微信好友
				View captureView = findViewById(R.id.cl1);
				try {
					// Captures the current content of cl1 as the image to share. Any Throwable
					// from capturing or sharing is caught and printed, so a failed share leaves
					// the screen open instead of ending the app.
					Bitmap bitmap = ShareUtil.captureView(captureView);
					// Passes the study id from the cached user info, together with the fixed title
					// text, an empty string and 0.
					ShareUtil.shareImgToSmall(this, "快加入陪读妈妈社区", "", 0,
							CacheManager.getUserInfo().getStudyId(), bitmap);
				} catch (Throwable throwable) {
					throwable.printStackTrace();
				}
				break;
			case R.id.tv_wx_quan:
				//朋友圈
				Glide.with(this).load(Constants.SHARE_QCODE).listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(@Nullable GlideException e, Object model,
							Target<Drawable> target,
							boolean isFirstResource) {
						// Returning false lets Glide apply its normal failure handling, and no
						// capture or share happens on this path.
						return false;
					}

					@Override
					public boolean onResourceReady(Drawable resource,
							Object model,
							Target<Drawable> target, DataSource dataSource,
							boolean isFirstResource) {
						// The drawable is set by hand first because this callback runs before
						// Glide hands the resource to the iv_share_img target. Without this line,
						// the capture would miss the new image.
						iv_share_img.setImageDrawable(resource);
						View captureView1 = findViewById(R.id.cl1);
						try {
							Bitmap bitmap = ShareUtil.captureView(captureView1);
							ShareUtil.shareImgToWxQuan(MyShareActivity.this, bitmap);
						} catch (Throwable throwable) {
							throwable.printStackTrace();
						}
						// False lets Glide also deliver the resource to iv_share_img, which sets
						// the same drawable again.
						return false;
					}

				}).into(iv_share_img);
				break;
			default:
				break;
		}
	}


	private void initData() {
		// No parameters are sent, so the map stays empty.
		Map<String, String> paramsMap = new HashMap<>();
		BaseController.sendRequest(MyShareActivity.this,
				new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<MyShareInfo>>() {
					@Override
					public void onSuccess(@NonNull BaseResult<MyShareInfo> result) {
						// Only code "1" counts as success. Any other code shows the generic
						// failure toast and leaves the count and the list unchanged.
						if ("1".equals(result.getCode())) {
							MyShareInfo data = result.getData();
							tv_share_frenids_num.setText(data.getShareNum());
							// A null or empty friend list shows the no-record image instead of
							// rows. Otherwise the image is hidden and the friends are appended to
							// the adapter, which started empty.
							if (data.getFriends() == null || data.getFriends().isEmpty()) {
								ivNoInviteRecord.setVisibility(View.VISIBLE);
							} else {
								ivNoInviteRecord.setVisibility(View.GONE);
								inviteRecordAdapter.appendData(data.getFriends());
							}
						} else {
							showToast(R.string.error_net_request_failed);
						}
					}

					@Override
					public void onResultNull() {
						showToast(R.string.error_net_request_failed);
					}

					@Override
					public void onError(Throwable e) {
						showToast(R.string.error_net_request_failed);
						LogUtil.e(e);
					}
				}, MyShareActivity.this, true, null), BaseServiceUtil.createService(
				ApiService.class).
				getMyShareInfo(paramsMap));
	}
}
