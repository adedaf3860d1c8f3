/*
 * Shows a paged list of circle entries awaiting review, where each entry can be approved or
 * rejected. onCreateView binds the views, sets up the adapter and the refresh and load-more
 * listener, then loads page 1. initData requests the page held in pageNo, and its callback fills
 * or extends the adapter and rolls pageNo back if a load fails. The adapter's action callback
 * calls check, which submits a decision and restarts paging on success. A row tap opens
 * CircleDetailActivity with the row's id.
 */
package com.renredor.cn.renredor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dev.kit.basemodule.fragment.BaseFragment;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.StringUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.activity.CircleDetailActivity;
import com.renredor.cn.renredor.adapter.CheckCircleAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.CheckCircleEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class CheckCircleFragment extends BaseFragment {
    public CheckCircleAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public View view;
    /**
     * Updated on every successful page; false until the first reply, so load more before that only
     * shows the no-more-data footer.
     */
    boolean hasMore;
    //页码
    int pageNo = 1;
    //下载数据条数
    int pageSize = 10;
    /**
     * Holds the view binding until onDestroyView releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.empty)
    View empty;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_check, container, false);
        // rlv and empty must be bound before initView. The adapter and refreshLayout must exist
        // before initData, whose callbacks use both.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initRefresh();
        initData();
        return view;
    }


    private void initRefresh() {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNo is advanced before the request, so initData sends the new page number;
                // the callbacks undo it if the page does not arrive.
                if (hasMore) {
                    pageNo++;
                    initData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets paging to the first page and re-enables the load-more footer that an
                // earlier last page may have disabled.
                refreshLayout.setNoMoreData(false);
                pageNo = 1;
                initData();
            }
        });

    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        // The query is the current page, a page size of 10 and type 0.
        params.put("type", "0");
        NetRequestSubscriber subscriber = new NetRequestSubscriber<BaseResult<CheckCircleEntity>>(new NetRequestCallback<BaseResult<CheckCircleEntity>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<CheckCircleEntity> entity) {
                // The spinners are stopped whether or not the code is "1".
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if ("1".equals(entity.getCode())) {
                    hasMore = entity.getData().isHasMore();
                    List<CheckCircleEntity.DataBean> list = entity.getData().getData();
                    // On page 1 the adapter is cleared and the list or the empty view is shown
                    // depending on whether rows came back; later pages only append.
                    if (pageNo == 1) {
                        if (null == list || list.isEmpty()) {
                            rlv.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            rlv.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);
                        }
                        adapter.clearData();
                    }
                    adapter.appendData(list);
                } else if (pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onResultNull() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Rolls back a failed load-more page; a failed page 1 leaves pageNo at 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (pageNo > 1) {
                    pageNo--;
                }
                showToast(R.string.error_net_request_failed);
                LogUtil.e(e);
            }
        }, getContext(), true, null);
        ApiService apiService = BaseServiceUtil.createService(ApiService.class);
        Observable<BaseResult<CheckCircleEntity>> observable = apiService.getCheckCircle(params);
        BaseController.sendRequest(this, subscriber, observable);
    }

    private void initView() {
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CheckCircleAdapter(getContext(), new ArrayList<>());
        // The callback hands an entry id and a status value to check, which sends them as circleId
        // and status.
        adapter.setOnclick(new CheckCircleAdapter.InteCeptOnclick() {
            @Override
            public void onClick(String enroll_id, int type) {
                check(enroll_id, type);
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter item at the tapped position supplies the id passed under the "id"
                // extra.
                CheckCircleEntity.DataBean dataBean = adapter.getItem(position);
                Intent intent = new Intent(getContext(), CircleDetailActivity.class);
                intent.putExtra("id", dataBean.getId());
                startActivity(intent);
            }
        });
        rlv.setAdapter(adapter);
    }

    /**
     * Submits one review decision with a fixed message text; failures show a toast and leave the
     * list as it is.
     */
    private void check(String enroll_id, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", enroll_id);
        params.put("status", type + "");
        params.put("message", "审核");
        NetRequestSubscriber subscriber = new NetRequestSubscriber<BaseResult>(new NetRequestCallback<BaseResult>() {
            @Override
            public void onSuccess(@NonNull BaseResult baseResult) {
                if ("1".equals(baseResult.getCode())) {
                    // Shows the server's message, then reloads from page 1 so the list is fetched
                    // again after the change.
                    showToast(baseResult.getMessage());
                    pageNo = 1;
                    refreshLayout.setNoMoreData(false);
                    initData();
                } else {
                    // Uses the server message when present, else a fixed failure text.
                    showToast(StringUtil.isEmpty(baseResult.getMessage()) ? "审核失败" : baseResult.getMessage());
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
        }, getContext(), true, null);
        ApiService apiService = BaseServiceUtil.createService(ApiService.class);
        Observable<BaseResult> observable = apiService.checkCircle(params);
        BaseController.sendRequest(this, subscriber, observable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rlv and empty; calling it twice throws IllegalStateException.
        unbinder.unbind();
    }
}
