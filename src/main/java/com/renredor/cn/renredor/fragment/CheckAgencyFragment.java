/*
 * Shows a paged list of agency entries awaiting review and lets the user send a review decision
 * for each one. onCreateView binds the views, builds the adapter, wires the refresh and load-more
 * listener, then requests page 1. initData fetches one page per call using the shared pageNo, and
 * its callback either replaces the list (page 1) or appends to it. The adapter's action callback
 * leads to check, which posts the decision and reloads from page 1 on success. Tapping a row opens
 * AgencyActivity with that row's id.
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
import com.renredor.cn.renredor.activity.AgencyActivity;
import com.renredor.cn.renredor.adapter.CheckAgencyAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.CheckAgencyEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class CheckAgencyFragment extends BaseFragment {
    public CheckAgencyAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public View view;
    /**
     * Set from each successful page response; onLoadMore reads it to choose between fetching the
     * next page and showing the no-more-data footer.
     */
    boolean hasMore;
    //页码
    int pageNo = 1;
    //下载数据条数
    int pageSize = 10;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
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
        // Binding has to come first because initView uses rlv. initView and initRefresh must run
        // before initData, because its callbacks use adapter and refreshLayout.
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
                // Example: after page 2 reports hasMore true, pageNo becomes 3 and page 3 is
                // requested; if that request fails, the callbacks step pageNo back to 2.
                if (hasMore) {
                    pageNo++;
                    initData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears a no-more-data state left from an earlier last page, so load more works
                // again once the list restarts at page 1.
                refreshLayout.setNoMoreData(false);
                pageNo = 1;
                initData();
            }
        });

    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        // Every request sends the current pageNo, a page size of 10 and type 0, all as strings.
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("type", "0");
        NetRequestSubscriber subscriber = new NetRequestSubscriber<BaseResult<CheckAgencyEntity>>(new NetRequestCallback<BaseResult<CheckAgencyEntity>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<CheckAgencyEntity> entity) {
                // Both indicators are stopped before the response code is checked, so neither
                // spinner keeps running once a reply arrives.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if ("1".equals(entity.getCode())) {
                    hasMore = entity.getData().isHasMore();
                    List<CheckAgencyEntity.DataBean> list = entity.getData().getData();
                    // Only page 1 chooses between the list and the empty view and clears the old
                    // rows, so a refresh replaces the contents; later pages are appended.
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
                // Same rollback as for a rejected response, leaving pageNo at the last page that
                // actually loaded.
                if (pageNo > 1) {
                    pageNo--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onError(Throwable e) {
                if (pageNo > 1) {
                    pageNo--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showToast(R.string.error_net_request_failed);
                LogUtil.e(e);
            }
        }, getContext(), true, null);
        ApiService apiService = BaseServiceUtil.createService(ApiService.class);
        Observable<BaseResult<CheckAgencyEntity>> observable = apiService.getCheckAgency(params);
        BaseController.sendRequest(this, subscriber, observable);
    }

    private void initView() {
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CheckAgencyAdapter(getContext(), new ArrayList<>());
        // The adapter reports an entry id and a status value through this callback; check sends
        // them as agencyId and status.
        adapter.setOnclick(new CheckAgencyAdapter.InteCeptOnclick() {
            @Override
            public void onClick(String enroll_id, int type) {
                check(enroll_id, type);
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current rows; only the row's id is passed on,
                // under the "id" extra.
                CheckAgencyEntity.DataBean dataBean = adapter.getItem(position);
                Intent intent = new Intent(getContext(), AgencyActivity.class);
                intent.putExtra("id", dataBean.getId());
                startActivity(intent);

            }
        });
        rlv.setAdapter(adapter);
    }

    /**
     * Posts one review decision with a fixed message text. This request does not change pageNo, so
     * its failure paths only show a toast.
     */
    private void check(String enroll_id, int type) {
        Map<String, String> params = new HashMap<>();
        params.put("agencyId", enroll_id);
        params.put("status", type + "");
        params.put("message", "审核");
        NetRequestSubscriber subscriber = new NetRequestSubscriber<BaseResult>(new NetRequestCallback<BaseResult>() {
            @Override
            public void onSuccess(@NonNull BaseResult baseResult) {
                // On success the whole list is fetched again from page 1 with the no-more-data
                // state cleared.
                if ("1".equals(baseResult.getCode())) {
                    showToast("成功");
                    pageNo = 1;
                    refreshLayout.setNoMoreData(false);
                    initData();
                } else {
                    // Uses a fixed failure text when the server sends no message.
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
        Observable<BaseResult> observable = apiService.checkAgency(params);
        BaseController.sendRequest(this, subscriber, observable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls rlv and empty; a second call throws IllegalStateException from the binding.
        unbinder.unbind();
    }
}
