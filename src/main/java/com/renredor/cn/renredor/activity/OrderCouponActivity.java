/*
 * Lets the user pick a coupon for an order. It reads the goods price and type from the launching
 * intent, plus the goods id for non-service goods, and asks getCanUseCoupon for matching coupons
 * once, showing them in a list. Tapping a coupon ends the screen and returns that coupon's id and
 * price in the result intent. The coupon layout is reused here with paging and the ll_duihuan
 * section switched off.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dev.kit.basemodule.activity.BaseStateViewActivity;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.CouponAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.CouponEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderCouponActivity extends BaseStateViewActivity implements View.OnClickListener {
	private View mView;

	private RecyclerView mRlv;
	private CouponAdapter mCouponAdapter;
	private String goodsPrice;//商品的总价格
	private String orderId;//订单ID
	private String goodsId;//商品ID
	private String goodsType;//课程，服务，资料

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		MIUIHelper.setStatusBarLightMode(this, true);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View createContentView(LayoutInflater inflater, FrameLayout parent) {
		mView = inflater.inflate(R.layout.activity_my_coupon, parent, false);
		// initView must run first, because it fills the goodsType, goodsPrice and goodsId that
		// initData puts in the request.
		initView();
		initData();
		return mView;
	}

	private void initView() {
		Intent intent = getIntent();
		goodsPrice = intent.getStringExtra("goodsPrice");
		orderId = intent.getStringExtra("orderId");
		goodsType = intent.getStringExtra("goodsType");
		// goodsType must be present in the intent, because equals is called on it. For "service"
		// goods, no goodsId is read.
		if (!goodsType.equals("service")) {
			goodsId = intent.getStringExtra("goodsId");
		}

		((TextView) findViewById(R.id.tv_title)).setText("选择优惠券");
		View ll_duihuan = mView.findViewById(R.id.ll_duihuan);
		// Hides the ll_duihuan section, and the next lines turn off refresh and load-more, because
		// this screen shows one fixed list.
		ll_duihuan.setVisibility(View.GONE);
		SmartRefreshLayout refreshLayout=mView.findViewById(R.id.refreshLayout);
		refreshLayout.setEnableRefresh(false);
		refreshLayout.setEnableLoadMore(false);
		findViewById(R.id.iv_left).setOnClickListener(this);
		mRlv = (RecyclerView) mView.findViewById(R.id.rlv);
		mRlv.setLayoutManager(new LinearLayoutManager(this));
		mCouponAdapter = new CouponAdapter(this, new ArrayList<CouponEntity.DataListBean>());
		mRlv.setAdapter(mCouponAdapter);
		//选择了那张优惠券
		mCouponAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View itemView, int pos) {
				CouponEntity.DataListBean data = mCouponAdapter.getItem(pos);
				// The price handed back is the tapped coupon's getFaceValue2.
				String couponPrice = data.getFaceValue2();
				String couponId = data.getId();
				//相当于返回数据给订单页面，也就是点击优惠券后自动返回
				Intent intent=new Intent();
				intent.putExtra("couponId",couponId);
				intent.putExtra("couponPrice",couponPrice);
				// Result code 0 carries the couponId and couponPrice extras back to the activity
				// that started this one for a result.
				setResult(0,intent);
				finish();
			}
		});
	}

	private void initData() {
		Map<String, String> map = new HashMap<>();
		// goods_price and goods_type are always sent, and goods_id only for non-service types,
		// matching the check in initView.
		map.put("goods_price", goodsPrice);
		if (!goodsType.equals("service")) {
			map.put("goods_id", goodsId);
		}
		map.put("goods_type", goodsType);
		BaseController.sendRequest(OrderCouponActivity.this,
				new NetRequestSubscriber<BaseResult<List<CouponEntity.DataListBean>>>(
						new NetRequestCallback<BaseResult<List<CouponEntity.DataListBean>>>() {
							@Override
							public void onSuccess(
									@NonNull BaseResult<List<CouponEntity.DataListBean>> result) {
								if ("1".equals(result.getCode())) {
									// A null list adds nothing and sets no empty state. Since
									// there is only one request, a list is appended at most once.
									if (result.getData() != null) {
										List<CouponEntity.DataListBean> dataList = result.getData();
										mCouponAdapter.appendData(dataList);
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
						}, OrderCouponActivity.this, true, null),
				BaseServiceUtil.createService(ApiService.class).getCanUseCoupon(map));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_left:
				finish();
				break;
			default:
				break;
		}
	}
}
