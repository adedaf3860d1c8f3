/*
 * Lists the members of one circle, loaded page by page as the user scrolls. The circle id comes
 * from the fragment arguments in initView and is sent with every page request. initData requests
 * the page in pageNo; on success it fills or extends the adapter, and on failure it steps pageNo
 * back. Pull-to-refresh is disabled, so paging goes forward only through load more.
 */
package com.renredor.cn.renredor.fragment;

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
import com.dev.kit.basemodule.util.LogUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.CircleMembersAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.CircleMembersEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class CircleMembersFragment extends BaseFragment {
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.empty)
    View empty;
    /**
     * Found by id in initRefresh rather than bound by ButterKnife, so unbind does not clear it.
     */
    private SmartRefreshLayout mRefreshLayout;
    public View view;
    Unbinder unbinder;
    int pageNo = 1;
    int pageSize = 10;
    boolean hasMore;
    /**
     * Read once from the arguments and sent as circleId on each page request.
     */
    public String id;
    public CircleMembersAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_circle_members, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView must run before initData because it sets id and the adapter, and initRefresh
        // must run before it because the callbacks use mRefreshLayout.
        initView();
        initRefresh();
        initData();
        return view;
    }


    private void initView() {
        // The fragment must be created with arguments holding an "id" string.
        id = getArguments().getString("id");
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CircleMembersAdapter(getContext(), new ArrayList<>());
        rlv.setAdapter(adapter);
    }

    private void initRefresh() {
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Refresh is disabled, so the onRefresh handler below is not triggered by the pull
        // gesture; only load more is active.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // hasMore comes from the last successful page; when it is false the footer
                // switches to its no-more-data state and no request is made.
                if (hasMore) {
                    pageNo++;
                    initData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.setNoMoreData(false);
                pageNo = 1;
                initData();
            }
        });
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", id);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        NetRequestSubscriber subscriber = new NetRequestSubscriber<BaseResult<CircleMembersEntity>>(new NetRequestCallback<BaseResult<CircleMembersEntity>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<CircleMembersEntity> entity) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Both indicators are finished before the code check, so a rejected page still
                // stops the spinner.
                if ("1".equals(entity.getCode())) {
                    hasMore = entity.getData().isHasMore();
                    List<CircleMembersEntity.DataBean> list = entity.getData().getData();
                    // Page 1 chooses between the list and the empty view and clears the adapter;
                    // later pages append. Example: page 1 with no rows shows the empty view.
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
                // Keeps pageNo at the last page that loaded; page 1 is not decremented.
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
        }, getContext(), true, null);
        ApiService apiService = BaseServiceUtil.createService(ApiService.class);
        Observable<BaseResult<CircleMembersEntity>> observable = apiService.getCircleMembers(params);
        BaseController.sendRequest(this, subscriber, observable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rlv and empty only; mRefreshLayout and adapter keep their references.
        unbinder.unbind();
    }
}
