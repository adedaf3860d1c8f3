/*
 * Shows a paged list of courses filtered by the "type" extra, fetched through getMyCourse and
 * shown in a MycourseAdapter. createContentView builds the views and requests page 1.
 * Pull-to-refresh resets pageNo to 1 and reloads, while load-more advances pageNo only when the
 * last successful response set hasMore to 1. Every fetch goes through initData, whose callbacks
 * share pageNo, hasMore, the adapter and mRefreshLayout with the listeners: page 1 replaces the
 * list, later pages append, and a failed page above 1 is rolled back so it can be asked for again.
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
import com.renredor.cn.renredor.adapter.MycourseAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.MyCourse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的课程
 */

public class MyCourseActivity extends BaseStateViewActivity implements View.OnClickListener {
    private View mView;
    private MycourseAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Next page to request; load-more raises it before the request, and any failure on a page
     * above 1 lowers it again.
     */
    int pageNo = 1;
    int pageSize = 20;
    /**
     * Only the value 1 lets load-more fetch another page; any other value ends paging with the
     * no-more-data footer.
     */
    int hasMore = 0;
    private RecyclerView rlv;
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MIUIHelper.setStatusBarLightMode(this, true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, FrameLayout containerView) {
        mView = inflater.inflate(R.layout.activity_my_course, containerView, false);
        initView();
        // initRefresh has already run inside initView, so mRefreshLayout is assigned before this
        // first request is sent.
        initData();
        return mView;
    }

    private void initView() {
        // The "type" extra must be present, since a switch on a null String throws
        // NullPointerException; values other than "0", "1" and "2" leave the title as the layout
        // sets it.
        mType = getIntent().getStringExtra("type");
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        switch (mType) {
            case "0":
                tvTitle.setText("已购买");
                break;
            case "1":
                tvTitle.setText("学习中");
                break;
            case "2":
                tvTitle.setText("已学完");
                break;
        }
        setOnClickListener(R.id.iv_left, this);
        initRefresh();
        rlv = mView.findViewById(R.id.rlv);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MycourseAdapter(this, new ArrayList<MyCourse.DataListBean>());
        rlv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MyCourseActivity.this, LearnDataVideoDetailActivity.class);
                intent.putExtra("contentId", mAdapter.getItem(position).getContentId());
                startActivity(intent);
            }
        });
    }

    private void initRefresh() {
        mRefreshLayout = mView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: page 1 returned hasMore 1, so pageNo becomes 2 and page 2 is fetched;
                // had it returned 0, no request is sent.
                if (hasMore == 1) {
                    pageNo++;
                    initData();
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Clears the flag set by finishLoadMoreWithNoMoreData, so load-more works again
                // once the list restarts from page 1.
                mRefreshLayout.setNoMoreData(false);
                pageNo = 1;
                initData();
            }
        });
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", mType);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult<MyCourse>>(new NetRequestCallback<BaseResult<MyCourse>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<MyCourse> listBaseResult) {
                // Both indicators are stopped on every code, because this one callback serves
                // refresh and load-more alike.
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                if ("1".equals(listBaseResult.getCode())) {
                    // hasMore is read only from responses whose code is success.
                    hasMore = listBaseResult.getData().getHasMore();
                    // Page 1 picks the empty or content state from its size and clears the old
                    // rows before appendData, so a refresh never mixes old and new items; later
                    // pages only append.
                    if (pageNo == 1) {
                        if (listBaseResult.getData().getDataList().isEmpty()) {
                            setContentState(STATE_EMPTY);
                        } else {
                            setContentState(STATE_DATA_CONTENT);
                        }
                        mAdapter.clearData();
                    }
                    List<MyCourse.DataListBean> dataList = listBaseResult.getData().getDataList();
                    mAdapter.appendData(dataList);
                } else {
                    // Undoes the load-more increment: pageNo 3 falls back to 2, so the next
                    // load-more asks for 3 again; page 1 stays at 1.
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
            public void onError(Throwable e) {
                if (pageNo > 1) {
                    pageNo--;
                }
                mRefreshLayout.finishLoadMore();
                mRefreshLayout.finishRefresh();
                showToast(R.string.error_net_request_failed);
                LogUtil.e(e);
            }
        }, MyCourseActivity.this, true, null), BaseServiceUtil.createService(ApiService.class).getMyCourse(params));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
