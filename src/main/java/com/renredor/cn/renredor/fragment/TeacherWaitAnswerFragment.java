/*
 * Lists the questions that wait for an answer under one topic, with refresh and load-more. The
 * list also reloads whenever a ProblemCommit event is posted on the default EventBus.
 * createContentView inflates the layout, wires it in initView and asks for page 1 through
 * initData. The fragment registers with the bus in onCreate and unregisters in onDestroy.
 * Load-more raises pageNo before the request, and a failed request lowers it again, so the next
 * load-more asks for the same page.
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
import com.renredor.cn.renredor.activity.ProblemDetailActivity;
import com.renredor.cn.renredor.adapter.ProblemAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.ProblemEntity;
import com.renredor.cn.renredor.event.ProblemCommit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TeacherWaitAnswerFragment extends BaseStateFragment {

    private View mView;
    private ProblemAdapter mAdapter;
    private String mType;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Set from each successful page. Load-more asks for the next page only while this is true;
     * otherwise it marks the list as having no more data.
     */
    boolean hasMore;
    int pageNo = 1;
    /**
     * Items per page; it goes into the query map as a string, like pageNo.
     */
    int pageSize = 10;

    @NonNull
    @Override
    public View createContentView(LayoutInflater inflater, FrameLayout contentContainer) {
        mView = inflater.inflate(R.layout.fragment_community_problem, contentContainer, false);
        // initView has to run before initData, because the response handlers use mRefreshLayout
        // and mAdapter.
        initView();
        // A view made again starts at page 1, as a refresh does.
        pageNo = 1;
        initData();
        return mView;
    }

    private void initView() {
        initRefresh();
        // This value is sent to the server as topicId.
        mType = getArguments().getString("type");
        RecyclerView recyclerView = mView.findViewById(R.id.rlv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ProblemAdapter(getContext(), new ArrayList<ProblemEntity.DataListBean>());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                Intent intent = new Intent(getActivity(), ProblemDetailActivity.class);
                // Opens the question detail page and passes the question id as "problemId".
                intent.putExtra("problemId", mAdapter.getItem(position).getId());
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
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (hasMore) {
                    pageNo++;
                    initData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data mark left by an earlier load-more, so that load-more
                // works again after a refresh.
                refreshLayout.setNoMoreData(false);
                pageNo = 1;
                initData();
            }
        });
    }

    private void initData() {
        // The content state is set before each request, which clears an empty state left by an
        // earlier response.
        setContentState(STATE_DATA_CONTENT);
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        map.put("topicId", mType);
        BaseController.sendRequest(this, new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<ProblemEntity>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<ProblemEntity> result) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                // On code "1", page 1 shows either the empty state or the content and clears the
                // adapter before appending, so a refresh replaces the list. Later pages are only
                // appended.
                if ("1".equals(result.getCode())){
                    hasMore = result.getData().isHasMore();
                    List<ProblemEntity.DataListBean> dataListBeanList = result.getData().getDataList();
                    if (pageNo == 1) {
                        if (dataListBeanList.isEmpty())
                            setContentState(STATE_EMPTY);
                        else setContentState(STATE_DATA_CONTENT);
                        mAdapter.clearData();
                    }
                    mAdapter.appendData(dataListBeanList);
                } else if (pageNo > 1) {
                    // Undoes the increment made by onLoadMore. For example, if page 3 fails,
                    // pageNo goes back to 2 and the next load-more asks for page 3 again.
                    pageNo--;
                }


            }

            @Override
            public void onResultNull() {
                // Page 1 is never lowered, so the next request still asks for page 1.
                if (pageNo > 1) pageNo--;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onError(Throwable error) {
                if (pageNo > 1) pageNo--;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                showToast(R.string.error_net_request_failed);
                LogUtil.e(error);
            }
        }, getActivity(), true, null), BaseServiceUtil.createService(ApiService.class).getWaiteAnswerList(map));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment stays registered from onCreate until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(ProblemCommit commit) {
        // A posted ProblemCommit reloads from page 1 in the same way as a pull-to-refresh.
        mRefreshLayout.setNoMoreData(false);
        pageNo = 1;
        initData();
    }

}
