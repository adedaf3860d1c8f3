/*
 * Shows the details of one study material, chosen by the "contentId" extra. From here the user can
 * copy its download link and code, toggle its collect state, share it, or open the VIP screen.
 * onCreate registers with EventBus before loading, and onDestroy unregisters. When a
 * PaySuccessEvent arrives, the whole detail request runs again, so a finished purchase can reveal
 * the download block. The detail reply fills coverImage and mIsCollect as well as the views.
 * Sharing reads coverImage and the shown title, so before the reply they still hold their initial
 * values.
 */
package com.renredor.cn.renredor.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.dev.kit.basemodule.activity.BaseActivity;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.util.ImageUtil;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.LearnDataImgAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.config.Constants;
import com.renredor.cn.renredor.entity.CollectState;
import com.renredor.cn.renredor.entity.LearnDataDetail;
import com.renredor.cn.renredor.event.PaySuccessEvent;
import com.renredor.cn.renredor.utils.ShareUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LearnDataDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The server's isCollect value as text. Any value other than "0" shows the filled star.
     */
    private String mIsCollect;
    private ImageView mIv_collect;
    /**
     * Read from the launching intent. It is sent as "id" in the detail request and as "contentId"
     * in the collect request and the share call.
     */
    private String contentId;
    private TextView mTv_dow_url;
    private TextView mTv_dow_password;
    private TextView mTv_content_name;
    private TextView mTv_content_txt;
    private TextView mTv_type;
    private RecyclerView mRlv;
    private ImageView mIv_img;
    /**
     * Cover URL from the last detail reply, which the share thread loads as a bitmap.
     */
    private String coverImage;
    /**
     * mLl_msg and mLl_dow are shown one at a time: the message block when the item is not
     * unlocked, and the download block when it is.
     */
    private LinearLayout mLl_msg;
    private LinearLayout mLl_dow;
    @Override
    protected void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        //修改状态栏字体颜色
        MIUIHelper.setStatusBarLightMode(LearnDataDetailActivity.this,true);
        setContentView(R.layout.activity_learn_data_detail);
        // Registered before the first load so a payment event is never missed while the screen is
        // alive. onDestroy removes the matching registration.
        EventBus.getDefault().register(this);
        initView();
        // Runs after initView, because initView is where contentId is read from the intent.
        initData();
    }

    private void initView() {
        contentId = getIntent().getStringExtra("contentId");
        setOnClickListener(R.id.tv_copy_pass,this);
        setOnClickListener(R.id.tv_copy_url,this);
        setOnClickListener(R.id.iv_collect,this);
        setOnClickListener(R.id.iv_share,this);
        setOnClickListener(R.id.iv_left,this);

        ((TextView)findViewById(R.id.tv_title)).setText("资料介绍");
        mIv_img = findViewById(R.id.iv_img);
        mLl_msg = findViewById(R.id.ll_msg);
        mLl_dow = findViewById(R.id.ll_dow);
        mIv_collect = findViewById(R.id.iv_collect);
        mTv_dow_url = findViewById(R.id.tv_dow_url);
        mTv_dow_password = findViewById(R.id.tv_dow_password);
        mTv_content_name = findViewById(R.id.tv_content_name);
        mTv_content_txt = findViewById(R.id.tv_content_txt);
        mTv_type = findViewById(R.id.tv_type);
        mRlv = findViewById(R.id.rlv);
        // Preview images are laid out in a two-column grid.
        mRlv.setLayoutManager(new GridLayoutManager(this, 2));
        // VIP status is read once, when the views are built. A later change only affects the
        // detail reply's branch.
        if (Constants.IS_VIP == 1){
            setText(R.id.tv_star,"您已成为VIP");
        }
        setOnClickListener(R.id.rl_star,this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_copy_pass:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever the code field currently shows, which initData fills only when
                // the download block is unlocked.
                ClipData mClipData = ClipData.newPlainText(null, mTv_dow_password.getText().toString());
                cm.setPrimaryClip(mClipData);
                showToast("复制成功");
                break;
            case R.id.tv_copy_url:
                ClipboardManager cm2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData2 = ClipData.newPlainText(null, mTv_dow_url.getText().toString());
                cm2.setPrimaryClip(mClipData2);
                showToast("复制成功");
                break;
            case R.id.iv_collect:
                collect();
                break;
            case R.id.iv_share:
                // Runs on a separate thread because FutureTarget.get() blocks until Glide has
                // decoded the image, and that wait must stay off the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        FutureTarget<Bitmap> mFutureTarget = Glide.with(LearnDataDetailActivity.this).asBitmap()
                                .load(coverImage).submit();
                        Bitmap bitmap;
                        try {
                            bitmap = mFutureTarget.get();
                            ShareUtil.shareImgToSmall(LearnDataDetailActivity.this, mTv_content_name.getText().toString(), "", 5, contentId, bitmap);
                        } catch (Exception e) {
                            ShareUtil.shareImgToSmall(LearnDataDetailActivity.this, mTv_content_name.getText().toString(), "", 5, contentId,null);
                        }
                    }
                }).start();
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_star:
                // Any nonzero IS_VIP returns without navigating, so only a value of 0 opens the
                // VIP screen.
                if (Constants.IS_VIP != 0)
                    return;
                startActivity(new Intent(LearnDataDetailActivity.this,VipActivity.class));
                break;
        }
    }

    private void initData() {
        Map<String,String> map = new HashMap<>();
        map.put("id",contentId);
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult<LearnDataDetail>>(new NetRequestCallback<BaseResult<LearnDataDetail>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<LearnDataDetail> result) {
                if ("1".equals(result.getCode())) {
                    if (result.getData() != null) {
                        LearnDataDetail data = result.getData();
                        // Either condition unlocks the download block. For example, isBuy 0 with
                        // IS_VIP 1 still shows the link and code.
                        if (data.getIsBuy() == 1 || Constants.IS_VIP == 1){
                            mLl_msg.setVisibility(View.GONE);
                            mLl_dow.setVisibility(View.VISIBLE);
                            mTv_dow_url.setText(data.getDownloadUrl());
                            mTv_dow_password.setText(data.getDownloadCode());
                        }else {
                            mLl_msg.setVisibility(View.VISIBLE);
                            mLl_dow.setVisibility(View.GONE);
                        }
                        mTv_type.setText(data.getType());
                        mTv_content_name.setText(data.getMaterialName());

                        mTv_content_txt.setText(data.getMaterialContent());
                        // The numeric flag is turned into text by concatenation. For example, 1
                        // becomes "1", which picks the filled star.
                        mIsCollect = data.getIsCollect() + "";
                        mIv_collect.setImageResource(!mIsCollect.equals("0") ?R.mipmap.icon_collect_star :R.mipmap.icon_uncollect_star);
                        coverImage = data.getCoverImage();
                        ImageUtil.showImg(LearnDataDetailActivity.this, data.getCoverImage(), R.mipmap.icon_img_def2,R.mipmap.icon_img_def2,mIv_img,1);

                        // A new adapter is built on every load, including the reload after
                        // payment, so it replaces the old preview list.
                        LearnDataImgAdapter imgAdapter = new LearnDataImgAdapter(LearnDataDetailActivity.this, data.getPreviewImages());
                        mRlv.setAdapter(imgAdapter);
                        // Tapping a preview does nothing; the listener body is empty.
                        imgAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {

                            }
                        });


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
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).getLearnDataDetail(map));

    }

    private void collect() {
        Map<String,String> map = new HashMap<>();
        map.put("contentId",contentId);
        // The collect request sends the fixed content type "material" along with the id.
        map.put("contentType","material");
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult<CollectState>>(new NetRequestCallback<BaseResult<CollectState>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<CollectState> result) {
                if ("1".equals(result.getCode())) {
                    // The star follows the server's isRes reply. mIsCollect is not updated here.
                    mIv_collect.setImageResource (result.getData().isRes() ?R.mipmap.icon_collect_star :R.mipmap.icon_uncollect_star);
                }
            }
            @Override
            public void onResultNull() {
                showToast(R.string.error_net_request_failed);
            }

            // Unlike the detail load, a failed collect request is only logged and shows no toast.
            @Override
            public void onError(Throwable e) {
                LogUtil.e(e);
            }
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).follow(map));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);


    }

    /**
     * Any PaySuccessEvent posted on the default bus triggers a toast and a full reload of the
     * details, whichever content it came from.
     */
    @Subscribe
    public void event(PaySuccessEvent event){
        showToast("支付成功");
        initData();
    }

}
