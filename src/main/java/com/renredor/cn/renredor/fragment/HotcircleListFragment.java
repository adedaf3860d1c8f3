/*
 * Shows a paged list of circles with pull-to-refresh and opens a circle's detail screen when a row
 * is tapped. onCreateView binds the views, builds the adapter, wires the refresh and load-more
 * listeners, then asks for page 1. Each listener changes pageNo and calls initData again. pageNo,
 * hasMore and the adapter are shared between the listeners and the request callback: a success on
 * page 1 replaces the list, a later page is appended, and a failure steps pageNo back so the same
 * page is asked for again.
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

/***
 * 热门圈子Fragment
 */
public class HotcircleListFragment extends BaseFragment {

    @BindView(R.id.rlv)
    RecyclerView rlv;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which clears the bound view
     * fields.
     */
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    public CircleListAdapter adapter;
    @BindView(R.id.empty)
    View empty;
    /**
     * Page number of the latest request, starting at 1. Load-more raises it before asking, and
     * failures lower it again, never below 1.
     */
    int pageNo = 1;
    int pageSize = 10;
    /**
     * Whether the server reported a further page. It stays false until the first successful
     * response, so a load-more before then only shows the end of the list.
     */
    boolean hasMore;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_list, container, false);
        // Binding must come first, because initView and initRefresh use rlv and refreshLayout.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initRefresh();
        // The adapter made in initView must exist before this request returns, because onSuccess
        // writes into it.
        initData();
        return view;
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (hasMore) {
                    pageNo += 1;
                    initData();
                } else {
                    // Shows the end-of-list footer instead of asking for a page the server said
                    // does not exist.
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the end-of-list state left by an earlier load-more, so loading more works
                // again after a refresh.
                refreshLayout.setNoMoreData(false);
                pageNo = 1;
                initData();
            }
        });
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        NetRequestSubscriber subscriber = new NetRequestSubscriber(new NetRequestCallback<BaseResult<CircleEntity>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<CircleEntity> baseResult) {
                // Both spinners are stopped, whichever gesture started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if ("1".equals(baseResult.getCode())) {
                    hasMore = baseResult.getData().isHasMore();
                    List<CircleEntity.DataBean> data = baseResult.getData().getData();
                    // Page 1 comes from the first load or a refresh, so the old rows are dropped
                    // and the empty view is chosen from this page alone.
                    if (pageNo == 1) {
                        if (data == null || data.isEmpty()) {
                            //empty page
                            rlv.setVisibility(View.GONE);
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            rlv.setVisibility(View.VISIBLE);
                            empty.setVisibility(View.GONE);
                        }
                        adapter.clearData();
                    }
                    adapter.appendData(data);
                } else if (pageNo > 1) {
                    pageNo -= 1;
                }
            }

            @Override
            public void onResultNull() {
                if (pageNo > 1) {
                    pageNo -= 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onError(Throwable e) {
                if (pageNo > 1) {
                    pageNo -= 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showToast(R.string.error_net_request_failed);
                LogUtil.e(e);
            }
        }, getContext(), true, null);
        // Passes this fragment, the subscriber and the hot-circle call built from the map; the
        // subscriber then calls onSuccess, onResultNull or onError.
        BaseController.sendRequest(this, subscriber, BaseServiceUtil.createService(ApiService.class).getHotCircleList(map));
    }

    private void initView() {
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CircleListAdapter(getContext(), new ArrayList<CircleEntity.DataBean>());
        rlv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), CircleDetailActivity.class);
                // The tapped item's id goes to the detail screen under the key "id".
                intent.putExtra("id", adapter.getItem(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; ButterKnife's unbind throws if it is called a second time.
        unbinder.unbind();
    }
}
