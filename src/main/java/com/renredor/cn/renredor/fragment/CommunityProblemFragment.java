/*
 * Shows a paged list of problem posts for one topic, taken from the "type" argument, loading pages
 * of ten from the problem-list service into a RecyclerView backed by four item delegates.
 * Pull-to-refresh, a new view, a posted ProblemCommit, a DeleteProblemOnListEvent without a list
 * item and a successful delete all reset to page 1 and reload. Load-more asks for the next page
 * while the last reply said more exist. pageNo and hasMore are shared by the refresh listener, the
 * event handlers and the request callbacks, and a failed load-more steps pageNo back so the same
 * page is asked for again. Video players in the list are released when their row leaves the screen
 * or the fragment is hidden.
 */
package com.renredor.cn.renredor.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.dev.kit.basemodule.fragment.BaseStateFragment;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.util.LogUtil;
import com.kevin.delegationadapter.DelegationAdapter;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.OnAdapterClickIntercept;
import com.renredor.cn.renredor.adapter.ProblemMoreImgAdapter;
import com.renredor.cn.renredor.adapter.ProblemSingleImgAdapter;
import com.renredor.cn.renredor.adapter.ProblemTxtAdapter;
import com.renredor.cn.renredor.adapter.ProblemVideoAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.ProblemEntity;
import com.renredor.cn.renredor.event.DeleteProblemOnListEvent;
import com.renredor.cn.renredor.event.ProblemCommit;
import com.renredor.cn.renredor.view.DeteleDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommunityProblemFragment extends BaseStateFragment {
    private View mView;

    private SmartRefreshLayout mRefreshLayout;
    private DelegationAdapter mAdapter;
    /**
     * Topic id read from the "type" argument and sent as topicId with every page request, so
     * getArguments() must be non-null when the view is made.
     */
    private String mType;
    @NonNull
    @Override
    public View createContentView(LayoutInflater inflater, FrameLayout rootView) {
        mView = inflater.inflate(R.layout.fragment_community_problem,rootView,false);
        // initView must run before initData, because initData's callbacks finish mRefreshLayout,
        // which initView sets up through initRefresh.
        initView();
        // A view made again starts at page 1, as a refresh does.
        pageNo = 1;
        initData();
        return mView;
    }

    private void initView(){
        initRefresh();

        mType = getArguments().getString("type");

        RecyclerView rlv = mView.findViewById(R.id.rlv);
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new DelegationAdapter();
        final ProblemTxtAdapter problemTxtAdapter = new ProblemTxtAdapter(getContext());
        // Each of the four delegates gets the same handler: the id of a tapped row opens a confirm
        // dialog, and only the dialog's item click calls delete with that id and then dismisses
        // it.
        problemTxtAdapter.setOnClick(new OnAdapterClickIntercept() {
            @Override
            public void onclick(View view, final String id) {
                final DeteleDialog deteleDialog = new DeteleDialog(getContext());
                deteleDialog.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delete(id);
                        deteleDialog.dismiss();
                    }
                });
                deteleDialog.show();
            }
        });
        final ProblemVideoAdapter problemVideoAdapter = new ProblemVideoAdapter(getContext());
        problemVideoAdapter.setOnClick(new OnAdapterClickIntercept() {
            @Override
            public void onclick(View view, final String id) {
                final DeteleDialog deteleDialog = new DeteleDialog(getContext());
                deteleDialog.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delete(id);
                        deteleDialog.dismiss();
                    }
                });
                deteleDialog.show();
            }
        });
        final ProblemSingleImgAdapter problemSingleImgAdapter = new ProblemSingleImgAdapter(getContext());
        problemSingleImgAdapter.setOnClick(new OnAdapterClickIntercept() {
            @Override
            public void onclick(View view, final String id) {
                final DeteleDialog deteleDialog = new DeteleDialog(getContext());
                deteleDialog.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delete(id);
                        deteleDialog.dismiss();
                    }
                });
                deteleDialog.show();
            }
        });
        final ProblemMoreImgAdapter problemMoreImgAdapter = new ProblemMoreImgAdapter(getContext());
        problemMoreImgAdapter.setOnClick(new OnAdapterClickIntercept() {
            @Override
            public void onclick(View view, final String id) {
                final DeteleDialog deteleDialog = new DeteleDialog(getContext());
                deteleDialog.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delete(id);
                        deteleDialog.dismiss();
                    }
                });
                deteleDialog.show();
            }
        });
        // All four delegates share one adapter and one data list, so clearData and addDataItems in
        // initData affect rows of every kind at once.
        mAdapter.addDelegate(problemTxtAdapter);
        mAdapter.addDelegate(problemVideoAdapter);
        mAdapter.addDelegate(problemSingleImgAdapter);
        mAdapter.addDelegate(problemMoreImgAdapter);

        rlv.setAdapter(mAdapter);
        // Starts the adapter with an empty list; rows appear only after the first page succeeds.
        mAdapter.addDataItems(new ArrayList());


        rlv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Stop the playing video once its item scrolls away, unless it is in screen mode 2
                try {
                    Jzvd jzvdStd = view.findViewById(R.id.jz_video);
                    // Releases only when the row leaving the screen holds the URL of the player
                    // now current. Rows without a player give null and are skipped, and detaching
                    // some other video row leaves the current one playing.
                    if (jzvdStd != null && Jzvd.CURRENT_JZVD != null && jzvdStd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != 2) {
                            Jzvd.releaseAllVideos();
                        }
                    }
                }catch (Resources.NotFoundException e){
                    LogUtil.e("该条目没有视频");
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Releases every video once the fragment is no longer visible to the user, so playback
        // does not go on while it is hidden.
        if (!isVisibleToUser) {
            JzvdStd.releaseAllVideos();
        }
    }

    private void initRefresh() {
        mRefreshLayout = mView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // hasMore comes from the last successful reply and starts false, so load-more
                // before any success only shows the no-more-data footer. pageNo is raised before
                // the request, and initData steps it back if that page fails.
                if (hasMore){
                    pageNo++;
                    initData();
                }else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNo = 1;
                // Clears the no-more-data state that finishLoadMoreWithNoMoreData may have set, so
                // load-more works again after this refresh.
                refreshLayout.setNoMoreData(false);
                initData();
            }
        });
    }
    private void initData(){
        Map<String,String> map = new HashMap<>();
        map.put("pageNo",pageNo+"");
        map.put("pageSize",pageSize+"");
        map.put("topicId",mType);
        // Captures the page asked for. The failure branches step pageNo back only if it still
        // equals this page and is above 1: a failed load of page 3 leaves pageNo at 2, so the next
        // load-more asks for 3 again, while a refresh that reset pageNo to 1 in the meantime is
        // left alone.
        final int requestPage = pageNo;
        BaseController.sendRequest(this, new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<ProblemEntity>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<ProblemEntity> baseResult) {
                // Both indicators are finished on every reply, whatever its code, so neither
                // spinner stays open.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if ("1".equals(baseResult.getCode())){
                    hasMore = baseResult.getData().isHasMore();
                    List<ProblemEntity.DataListBean> list = baseResult.getData().getDataList();
                    // Page 1 replaces the list: the state becomes empty when the page has no
                    // items, and old rows are cleared before the new ones are appended. Later
                    // pages only append. The check reads the current pageNo, not requestPage.
                    if (pageNo==1){
                        if (list.isEmpty()){
                            setContentState(STATE_EMPTY);
                        }else {
                            setContentState(STATE_DATA_CONTENT);
                        }
                        mAdapter.clearData();
                    }
                    mAdapter.addDataItems(list);
                    mAdapter.notifyDataSetChanged();
                } else if (pageNo == requestPage && requestPage > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onResultNull() {
                if (pageNo == requestPage && requestPage > 1) pageNo--;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onError(Throwable e) {
                if (pageNo == requestPage && requestPage > 1) pageNo--;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                showToast(R.string.error_net_request_failed);
                LogUtil.e(e);
            }
        }, getActivity(), true, null), BaseServiceUtil.createService(ApiService.class).getProblemList(map));

    }
    /**
     * pageNo is 1-based and is only reset to 1 by a new view, a refresh, an event or a successful
     * delete.
     */
    int pageNo = 1;
    /**
     * Items per page, sent with every request as pageSize.
     */
    int pageSize = 10;
    boolean hasMore;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy; the two @Subscribe handlers below
        // receive events only between those calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void event(ProblemCommit problemCommit){
        // Clears the footer's no-more-data state before reloading from page 1, as a refresh does.
        mRefreshLayout.setNoMoreData(false);
        pageNo = 1;
        initData();
    }
    @Subscribe
    public void event(DeleteProblemOnListEvent event){
        // Only an event without a list item triggers a reload from page 1; an event carrying an
        // item is ignored here.
        if (event.getDataListBean()==null){
            mRefreshLayout.setNoMoreData(false);
            pageNo = 1;
            initData();
        }
    }

    /**
     * Asks the server to delete the post with this id, sending the fixed type value "q". Only a
     * reply with code "1" reloads from page 1; any other outcome just shows the request-failed
     * toast and leaves the list and pageNo as they are.
     */
    private void delete(String id){
        Map<String,String> map = new HashMap<>();
        map.put("id",id);
        map.put("type","q");
        BaseController.sendRequest(this, new NetRequestSubscriber<>(new NetRequestCallback<BaseResult>() {
            @Override
            public void onSuccess(@NonNull BaseResult baseResult) {
                if ("1".equals(baseResult.getCode())){
                    showToast("删除成功");
                    mRefreshLayout.setNoMoreData(false);
                    pageNo = 1;
                    initData();
                }else {
                    showToast(R.string.error_net_request_failed);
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
        }, getActivity(), true, null), BaseServiceUtil.createService(ApiService.class).deleteContent(map));
    }
}
