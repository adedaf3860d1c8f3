/*
 * Shows the user's collected items of one kind, taken from the "type" argument and sent as the
 * type parameter, in pages of twenty from the collect service. Pull-to-refresh and a new view load
 * page 1 and replace the list. Load-more asks for the next page while the last reply's hasMore is
 * 1. A failed page steps pageNo back so it is asked for again, and tapping a row of kind "course"
 * or "article" opens the detail activity for its id.
 */
package com.renredor.cn.renredor.fragment;

import android.content.Intent;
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
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.util.LogUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.activity.LearnDataVideoDetailActivity;
import com.renredor.cn.renredor.adapter.MyCollectAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.MyDataCollect;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataCollectFragment extends BaseStateFragment {
    private View mView;
    private MyCollectAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private String type;
    @NonNull
    @Override
    public View createContentView(LayoutInflater inflater, FrameLayout rootView) {
        mView = inflater.inflate(R.layout.fragment_collect,rootView,false);
        initView();
        // A view made again starts at page 1, as a refresh does.
        pageNo = 1;
        initData();
        return mView;
    }

    private void initView(){
        // type must be set before any request, since every request sends it and the click handler
        // compares it.
        type = getArguments().getString("type");
        initRefresh();
        rlv = mView.findViewById(R.id.rlv);
        mAdapter = new MyCollectAdapter(getContext(), new ArrayList<MyDataCollect.DataListBean>());
        rlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Both kinds open the same detail activity with the row's id as contentId; rows of
                // any other type do nothing when tapped.
                if (type.equals("course")) {
                    Intent intent = new Intent(getActivity(), LearnDataVideoDetailActivity.class);
                    intent.putExtra("contentId", mAdapter.getItem(position).getId());
                    startActivity(intent);
                }else if (type.equals("article")){
                    Intent intent = new Intent(getActivity(), LearnDataVideoDetailActivity.class);
                    intent.putExtra("contentId", mAdapter.getItem(position).getId());
                    startActivity(intent);
                }
            }
        });
    }
    int pageNo = 1;
    int pageSize = 20;
    /**
     * Set from each successful reply, where 1 means more pages exist. It starts at 1, so load-more
     * is allowed before the first reply arrives.
     */
    int hasMore = 1;
    private void initRefresh() {
        mRefreshLayout = mView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (hasMore==1){
                    pageNo++;
                    initData();
                }else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                // Clears a no-more-data footer left by an earlier load-more, so paging works again
                // after this refresh.
                mRefreshLayout.setNoMoreData(false);
                initData();
            }
        });
    }

    private RecyclerView rlv;
    private void initData(){
        // Switches to the content state before every request, so an empty state from an earlier
        // page 1 is cleared while the next load runs; a page-1 reply then sets empty or content
        // again.
        setContentState(STATE_DATA_CONTENT);
        Map<String,String> map = new HashMap<>();
        map.put("type",type);
        map.put("pageNo",pageNo+"");
        map.put("pageSize",pageSize+"");
        BaseController.sendRequest(this, new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<MyDataCollect>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<MyDataCollect> baseResult) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if ("1".equals(baseResult.getCode())){
                    hasMore = baseResult.getData().getHasMore();
                    List<MyDataCollect.DataListBean> list = baseResult.getData().getDataList();
                    // Page 1 clears the old rows before appending; later pages only append to
                    // them.
                    if (pageNo==1){
                        if (baseResult.getData().getDataList().isEmpty()){
                            setContentState(STATE_EMPTY);
                        }else {
                            setContentState(STATE_DATA_CONTENT);
                        }
                        mAdapter.clearData();
                    }
                    mAdapter.appendData(list);
                } else if (pageNo > 1) {
                    pageNo--;
                }
            }
            @Override
            public void onResultNull() {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (pageNo > 1) {
                    pageNo--;
                }
                showToast(R.string.error_net_request_failed);
            }
            @Override
            public void onError(Throwable e) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (pageNo > 1) {
                    pageNo--;
                }
                showToast(R.string.error_net_request_failed);
                LogUtil.e(e);
            }
        }, getContext(), true, null), BaseServiceUtil.createService(ApiService.class).getMyDataCollect(map));
    }

}
