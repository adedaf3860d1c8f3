/*
 * Shows the user's coupons as a paged list with pull-to-refresh, load-more and a box for redeeming
 * a code. The base class obtains the content from createContentView, which binds the views and
 * requests the first page. pageNo, hasMore and pageSize are shared between the refresh listener,
 * the list request and the redeem request. Load-more increments pageNo before requesting, and
 * every failure path steps it back. Refresh and a successful redemption reset it to page 1, and
 * page 1 always clears the adapter before its items are appended.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyCouponActivity extends BaseStateViewActivity implements View.OnClickListener {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRlv;
    private CouponAdapter mCouponAdapter;
    private EditText mEt_key;
    private View mView;

    /**
     * 1-based page to request next; changed by load-more, refresh, redemption and failure
     * rollback.
     */
    int pageNo = 1;
    /**
     * Copied from each successful response. Only 1 allows another load-more request.
     */
    int hasMore = 1;
    /**
     * Fixed page size, sent as a string with every list request.
     */
    int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MIUIHelper.setStatusBarLightMode(this, true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, FrameLayout rootView) {
        // Inflated without attaching to rootView; the view is handed back to the base class
        // through the return value.
        mView = inflater.inflate(R.layout.activity_my_coupon, rootView, false);
        // initView runs before initData because the request callback uses mRefreshLayout and
        // mCouponAdapter, which are set there.
        initView();
        initData();
        return mView;
    }

    private void initView() {
        // Must run first: it reads mView, and the list callback calls finish methods on
        // mRefreshLayout.
        initRefresh();
        ((TextView) findViewById(R.id.tv_title)).setText("我的优惠券");
        mView.findViewById(R.id.tv_redeemed).setOnClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(this);
        mEt_key = ((EditText) mView.findViewById(R.id.et_key));
        mRlv = ((RecyclerView) mView.findViewById(R.id.rlv));
        mRlv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; rows arrive only through appendData in the list callback.
        mCouponAdapter = new CouponAdapter(this, new ArrayList<>());
        mRlv.setAdapter(mCouponAdapter);
        mCouponAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every row opens the same screen whatever its position; no coupon data is passed
                // along.
                startActivity(new Intent(MyCouponActivity.this, AllVideoDataActivity.class));
            }
        });
    }

    private void initRefresh() {
        mRefreshLayout = ((SmartRefreshLayout) mView.findViewById(R.id.refreshLayout));
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When hasMore is not 1, no request is sent and the footer is switched to its
                // no-more-data state.
                if (hasMore == 1) {
                    pageNo++;
                    initData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data flag set by an earlier load-more, so loading more works
                // again after a refresh.
                refreshLayout.setNoMoreData(false);
                pageNo = 1;
                initData();
            }
        });
    }


    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "" + pageSize);
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult<CouponEntity>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<CouponEntity> result) {
                // Both finish calls run on every success, so whichever indicator started the
                // request is stopped.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if ("1".equals(result.getCode())) {
                    if (result.getData() != null) {

                        CouponEntity data = result.getData();

                        hasMore = data.getHasMore();

                        // An empty first page shows a toast and leaves the content state
                        // unchanged; a non-empty one switches to the data state.
                        if (pageNo == 1) {

                            //显示成功
                            if(data.getDataList().isEmpty()) {

                                showToast("没有可用的优惠券");
                            } else {
                                setContentState(STATE_DATA_CONTENT);
                            }

                            // Clearing before the append makes page 1 replace the list instead of
                            // adding duplicates.
                            mCouponAdapter.clearData();
                        }
                        // Later pages add to the end: after ten rows, page 2 with ten more gives
                        // twenty.
                        mCouponAdapter.appendData(data.getDataList());
                    }
                } else {

                    // The rollback lets the next load-more retry the same page: a failed page 3
                    // sets pageNo back to 2, so the next attempt asks for 3 again. Page 1 stays at
                    // 1.
                    if (pageNo > 1) pageNo--;
                    showToast(R.string.error_net_request_failed);
                }
            }

            @Override
            public void onResultNull() {
                if (pageNo > 1) pageNo--;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onError(Throwable e) {
                if (pageNo > 1) pageNo--;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                showToast(R.string.error_net_request_failed);
                LogUtil.e(e);
            }
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).getCoupon(map));
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_left:
                finish();
                break;

            case R.id.tv_redeemed://兑换按钮

                redeemedCoupon();
                break;
        }

    }

    private void redeemedCoupon() {

        Map<String, String> map = new HashMap<>();
        // The typed code is trimmed and sent under the key "code". An empty box still sends a
        // request.
        map.put("code", mEt_key.getText().toString().trim());
        // The raw BaseResult type is enough here because only the code is checked.
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult>(new NetRequestCallback<BaseResult>() {
            @Override
            public void onSuccess(@NonNull BaseResult result) {

                if ("1".equals(result.getCode())) {

                    // The list empties at once, before the page-1 reload returns; initData clears
                    // it again when page 1 arrives.
                    mCouponAdapter.clearData();

                    // reload the list from the first page
                    pageNo = 1;
                    initData();
                } else {

                    // Any code other than "1" is reported as an invalid code, whatever the
                    // server's reason.
                    showToast("无效的兑换码");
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
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).redeemedCoupon(map));
    }
}
