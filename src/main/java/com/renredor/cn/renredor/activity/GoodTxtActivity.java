/*
 * Lists education news articles page by page, with pull-to-refresh and load-more, and opens an
 * article's detail screen when an item is tapped. createContentView runs initView, which wires the
 * refresh layout and reads an optional keyword filter from the intent, and then initData requests
 * the current page. The paging state is shared through pageNo, pageSize and hasMore. Refresh
 * resets to page 1, load-more advances one page only while the last response reported more, and
 * each failure path steps pageNo back so the next load-more asks for the same page again. The
 * search control opens SearchHelperActivity with search type 3.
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
import com.dev.kit.basemodule.util.StringUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.GoodTxtAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.GoodTxt;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodTxtActivity extends BaseStateViewActivity implements View.OnClickListener {

    private View mView;
    private GoodTxtAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private final int tag = 3;
    private String keyWords = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MIUIHelper.setStatusBarLightMode(this, true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, FrameLayout container) {
        mView = inflater.inflate(R.layout.activity_good_txt, container, false);
        initView();
        initData();
        return mView;
    }

    private void initView() {
        initRefresh();
        // This is read after initRefresh but before initData runs in createContentView, so the
        // first request already includes the keyword when one was passed.
        keyWords = getIntent().getStringExtra("keyWords");
        ((TextView) (findViewById(R.id.tv_title))).setText("教育资讯");
        mView.findViewById(R.id.ll_search).setOnClickListener(this);
        setOnClickListener(R.id.iv_left, this);
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.rlv);
        mAdapter = new GoodTxtAdapter(this, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent(GoodTxtActivity.this, GoodTxtDetailActivity.class);
                // The id is turned into a String by concatenation. The title and cover image are
                // sent along so the detail screen has them.
                intent.putExtra("id", "" + mAdapter.getItem(position).getId());
                intent.putExtra("title", mAdapter.getItem(position).getTitle());
                intent.putExtra("img", mAdapter.getItem(position).getCoverImage());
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
                intent.putExtra("searchType", tag);
                startActivity(intent);
                break;
        }
    }

    private void initRefresh() {
        mRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // hasMore holds the flag from the last successful response. It starts at 0, so a
                // load-more before any successful response reports no more data.
                if (hasMore == 1) {
                    pageNo++;
                    initData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data state left by an earlier finishLoadMoreWithNoMoreData,
                // so load-more works again after a refresh.
                mRefreshLayout.setNoMoreData(false);
                pageNo = 1;
                initData();
            }
        });
    }

    /**
     * pageNo is 1-based and moves by one per load-more, and pageSize is 20 for every request.
     */
    int pageNo = 1;
    int pageSize = 20;
    int hasMore = 0;

    private void initData() {
        Map<String, String> paramsAndHeaders = new HashMap<>();
        paramsAndHeaders.put("pageNo", "" + pageNo);
        paramsAndHeaders.put("pageSize", "" + pageSize);
        // The key parameter is added only when a keyword was supplied; otherwise the request
        // carries only the paging parameters.
        if (!StringUtil.isEmpty(keyWords)) {
            paramsAndHeaders.put("key", keyWords);
        }
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult<GoodTxt>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<GoodTxt> value) {
                // The same callback answers the first load, a refresh and a load-more, so both
                // finish calls run on every outcome to stop whichever indicator is running.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                if ("1".equals(value.getCode())) {
                    hasMore = value.getData().getHasMore();
                    // Page 1 replaces the list: the adapter is cleared before appending, and the
                    // empty or content state is chosen by whether this page has any items.
                    if (pageNo == 1) {
                        if (value.getData().getDataList().isEmpty()) {
                            setContentState(STATE_EMPTY);
                        } else {
                            setContentState(STATE_DATA_CONTENT);
                        }
                        mAdapter.clearData();
                    }
                    List<GoodTxt.DataListBean> dataList = value.getData().getDataList();
                    mAdapter.appendData(dataList);
                } else {
                    // This undoes the page advance made in onLoadMore. For example, a failed
                    // request for page 3 sets pageNo back to 2, so the next load-more requests
                    // page 3 again; page 1 is never decremented.
                    if (pageNo > 1) pageNo--;
                    showToast(R.string.error_net_request_failed);
                }
            }

            @Override
            public void onResultNull() {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                if (pageNo > 1) pageNo--;
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onError(Throwable e) {
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                if (pageNo > 1) pageNo--;
                showToast(R.string.error_net_request_failed);
                LogUtil.e(e);
            }
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).getGoodTxt(paramsAndHeaders));
    }

}
