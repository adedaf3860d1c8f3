/*
 * Shows a paged, pull-to-refresh list of learning videos that match a keyword and course type
 * taken from the launching intent. The base class gets the content view through createContentView,
 * which sets up the refresh layout and list and then sends the first request. The refresh and
 * load-more callbacks change pageNo and call initData again. Each response either replaces the
 * list (page 1) or appends to it, and a failed page rolls pageNo back so the same page is asked
 * for next time. Tapping a row opens a detail screen, and the search bar opens a separate search
 * screen.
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
import com.renredor.cn.renredor.adapter.DefDataAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.DataEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoSearchActivity extends BaseStateViewActivity implements View.OnClickListener {

    private View mView;


    private final int tag = 0;
    private SmartRefreshLayout mRefreshLayout;
    private DefDataAdapter mAdapter;
    private String keyWords;
    /**
     * Course type sent with every request; it keeps this default unless the intent carries a
     * non-empty couresType extra.
     */
    private String couresType = "全部";

    protected void onCreate(Bundle savedInstanceState) {
        // Light status bar mode is applied before super.onCreate runs, ahead of any base-class
        // setup.
        MIUIHelper.setStatusBarLightMode(this, true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, FrameLayout container) {
        mView = inflater.inflate(R.layout.activity_video_search, container, false);
        // initView must run first, because initData's callbacks call into mRefreshLayout and
        // mAdapter, which initView creates.
        initView();
        initData();
        return mView;
    }

    private void initView() {
        initRefresh();
        keyWords = getIntent().getStringExtra("keyWords");
        // A missing or empty couresType extra leaves the default course type in place.
        if (!StringUtil.isEmpty(getIntent().getStringExtra("couresType"))) {
            couresType = getIntent().getStringExtra("couresType");
        }
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("搜索");
        //搜索
        mView.findViewById(R.id.ll_search).setOnClickListener(this);
        //返回
        setOnClickListener(R.id.iv_left,this);
        RecyclerView rlv = mView.findViewById(R.id.rlv);
        mAdapter = new DefDataAdapter(this, new ArrayList<>());
        rlv.setLayoutManager(new LinearLayoutManager(this));
        rlv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent i = new Intent(VideoSearchActivity.this, LearnDataVideoDetailActivity.class);
                // The position indexes the adapter's current data, so after a refresh it points
                // into the reloaded list.
                i.putExtra("contentId", mAdapter.getItem(position).getContentId());
                startActivity(i);
            }
        });

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_search:
                Intent intent=new Intent(this, SearchHelperActivity.class);
                // The search screen is started with searchType 0, and this activity reads no
                // result back from it.
                intent.putExtra("searchType",0);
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
                // hasMore holds the flag from the last successful response, and only 1 allows
                // another page. Example: on page 1 with hasMore 1, pageNo becomes 2 and initData
                // requests page 2 with pageSize 20.
                if (hasMore == 1) {
                    pageNo++;
                    initData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data state left by finishLoadMoreWithNoMoreData so that
                // load-more works again after the reload.
                mRefreshLayout.setNoMoreData(false);
                pageNo = 1;
                initData();
            }
        });
    }

    /**
     * Paging state shared by the refresh callbacks and initData. hasMore starts at 0, so load-more
     * is refused until a response reports more data.
     */
    int pageNo = 1;
    int pageSize = 20;
    int hasMore = 0;

    //学习资料获取
    private void initData() {
        Map<String, String> options = new HashMap<>();
        options.put("pageNo", "" + pageNo);
        options.put("pageSize", "" + pageSize);
        // keyWords comes straight from the intent extra and is null if the launching screen did
        // not set it.
        options.put("key", keyWords);
        options.put("gradeType", "全部");
        options.put("couresType", couresType);
        BaseController.sendRequest(this,
                new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<DataEntity>>() {
                    @Override
                    public void onSuccess(@NonNull BaseResult<DataEntity> result) {
                        // Both spinners are stopped whichever gesture started the request, because
                        // the same callback serves refresh and load-more.
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                        if ("1".equals(result.getCode())) {
                            hasMore = result.getData().getHasMore();
                            // Only the first page chooses between the empty and content states and
                            // clears old rows, so a refresh replaces the list while later pages
                            // append to it.
                            if (pageNo == 1) {
                                if (result.getData().getDataList().isEmpty()) {
                                    setContentState(STATE_EMPTY);
                                } else {
                                    setContentState(STATE_DATA_CONTENT);
                                }
                                mAdapter.clearData();
                            }
                            List<DataEntity.DataListBean> data = result.getData().getDataList();
                            mAdapter.appendData(data);

                        } else {
                            // Undoes the increment made in onLoadMore so the failed page is
                            // requested again; page 1 is never lowered. Example: loading page 3
                            // fails, pageNo goes back to 2, and the next load-more asks for page 3
                            // again.
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            showToast(R.string.error_net_request_failed);
                        }
                    }


                    @Override
                    public void onResultNull() {
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                        showToast(R.string.error_net_request_failed);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        mRefreshLayout.finishLoadMore();
                        mRefreshLayout.finishRefresh();
                        showToast(R.string.error_net_request_failed);
                        LogUtil.e(throwable);
                    }
                }, this, true, null),
                BaseServiceUtil.createService(ApiService.class).getVideoData(options)
        );
    }
}
