/*
 * Shows the user's circle list from getMyCircleList one page at a time, with pull-to-refresh and
 * load-more. onCreateView binds the views, builds the adapter, wires the refresh listener and then
 * requests page 1. Each response either replaces the adapter contents (page 1) or appends to them.
 * The listener and the request callbacks share pageNo and hasMore. Load-more advances pageNo
 * before it sends the request, and the failure paths step it back so the next attempt asks for the
 * same page again. onDestroyView releases the bound views.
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
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.activity.CircleDetailActivity;
import com.renredor.cn.renredor.adapter.CircleListAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.CircleEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MycircleListFragment extends BaseFragment {
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.empty)
    View empty;
    public CircleListAdapter adapter;
    Unbinder unbinder;
    /**
     * Current page, starting at 1. It is raised before a load-more request is sent, so every
     * failure path has to lower it again.
     */
    int pageNo = 1;
    int pageSize = 10;
    /**
     * Set only by a successful response and false at first, so a load-more before any success ends
     * with the no-more-data footer.
     */
    boolean hasMore;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_list, container, false);
        // Binding must come first, because initView, initRefresh and initData all use rlv,
        // refreshLayout or empty.
        unbinder = ButterKnife.bind(this, view);
        // initView creates the adapter before initData runs, because the request callback clears
        // and fills that adapter.
        initView();
        initRefresh();
        initData();
        return view;
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: page 1 answers hasMore true, so pageNo becomes 2 and page 2 is
                // requested. If it answered false, the footer switches to its no-more-data state
                // instead.
                if (hasMore) {
                    pageNo++;
                    initData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data state left by finishLoadMoreWithNoMoreData, so load-more
                // works again after a refresh.
                refreshLayout.setNoMoreData(false);
                pageNo = 1;
                initData();
            }
        });

    }


    private void initData() {
        Map<String, String> params = new HashMap<>();
        // Both values go as strings, for example pageNo "3" and pageSize "10".
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult<CircleEntity>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<CircleEntity> result) {
                // One callback serves both refresh and load-more, so both animations are stopped
                // whichever one started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Only code "1" counts as success. Any other code on a later page lowers pageNo
                // (say 3 to 2), so the next load-more asks for page 3 again. On page 1 nothing
                // changes.
                if ("1".equals(result.getCode())) {
                    hasMore = result.getData().isHasMore();
                    List<CircleEntity.DataBean> dataList = result.getData().getData();

                    // Only the first page decides between the list and the empty view. It also
                    // drops the old items, so a refresh replaces the list instead of adding to it.
                    if (pageNo == 1) {
                        if (dataList == null || dataList.isEmpty()) {
                            rlv.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            rlv.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);
                        }
                        adapter.clearData();
                    }
                    adapter.appendData(dataList);
                } else if (pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onResultNull() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showToast(R.string.error_net_request_failed);
                // The pageNo > 1 guard keeps the page number from going below 1 when page 1 itself
                // fails.
                if (pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showToast(R.string.error_net_request_failed);
                LogUtil.e(e);
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        }, getContext(), true, null), BaseServiceUtil.createService(ApiService.class).getMyCircleList(params));

    }

    private void initView() {
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with an empty list, and initData fills it later.
        adapter = new CircleListAdapter(getContext(), new ArrayList<CircleEntity.DataBean>());
        rlv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Intent intent = new Intent(getContext(), CircleDetailActivity.class);
                // pos indexes the adapter's current items. The item's id goes to
                // CircleDetailActivity under the extra key "id".
                intent.putExtra("id", adapter.getItem(pos).getId());
                startActivity(intent);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields set by the binding class, so the fragment holds no views once its
        // view is destroyed.
        unbinder.unbind();
    }


}
