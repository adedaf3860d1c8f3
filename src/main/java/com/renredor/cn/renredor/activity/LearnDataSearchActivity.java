/*
 * Shows paged search results for a keyword passed in the launching intent, in a pull-to-refresh
 * list. createContentView builds the views and then requests page 1 straight away. Pull-down
 * resets paging and reloads, while pull-up asks for the next page only when the last successful
 * response reported more data. The shared fields pageNo and hasMore connect the refresh listener
 * to the request callbacks: page 1 replaces the adapter's items, later pages append, and a failed
 * later page steps pageNo back so it is requested again.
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
import com.renredor.cn.renredor.adapter.DefDataAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.DataEntity;
import com.renredor.cn.renredor.fragment.AllVideoDataRlvFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearnDataSearchActivity extends BaseStateViewActivity implements View.OnClickListener {

    private final int tag = 1;
    int pageNo = 1;
    int pageSize = 20;
    /**
     * Set from each successful response; onLoadMore advances only while it equals 1, and onRefresh
     * resets it to 0.
     */
    int hasMore = 0;

    private View mView;
    private SmartRefreshLayout mRefreshLayout;
    private List<AllVideoDataRlvFragment> fragments;
    private DefDataAdapter mAdapter;
    private String keyWords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MIUIHelper.setStatusBarLightMode(this, true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, FrameLayout container) {
        mView = inflater.inflate(R.layout.activity_video_search, container, false);
        // initView must run before initData, because the request sends keyWords and its callbacks
        // use mRefreshLayout and mAdapter, all of which initView sets.
        initView();
        initData();
        return mView;
    }

    private void initView() {
        keyWords=getIntent().getStringExtra("keyWords");
        //设置刷新
        initRefresh();
        ((TextView) findViewById(R.id.tv_title)).setText("搜索");
        mView.findViewById(R.id.ll_search).setOnClickListener(this);
        setOnClickListener(R.id.iv_left, this);
        RecyclerView rlv = mView.findViewById(R.id.rlv);
        mAdapter = new DefDataAdapter(LearnDataSearchActivity.this, new ArrayList<DataEntity.DataListBean>());
        rlv.setLayoutManager(new LinearLayoutManager(this));
        rlv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(LearnDataSearchActivity.this, LearnDataDetailActivity.class);
                // The detail screen receives only the clicked item's contentId.
                intent.putExtra("contentId", mAdapter.getItem(position).getContentId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_search:
                Intent intent = new Intent(this, SearchHelperActivity.class);
                // Opens the search helper with type 1; this screen does not wait for a result from
                // it.
                intent.putExtra("searchType", 1);
                startActivity(intent);
                break;
        }
    }

    private void initRefresh() {
        mRefreshLayout = mView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after page 1 returns hasMore 1, pageNo becomes 2 and the next page is
                // requested; any other value ends load-more with the no-more-data footer.
                if (hasMore == 1) {
                    pageNo++;
                    initData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data state that finishLoadMoreWithNoMoreData sets, so
                // load-more works again after a refresh, and returning to page 1 makes the
                // response replace the list rather than append.
                mRefreshLayout.setNoMoreData(false);
                pageNo = 1;
                hasMore = 0;
                initData();

            }
        });
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        map.put("key", keyWords);
        // These three filters always hold the same fixed literal, so only the keyword and the page
        // change between requests.
        map.put("gradeType", "全部");
        map.put("couresType", "全部");
        map.put("contentType", "全部");
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult<DataEntity>>(new NetRequestCallback<BaseResult<DataEntity>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<DataEntity> result) {
                // Both are finished because the callback does not track whether a refresh or a
                // load-more started this request.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                // Only code "1" counts as success; any other code goes to the rollback branch
                // below.
                if ("1".equals(result.getCode())) {
                    hasMore = result.getData().getHasMore();
                    // On the first page the content state is chosen and old items are cleared
                    // before the append, so a refresh replaces the list; an empty first page shows
                    // the empty state and appends nothing.
                    if (pageNo == 1) {
                        if (result.getData().getDataList().isEmpty()) {
                            // no results
                            setContentState(STATE_EMPTY);
                        } else {
                            // show the list
                            setContentState(STATE_DATA_CONTENT);
                        }
                        mAdapter.clearData();
                    }
                    List<DataEntity.DataListBean> items = result.getData().getDataList();
                    mAdapter.appendData(items);
                } else {
                    // onLoadMore raised pageNo before sending, so a failed page 3 sets it back to
                    // 2 and the next load-more asks for page 3 again; the guard keeps it at 1 or
                    // above.
                    if (pageNo > 1) pageNo--;
                    showToast(R.string.error_net_request_failed);
                }
            }

            @Override
            public void onResultNull() {
                // A null result is handled like a failed code: same rollback, the spinners stop
                // and the same error toast appears.
                if (pageNo > 1) pageNo--;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onError(Throwable error) {
                if (pageNo > 1) pageNo--;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                showToast(R.string.error_net_request_failed);

                LogUtil.e(error);
            }
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).getLearnData(map));

    }
}
