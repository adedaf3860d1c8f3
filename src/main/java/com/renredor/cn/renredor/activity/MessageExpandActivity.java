/*
 * Shows a paged list of message details for the message id in the "messageId" intent extra,
 * loading pages of 10 through ApiService.getMessage. initData sends the request for the current
 * pageNo. Its callback records hasMore, lets setAdapter pick and install an adapter on page 1, and
 * then appends the rows. Pull-to-refresh and a DeleteAnswerOnListEvent on the EventBus both reset
 * pageNo to 1 and reload. Load-more advances pageNo only when the last response reported more
 * data, and a failed request steps pageNo back so the same page is asked for again.
 */
package com.renredor.cn.renredor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dev.kit.basemodule.activity.BaseStateViewActivity;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.AnswerMessageAdapter;
import com.renredor.cn.renredor.adapter.CommentMessageAdapter;
import com.renredor.cn.renredor.adapter.LikeMessageAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.MessageDetail;
import com.renredor.cn.renredor.event.DeleteAnswerOnListEvent;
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
 * @describe 这个类的描述：消息全部类
 */
public class MessageExpandActivity extends BaseStateViewActivity implements View.OnClickListener {

    /**
     * Root of the inflated layout; the refresh layout and the list are looked up inside it rather
     * than on the whole window.
     */
    private View mView;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRlv;
    /**
     * Replaced on every successful page-1 response with rows, so its concrete type follows the
     * type of the first row returned.
     */
    private BaseRecyclerAdapter mAdapter;
    /**
     * Sent as the "id" request parameter for every page.
     */
    private String mMessageId;
    /**
     * 1-based page index shared by the refresh listener, the event handler and the request
     * callbacks; it is raised before a load-more request and lowered again if that request fails.
     */
    int pageNo = 1;
    int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MIUIHelper.setStatusBarLightMode(this, true);
        // Registered here and unregistered in onDestroy, so event() receives
        // DeleteAnswerOnListEvent for as long as the activity lives.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, FrameLayout frameLayout) {
        mView = inflater.inflate(R.layout.activity_message_expand, frameLayout, false);
        // initView must run before initData, because the request callbacks use mRefreshLayout and
        // setAdapter uses mRlv, both of which initView assigns.
        initView();
        initData();
        return mView;
    }

    private void initView() {
        mMessageId = getIntent().getStringExtra("messageId");

        ((TextView) findViewById(R.id.tv_title)).setText("消息");
        setOnClickListener(R.id.iv_left, this);
        initRefresh();
        mRlv = mView.findViewById(R.id.rlv);


    }

    private void initRefresh() {
        mRefreshLayout = mView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // hasMore stays false until a successful response sets it, so a load-more before
                // that only finishes with the no-more-data state.
                if (hasMore) {
                    // Example: after page 2 loads with hasMore true, this requests page 3; if that
                    // request fails, the callback sets pageNo back to 2.
                    pageNo++;
                    initData();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data state left by an earlier load-more, so paging works
                // again after the reload.
                refreshLayout.setNoMoreData(false);
                pageNo = 1;
                initData();
            }
        });
    }

    /**
     * Copied from isHasMore of each successful response and read only by onLoadMore.
     */
    boolean hasMore;

    /**
     * Acts only for page 1: it sets the content state and installs a new, empty adapter chosen by
     * the first row's type, which the caller then fills with appendData. On later pages it does
     * nothing, so rows go into the adapter already installed. The caller only passes non-empty
     * lists.
     */
    private void setAdapter(List<MessageDetail.DataListBean> list) {
        if (pageNo == 1) {
            if (list.isEmpty()) {
                setContentState(STATE_EMPTY);
            } else {
                setContentState(STATE_DATA_CONTENT);
            }

            // The first row decides the adapter for the whole list: "answer-q" must match exactly,
            // while "reply" and "favor" only need to appear in the type. The checks run in that
            // order, so a type containing both "reply" and "favor" gets the comment adapter.
            String type = list.get(0).getType();
            if (type.equals("answer-q")) {
                mAdapter = new AnswerMessageAdapter(MessageExpandActivity.this, new ArrayList<>());
            } else if (type.contains("reply")) {
                mAdapter = new CommentMessageAdapter(MessageExpandActivity.this, new ArrayList<>());
            } else if (type.contains("favor")) {
                mAdapter = new LikeMessageAdapter(MessageExpandActivity.this, new ArrayList<>());
            }

            mRlv.setLayoutManager(new LinearLayoutManager(MessageExpandActivity.this));
            mRlv.setAdapter(mAdapter);

            // Whichever adapter was chosen, tapping a row opens AnswerDetailActivity with that
            // row's answerId.
            mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    String answerId = ((MessageDetail.DataListBean) mAdapter.getItem(position)).getAnswerId();
                    Intent intent = new Intent(MessageExpandActivity.this, AnswerDetailActivity.class);
                    intent.putExtra("answerId", answerId);
                    startActivity(intent);
                }
            });
        }
    }

    private void initData() {
        // All parameters are sent as strings; for example, the second page sends pageNo "2" and
        // pageSize "10".
        Map<String, String> map = new HashMap<>();
        map.put("id", mMessageId);
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");

        BaseController.sendRequest(this,
                new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<MessageDetail>>() {
                    @Override
                    public void onSuccess(@NonNull BaseResult<MessageDetail> result) {
                        // Both the refresh and the load-more indicator are finished, so one
                        // callback serves either kind of request.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Any code other than "1" is treated as a failure. A load-more page is
                        // undone (3 back to 2) so the next load-more retries it, while page 1
                        // stays 1.
                        if (!"1".equals(result.getCode())) {
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            showToast(R.string.error_net_request_failed);
                            return;
                        }
                        hasMore = result.getData().isHasMore();
                        List<MessageDetail.DataListBean> dataList = result.getData().getDataList();

                        // A null or empty later page leaves the list and adapter untouched; an
                        // empty first page shows the empty state.
                        if (dataList != null && !dataList.isEmpty()) {
                            // On page 1, setAdapter swaps in a new empty adapter first, so
                            // appendData replaces the old rows instead of adding to them.
                            setAdapter(dataList);
                            mAdapter.appendData(dataList);
                        } else if (pageNo == 1) {
                            setContentState(STATE_EMPTY);
                        }
                    }

                    @Override
                    public void onResultNull() {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Same rollback as for a failed result code, so the page that got no
                        // response is requested again next time.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        showToast(R.string.error_net_request_failed);

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        showToast(R.string.error_net_request_failed);
                        LogUtil.e(throwable);
                    }
                }, this, true, null), BaseServiceUtil.createService(ApiService.class).getMessage(map));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events are delivered after the activity
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }


    /**
     * A deleted answer makes the list reload from page 1 after clearing the no-more-data state,
     * the same steps as pull-to-refresh.
     */
    @Subscribe
    public void event(DeleteAnswerOnListEvent event) {
        //有改变
        mRefreshLayout.setNoMoreData(false);
        pageNo = 1;
        initData();

    }
}
