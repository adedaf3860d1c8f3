/*
 * Shows a paged list of learning materials filtered by grade, course and content type, and opens a
 * material's detail screen when a row is tapped. createContentView builds the list and the refresh
 * control, reads the filters and asks for page 1. Refresh, load-more and filter events from the
 * activity each change pageNo or the filters and call initData again. The request callback shares
 * pageNo, hasMore and the adapter with those callers: page 1 replaces the rows and sets the empty
 * or content state, later pages are appended, and failures step pageNo back.
 */
package com.renredor.cn.renredor.fragment;

import android.content.Intent;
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
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.util.LogUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.activity.LearnDataActivity;
import com.renredor.cn.renredor.activity.LearnDataDetailActivity;
import com.renredor.cn.renredor.adapter.HomLearnDataAdater;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.DataEntity;
import com.renredor.cn.renredor.event.LearnDataActivityToFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 学习资料展示的Fragment
 */
public class LearnDataRlvFragment extends BaseStateFragment {
    private View mView;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView rlv;
    private HomLearnDataAdater mAdapter;
    /**
     * These are the filters sent with every request. initView takes grade and type from the
     * activity and courseName from the arguments, and an event changes grade and type.
     */
    private String gradeName = "一年级";
    /**
     * Set from the arguments in initView and never changed by a filter event.
     */
    private String courseName = "全部";
    private String typeId = "";
    int pageNo = 1;
    int pageSize = 10;
    /**
     * Set from the server's flag on each response that carries data. Only the value 1 lets
     * load-more ask for the next page, so the starting 0 makes a load-more before the first reply
     * end the list.
     */
    int hasMore = 0;

    @NonNull
    @Override
    public View createContentView(LayoutInflater inflater, FrameLayout container) {
        mView = inflater.inflate(R.layout.fargment_all_video_data_rlv, container, false);
        // initView must run before initData, because it makes the mRefreshLayout and mAdapter that
        // the callback uses and sets the filters the request sends.
        initView();
        // A view made again starts at page 1, as a refresh does.
        pageNo = 1;
        initData();
        return mView;
    }

    private void initView() {
        Bundle bundle = getArguments();
        // The fragment must be created with arguments that hold courseName.
        courseName = bundle.getString("courseName");
        // Events arrive only while the page is started, so a view made later takes the filter the
        // activity holds now.
        LearnDataActivityToFragment filter = ((LearnDataActivity) getActivity()).getFilter();
        gradeName = filter.getGradeName();
        typeId = filter.getTypeName();
        initRefresh();
        rlv = (RecyclerView) mView.findViewById(R.id.rlv);
        mAdapter = new HomLearnDataAdater(getContext(), new ArrayList<DataEntity.DataListBean>());
        rlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rlv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), LearnDataDetailActivity.class);
                // Items are cast to DataListBean, and their contentId goes to the detail screen
                // under "contentId".
                intent.putExtra("contentId", ((DataEntity.DataListBean) mAdapter.getItem(position)).getContentId());
                startActivity(intent);
            }
        });
    }

    private void initRefresh() {
        mRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (hasMore == 1) {
                    pageNo += 1;
                    initData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                // Lets load-more work again after an earlier end-of-list.
                mRefreshLayout.setNoMoreData(false);
                initData();
            }
        });
    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        // The three filters go with every page request, so later pages stay within the same
        // selection.
        map.put("gradeType", gradeName);
        map.put("couresType", courseName);
        map.put("contentType", typeId);
        NetRequestSubscriber subscriber = new NetRequestSubscriber(new NetRequestCallback<BaseResult<DataEntity>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<DataEntity> baseResult) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // Taken before the code check, so hasMore follows every response that reaches
                // onSuccess with data, whatever its code.
                if (baseResult.getData() != null) {
                    hasMore = baseResult.getData().getHasMore();
                }
                if ("1".equals(baseResult.getCode())) {
                    // On page 1 the rows are cleared and BaseStateFragment shows its empty or
                    // content state based on this page's list.
                    if (pageNo == 1) {
                        // 2: no data, 3: loaded
                        if (baseResult.getData().getDataList().isEmpty()) {
                            setContentState(STATE_EMPTY);
                        }else{
                            setContentState(STATE_DATA_CONTENT);
                        }
                        mAdapter.clearData();

                    }
                    List<DataEntity.DataListBean> dataList = baseResult.getData().getDataList();
                    mAdapter.appendData(dataList);
                } else {
                    // A reply with another code steps back one page and shows a toast. For
                    // example, a failure on page 4 leaves pageNo at 3, so the next load-more asks
                    // for page 4 again.
                    if (pageNo > 1) pageNo -= 1;
                    showToast(R.string.error_net_request_failed);
                }
            }

            @Override
            public void onResultNull() {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (pageNo > 1) pageNo -= 1;
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onError(Throwable e) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if (pageNo > 1) pageNo -= 1;
                showToast(R.string.error_net_request_failed);
                LogUtil.e(e);
            }
        }, getActivity(), true, null);
        BaseController.sendRequest(this, subscriber, BaseServiceUtil.createService(ApiService.class).getLearnData(map));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Filter events reach this fragment only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering keeps events from reaching this fragment while it is stopped.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(LearnDataActivityToFragment event) {
        // A new grade or type restarts the list: page 1 is requested and the end-of-list state is
        // cleared, and the page-1 response then replaces the old rows.
        pageNo = 1;
        gradeName = event.getGradeName();
        typeId = event.getTypeName();
        mRefreshLayout.setNoMoreData(false);
        initData();
    }

}
