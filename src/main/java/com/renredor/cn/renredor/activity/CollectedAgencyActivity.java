/*
 * Lists the agencies the user has collected, loading them page by page. init builds the adapter,
 * list and refresh layout and fetches the first page; each load-more gesture calls
 * getCollectedAgency again with the current page number. currentPageNo is the shared cursor: it
 * advances only after a page with rows reports hasMore. An empty first page switches the screen to
 * the empty state, while an empty later page disables load-more and shows a toast. Tapping a row
 * opens AgencyActivity with that agency's id.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dev.kit.basemodule.activity.BaseStateViewActivity;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.surpport.RecyclerDividerDecoration;
import com.dev.kit.basemodule.util.DisplayUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.AgencyListAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.AgencyInfo;
import com.renredor.cn.renredor.entity.ListDataResult1;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CollectedAgencyActivity extends BaseStateViewActivity {

    private AgencyListAdapter adapter;
    /**
     * Page to request next, starting at 1; the callbacks also use it to choose between a
     * full-screen state on the first page and a toast on later pages.
     */
    private int currentPageNo = 1;
    /**
     * Rows asked for per page, sent with every request.
     */
    private static int pageSize = 20;
    SmartRefreshLayout refreshLayout;

    @Override
    public View createContentView(LayoutInflater layoutInflater, FrameLayout parent) {
        return layoutInflater.inflate(R.layout.activity_my_collected_agency, parent, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        setText(R.id.tv_title, R.string.my_collected_agency);
        setOnClickListener(R.id.iv_left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new AgencyListAdapter(this, new ArrayList<AgencyInfo>());
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intentAgency = new Intent(CollectedAgencyActivity.this, AgencyActivity.class);
                // Puts the tapped agency's id under the "id" extra key for AgencyActivity.
                intentAgency.putExtra("id", adapter.getItem(position).getId());
                startActivity(intentAgency);
            }
        });
        RecyclerView rvAgency = (RecyclerView) findViewById(R.id.rv_agency);
        rvAgency.setLayoutManager(new LinearLayoutManager(this));
        // Separates rows with a 5dp divider in the given colour.
        rvAgency.addItemDecoration(new RecyclerDividerDecoration(0, Color.parseColor("#E9E9E9"), DisplayUtil.dp2px(5)));
        rvAgency.setAdapter(adapter);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Only load-more is handled here; each load appends another page below the rows already
        // shown.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getCollectedAgency();
            }
        });

        // Fetches page 1 directly, since load-more fires only once the user scrolls to the end.
        getCollectedAgency();
    }

    private void getCollectedAgency() {
        BaseController.sendRequest(this, new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<ListDataResult1<AgencyInfo>>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<ListDataResult1<AgencyInfo>> result) {
                if ("1".equals(result.getCode())) {
                    ListDataResult1<AgencyInfo> data = result.getData();
                    // data may be null; agencyList then stays null and falls into the empty
                    // branch, so data.isHasMore() below is reached only when data is non-null.
                    List<AgencyInfo> agencyList = null;
                    if (data != null) {
                        agencyList = data.getDataList();
                    }
                    if (agencyList == null || agencyList.size() == 0) {
                        // No rows means nothing further to fetch, so load-more is turned off in
                        // both cases.
                        refreshLayout.setEnableLoadMore(false);
                        if (currentPageNo == 1) {
                            // empty state
                            setContentState(STATE_EMPTY);
                        } else {
                            showToast(R.string.tip_no_more_data);
                        }
                    } else {
                        adapter.appendData(agencyList);
                        // Example: page 1 returns 20 rows with hasMore true, so load-more stays on
                        // and currentPageNo becomes 2; a later page with hasMore false turns
                        // load-more off and leaves the number unchanged.
                        boolean hasMore = data.isHasMore();
                        if (hasMore) {
                            refreshLayout.setEnableLoadMore(true);
                            currentPageNo++;
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    showToast(result.getMessage());
                }
            }

            @Override
            public void onResultNull() {
                // A null result on the first page shows the empty state; on later pages the rows
                // already shown stay and only a toast appears.
                if (currentPageNo == 1) {
                    // empty state
                    setContentState(STATE_EMPTY);
                } else {
                    showToast(R.string.data_empty);
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error on the first page replaces the content with the error state; on later
                // pages the loaded rows stay visible.
                if (currentPageNo == 1) {
                    // error state
                    setContentState(STATE_ERROR);
                } else {
                    showToast(R.string.data_empty);
                }
            }

            @Override
            public void onFinish() {
                // Ends the load-more animation started by the gesture; without it the footer keeps
                // its loading indicator.
                refreshLayout.finishLoadMore();
            }
        }, this), BaseServiceUtil.createService(ApiService.class).getCollectedAgency(currentPageNo, pageSize, "qz_org"));
    }
}
