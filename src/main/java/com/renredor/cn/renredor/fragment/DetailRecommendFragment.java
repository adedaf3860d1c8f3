/*
 * Shows a two-column grid of recommended items for the content whose id arrives in the fragment
 * arguments under "contentId", loading them page by page as the user pulls up to load more.
 * onCreateView wires the views in initView, then initData fetches the current page from the
 * video-detail recommend endpoint. The callbacks append results to the adapter, or roll the page
 * counter back on failure. The load-more listener uses the hasMore flag from the last successful
 * response to decide between asking for another page and showing the no-more-data footer. Tapping
 * an item opens LearnDataDetailActivity for that item's content id.
 */
package com.renredor.cn.renredor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dev.kit.basemodule.fragment.BaseFragment;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.util.LogUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.activity.LearnDataDetailActivity;
import com.renredor.cn.renredor.adapter.VideoDetailRecommendAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.RecommendData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailRecommendFragment extends BaseFragment{
    private View mView;
    private String mContentId;
    private SmartRefreshLayout mRefreshLayout;
    private VideoDetailRecommendAdapter mAdapter;
    /**
     * Page number for the next request; it starts at 1, is incremented before each load-more
     * request, and is rolled back when that request fails.
     */
    private int learnDataPage = 1;
    private int learnDataPageSize = 20;

    /**
     * Copied from the last successful response; only the value 1 allows another page, so while it
     * is still 0 before any response, load more ends with no data.
     */
    private int hasMore = 0;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_detail_recommend, container, false);
        // initView must run first, because initData reads mContentId and its callbacks use
        // mRefreshLayout and mAdapter, which initView assigns.
        initView();
        initData();
        return mView;
    }

    private void initData(){
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("pageNo", learnDataPage + "");
        paramsMap.put("pageSize", learnDataPageSize + "");
        // mContentId comes from the arguments read in initView and is sent unchanged.
        paramsMap.put("id",mContentId);
        Observable<BaseResult<RecommendData>> observable =
                BaseServiceUtil.createService(ApiService.class).getVideoDetailRecommend(paramsMap);
        BaseController.sendRequest(this,
                new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<RecommendData>>() {
                    @Override
                    public void onSuccess(@NonNull BaseResult<RecommendData> result) {
                        if ("1".equals(result.getCode())){
                            // Every branch of every callback stops the load-more spinner, so the
                            // footer never stays spinning after a response or error.
                            mRefreshLayout.finishLoadMore();
                            // This value gates the next onLoadMore call.
                            hasMore = result.getData().getHasMore();
                            if (learnDataPage == 1){
                                // The first page replaces whatever the adapter held, and later
                                // pages are appended after it.
                                mAdapter.clearData();
                            }
                            List<RecommendData.DataListBean> dataList = result.getData().getDataList();
                            mAdapter.appendData(dataList);
                            // The whole refresh layout is hidden when nothing has been loaded, and
                            // shown again as soon as any item exists.
                            if (mAdapter.getItemCount() == 0){
                                mRefreshLayout.setVisibility(View.GONE);
                            }else {
                                mRefreshLayout.setVisibility(View.VISIBLE);
                            }
                        }else {
                            mRefreshLayout.finishLoadMore();
                            // This undoes the increment done in onLoadMore, so the same page is
                            // retried next time; for example, the page goes 1 to 2, the request
                            // fails, the page goes back to 1, and the next pull asks for 2 again.
                            // The guard keeps the page at least 1.
                            if (learnDataPage > 1) learnDataPage--;
                            showToast(R.string.error_net_request_failed);
                        }
                    }

                    @Override
                    public void onResultNull() {
                        mRefreshLayout.finishLoadMore();
                        if (learnDataPage > 1) learnDataPage--;
                        showToast(R.string.error_net_request_failed);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        mRefreshLayout.finishLoadMore();
                        if (learnDataPage > 1) learnDataPage--;
                        showToast(R.string.error_net_request_failed);
                        LogUtil.e(ex);
                    }
                }, getActivity(), true, null), observable);
    }

    private void initView(){
        mContentId = getArguments().getString("contentId");
        RecyclerView mRlv = (RecyclerView) mView.findViewById(R.id.rlv);
        // Two items per row.
        mRlv.setLayoutManager(new GridLayoutManager(getActivity(),2));
        mAdapter = new VideoDetailRecommendAdapter(getActivity(), new ArrayList<>());
        mRlv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                Intent intent = new Intent(getActivity(), LearnDataDetailActivity.class);
                // The content id is turned into a String by concatenation before it is passed as
                // the "contentId" extra.
                intent.putExtra("contentId",""+mAdapter.getItem(pos).getContentId());
                startActivity(intent);
            }
        });

        mRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; the list only grows through load more.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: a response with hasMore 1 lets the page go from 1 to 2 and starts a
                // fresh request; any other value shows the no-more-data state without a request.
                if (hasMore == 1){
                    learnDataPage++;
                    initData();
                }else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }
}
