/*
 * Lists the questions returned by getMyProblem in pages of 10 under the title 我的提问, and opens
 * ProblemDetailActivity with the tapped question's id. createContentView builds the views, with
 * initView wiring the refresh layout first, then requests page 1. Refresh resets pageNo to 1 and
 * reloads; load-more advances pageNo only while the last success response reported hasMore. Every
 * fetch goes through initData, whose callbacks replace the list on page 1, append on later pages
 * and roll pageNo back when a page above 1 fails.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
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
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.MyProblemAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.ProblemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyProblemActivity extends BaseStateViewActivity implements View.OnClickListener {
    private View mView;
    private MyProblemAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Set only from a success response, so it is false until the first page arrives and a
     * load-more before then shows no more data.
     */
    boolean hasMore;
    /**
     * Raised by load-more before each request and lowered again when a page above 1 fails.
     */
    int pageNo = 1;
    int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MIUIHelper.setStatusBarLightMode(this, true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, FrameLayout containerView) {
        mView = inflater.inflate(R.layout.activity_my_problem, containerView, false);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        // Runs first so mRefreshLayout is assigned before createContentView sends the page 1
        // request, whose callbacks stop its indicators.
        initRefresh();
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("我的提问");
        setOnClickListener(R.id.iv_left, this);
        RecyclerView programmeRlv = mView.findViewById(R.id.rlv);
        programmeRlv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyProblemAdapter(this, new ArrayList<ProblemEntity.DataListBean>());
        programmeRlv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MyProblemActivity.this, ProblemDetailActivity.class);
                // The id is read at tap time from the adapter's current rows, which include every
                // page appended so far.
                intent.putExtra("problemId", mAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    private void initRefresh() {
        mRefreshLayout = mView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: the last page reported hasMore true, so pageNo goes from 1 to 2 and
                // page 2 is fetched; otherwise no request is sent.
                if (hasMore) {
                    pageNo++;
                    initData();
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Clears the no-more-data flag left by finishLoadMoreWithNoMoreData, so load-more
                // works again after restarting at page 1.
                refreshlayout.setNoMoreData(false);
                pageNo = 1;
                initData();
            }
        });
    }

    private void initData() {
        final Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult<ProblemEntity>>(new NetRequestCallback<BaseResult<ProblemEntity>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<ProblemEntity> myMessageBaseResult) {
                // Both indicators stop on every code, because refresh and load-more share this
                // callback.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if ("1".equals(myMessageBaseResult.getCode())) {
                    hasMore = myMessageBaseResult.getData().isHasMore();
                    List<ProblemEntity.DataListBean> dataList = myMessageBaseResult.getData().getDataList();
                    // Page 1 chooses the empty or content state from its size and clears the old
                    // rows before appending, so a refresh replaces the list; later pages only
                    // append.
                    if (pageNo == 1) {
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
                // No page was added, so a load-more increment is undone and the next load-more
                // asks for the same page again.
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
        }, MyProblemActivity.this, true, null), BaseServiceUtil.createService(ApiService.class).getMyProblem(params));
    }
}
