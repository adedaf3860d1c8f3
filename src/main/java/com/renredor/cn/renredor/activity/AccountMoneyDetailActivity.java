/*
 * Shows a paged list of money records in one of two modes, chosen by the "title" intent extra. The
 * title "累计奖励" requests type 1 and relabels the column headers for rewards; any other title
 * requests type 0. createContentView inflates the layout, wires pull-to-refresh and load-more, and
 * sends the first request. initData sends pageNo and pageSize. Its callbacks append the results,
 * switch between the empty and content states on page 1, and roll pageNo back when a later page
 * fails. pageNo and hasMore are shared between the refresh listener and these callbacks.
 */
package com.renredor.cn.renredor.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.AccountMoneyDetailAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.AccountMoneyDetail;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountMoneyDetailActivity extends BaseStateViewActivity implements View.OnClickListener {

    private View mView;
    private String title;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * 1-based page counter. It is incremented before a load-more request and decremented if that
     * request fails, so the next load-more asks for the same page again.
     */
    int pageNo = 1;
    /**
     * Flag taken from the last successful response. A value of 1 allows another load-more; any
     * other value ends paging.
     */
    int hasMore = 1;
    int pageSize = 20;
    private AccountMoneyDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MIUIHelper.setStatusBarLightMode(this, true);
        super.onCreate(savedInstanceState);

    }

    @Override
    public View createContentView(LayoutInflater inflater, FrameLayout layout) {
        // initView and initData look views up in mView, so they can only run after this inflation.
        mView = inflater.inflate(R.layout.activity_used_money_detail, layout, false);
        initView();
        initData();
        return mView;
    }

    private void initView() {

        initRefresh();

        // The title extra is required, because it is dereferenced here and again in initData to
        // pick the mode.
        title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_title)).setText(title);

        setOnClickListener(R.id.iv_left, this);

        TextView tvTime = (TextView) mView.findViewById(R.id.tv_time);
        TextView tvMoney = (TextView) mView.findViewById(R.id.tv_money);
        TextView tvMsg = (TextView) mView.findViewById(R.id.tv_msg);
        // Only the reward mode relabels the headers; every other title keeps the layout's own
        // labels.
        if (title.equals("累计奖励")) {
            tvTime.setText("奖励时间");
            tvMoney.setText("奖励金钱");
            tvMsg.setText("奖励途径");
        }

        RecyclerView rlv = (RecyclerView) mView.findViewById(R.id.rlv);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; rows arrive through appendData in initData's success callback.
        mAdapter = new AccountMoneyDetailAdapter(this, new ArrayList<AccountMoneyDetail.DataListBean>());
        rlv.setAdapter(mAdapter);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }

    private void initRefresh() {
        mRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {


            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When the last response reported no more pages, the footer shows the no-more-data
                // state and no request is sent.
                if (hasMore == 1) {
                    pageNo++;
                    initData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears a no-more-data state left by an earlier load-more, so paging works again
                // after a refresh.
                refreshLayout.setNoMoreData(false);
                // Back to the first page; the success callback then clears the adapter before
                // appending.
                pageNo = 1;
                initData();
            }
        });

    }

    /**
     * Builds the request for the current pageNo and mode, and sends it through BaseController with
     * a NetRequestSubscriber; all values go as strings. Example: after two load-mores in reward
     * mode it sends pageNo "3", pageSize "20" and type "1".
     */
    private void initData() {
        Map map = new HashMap();
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "" + pageSize);
        if (!title.equals("累计奖励")) {
            map.put("type", "0");
        } else {
            map.put("type", "1");
        }
        BaseController.sendRequest(AccountMoneyDetailActivity.this,
                new NetRequestSubscriber(new NetRequestCallback<BaseResult<AccountMoneyDetail>>() {
                    @Override
                    public void onSuccess(@NonNull BaseResult<AccountMoneyDetail> result) {
                        // Both finish calls run on every outcome, so whichever indicator was
                        // started gets stopped.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Only code "1" counts as success. Any other code leaves the list as it is
                        // and, for a later page, undoes the increment so the next load-more
                        // retries that page.
                        if ("1".equals(result.getCode())) {
                            hasMore = result.getData().getHasMore();
                            List<AccountMoneyDetail.DataListBean> dataList = result.getData().getDataList();
                            // Page 1 chooses between the empty and content states and clears the
                            // old rows, so a refresh replaces the list instead of adding to it.
                            if (pageNo == 1) {
                                // 2: empty state, 3: content state
                                if (dataList.isEmpty()) {
                                    setContentState(STATE_EMPTY);
                                } else {
                                    setContentState(STATE_DATA_CONTENT);
                                }
                                mAdapter.clearData();
                            }
                            mAdapter.appendData(dataList);
                        } else if (pageNo > 1) {
                            pageNo--;
                        }
                    }

                    @Override
                    public void onResultNull() {
                        // pageNo never drops below 1, because the decrement only happens for later
                        // pages.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        showToast(R.string.error_net_request_failed);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        showToast(R.string.error_net_request_failed);
                        LogUtil.e(e);
                    }
                }, this, true, null),
                BaseServiceUtil.createService(ApiService.class).getMoneyDetail(map)
        );
    }

}
