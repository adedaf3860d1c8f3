/*
 * Lists the user's collected question-and-answer items (type "qa") from getMyProblemCollect,
 * twenty per page, with pull-to-refresh and load-more. BaseStateFragment provides the content and
 * empty states. createContentView inflates the layout, wires the refresh layout and adapter,
 * resets to page 1 and loads it. pageNo and hasMore are shared between the listener and the
 * request callbacks, and failures lower pageNo again. From onCreate until onDestroy the fragment
 * listens on EventBus, and a deleted answer or problem reloads the list from page 1.
 */
package com.renredor.cn.renredor.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dev.kit.basemodule.fragment.BaseStateFragment;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.util.LogUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.ProblemCollectAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.ProblemCollect;
import com.renredor.cn.renredor.event.DeleteAnswerOnListEvent;
import com.renredor.cn.renredor.event.DeleteProblemOnListEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProblemCollectFragment extends BaseStateFragment {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView rlv;
    private View mView;
    private ProblemCollectAdapter mAdapter;
    int pageNo = 1;
    int pageSize = 20;
    /**
     * An int flag where only 1 means more pages. It starts at 1, so load-more is allowed before
     * any response, and each successful response overwrites it.
     */
    int hasMore = 1;

    @NonNull
    @Override
    public View createContentView(LayoutInflater inflater, FrameLayout container) {

        mView = inflater.inflate(R.layout.fragment_collect, container, false);
        initView();
        // A view made again starts at page 1, as a refresh does.
        pageNo = 1;
        initData();

        return mView;
    }

    private void initView() {
        // initRefresh and the rlv lookup both read mView, so initView may only run after the
        // layout is inflated.
        initRefresh();
        rlv = (RecyclerView) mView.findViewById(R.id.rlv);
        mAdapter = new ProblemCollectAdapter(getContext(), new ArrayList<ProblemCollect.DataListBean>());
        rlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlv.setAdapter(mAdapter);

    }

    private void initRefresh() {
        mRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Any value other than exactly 1 ends paging and shows the no-more-data footer.
                if (hasMore == 1) {
                    pageNo++;
                    initData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                // Clears the no-more-data state so load-more works again after a refresh.
                mRefreshLayout.setNoMoreData(false);
                initData();
            }
        });
    }

    private void initData() {
        // Switches to the content state before each request, so an earlier empty state does not
        // stay on screen while the list reloads.
        setContentState(STATE_DATA_CONTENT);
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        // Limits the collection to question-and-answer items.
        params.put("type", "qa");
        BaseController.sendRequest(this, new NetRequestSubscriber(new NetRequestCallback<BaseResult<ProblemCollect>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<ProblemCollect> result) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();

                // Only code "1" counts as success. Other codes on later pages lower pageNo, so
                // that page is asked for again next time.
                if ("1".equals(result.getCode())) {
                    hasMore = result.getData().getHasMore();
                    List<ProblemCollect.DataListBean> dataList = result.getData().getDataList();

                    if (pageNo == 1) {
                        // Emptiness is checked only on page 1. An empty later page appends nothing
                        // and keeps the current state.
                        if (result.getData().getDataList().isEmpty()) {
                            setContentState(STATE_EMPTY);
                        } else {
                            setContentState(STATE_DATA_CONTENT);
                        }
                        // Clearing before appending on page 1 makes a refresh or an event reload
                        // replace the list.
                        mAdapter.clearData();
                        mAdapter.appendData(dataList);
                    } else {
                        mAdapter.appendData(dataList);
                    }


                } else if (pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onResultNull() {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                showToast(R.string.error_net_request_failed);
                // The pageNo > 1 guard keeps the page number from going below 1.
                if (pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onError(Throwable e) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                showToast(R.string.error_net_request_failed);
                LogUtil.e(e);
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        }, getContext(), true, null), BaseServiceUtil.createService(ApiService.class).getMyProblemCollect(params));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events are received for the fragment's
        // whole life, not just its view's life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(DeleteAnswerOnListEvent event) {
        // After a deletion the list reloads from page 1 with the no-more-data state cleared, so
        // the deleted item disappears.
        mRefreshLayout.setNoMoreData(false);
        pageNo = 1;
        initData();
    }

    @Subscribe
    public void event(DeleteProblemOnListEvent event) {
        mRefreshLayout.setNoMoreData(false);
        pageNo = 1;
        initData();
    }
}
