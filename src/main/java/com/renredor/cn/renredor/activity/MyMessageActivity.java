/*
 * Shows the message list in pages of 10 through getMyMessage, titled with the count passed in the
 * "num" extra. createContentView builds the views, sends the page 1 request, then wires refresh
 * and load-more. Both gestures and readAll reload through initData, whose callbacks share pageNo,
 * hasMore, the adapter and mRefreshLayout: page 1 replaces the list, later pages append, and a
 * failed page above 1 is rolled back for retry. Opening a message changes its status locally, the
 * read-all button asks the server to mark all and then reloads, and closing the screen posts
 * MessageRefresh on EventBus.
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
import com.renredor.cn.renredor.adapter.MyMessageAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.MyMessage;
import com.renredor.cn.renredor.event.MessageRefresh;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的消息
 */

public class MyMessageActivity extends BaseStateViewActivity implements View.OnClickListener {
    private View mView;
    private MyMessageAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Set only from a success response; it is false until then, so a load-more before the first
     * response just shows the no-more-data footer.
     */
    boolean hasMore;
    /**
     * Raised by load-more before the request and lowered again when a page above 1 fails.
     */
    int pageNo = 1;
    int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MIUIHelper.setStatusBarLightMode(this, true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createContentView(LayoutInflater inflater, FrameLayout containerView) {
        mView = inflater.inflate(R.layout.activity_message, containerView, false);
        initView();
        initData();
        initRefresh();
        return mView;
    }

    private void initView() {
        // 0 when the extra is absent, which keeps the plain title.
        int num = getIntent().getIntExtra("num", 0);
        TextView tvNum = findViewById(R.id.tv_title);
        tvNum.setText("消息");
        if (num != 0) {
            // Counts above 99 are capped: num 5 gives "消息5", num 150 gives "消息99+".
            tvNum.setText("消息" + (num > 99 ? "99+" : (num + "")));
        }
        setOnClickListener(R.id.iv_left, this);
        // The back button and this read-all button both land in onClick, which tells them apart by
        // view id.
        mView.findViewById(R.id.btn_already_read).setOnClickListener(this);
        RecyclerView rlv = mView.findViewById(R.id.rlv);
        rlv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyMessageAdapter(this, new ArrayList<MyMessage.DataListBean>());
        rlv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MyMessage.DataListBean item = mAdapter.getItem(position);
                Intent intent = new Intent(MyMessageActivity.this, MessageExpandActivity.class);
                intent.putExtra("messageId", item.getId());
                startActivity(intent);
                // Only a status of 1 is changed, and only in the adapter's copy: it becomes 0 and
                // the list is redrawn, with no request sent from here.
                if (item.getStatus() == 1) {
                    mAdapter.getItem(position).setStatus(0);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initRefresh() {
        mRefreshLayout = mView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: page 1 reported hasMore true, so pageNo becomes 2 and page 2 is
                // fetched; otherwise nothing is sent.
                if (hasMore) {
                    pageNo++;
                    initData();
                } else {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Clears the no-more-data flag so load-more works again after the list restarts at
                // page 1.
                refreshlayout.setNoMoreData(false);
                pageNo = 1;
                initData();
            }
        });
    }

    private void initData() {
        final Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult<MyMessage>>(new NetRequestCallback<BaseResult<MyMessage>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<MyMessage> myMessageBaseResult) {
                // Both indicators stop on every code, since refresh, load-more and readAll share
                // this callback.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if ("1".equals(myMessageBaseResult.getCode())) {
                    hasMore = myMessageBaseResult.getData().isHasMore();
                    List<MyMessage.DataListBean> dataList = myMessageBaseResult.getData().getDataList();
                    // Page 1 sets the empty or content state and clears the old rows before
                    // appending; later pages only append.
                    if (pageNo == 1) {
                        if (dataList.isEmpty()) {
                            setContentState(STATE_EMPTY);
                        } else {
                            setContentState(STATE_DATA_CONTENT);
                        }
                        mAdapter.clearData();
                    }
                    mAdapter.appendData(dataList);
                } else if (pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onResultNull() {
                // Example: a failed page 4 sets pageNo back to 3, so the next load-more requests 4
                // again.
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
        }, MyMessageActivity.this, true, null), BaseServiceUtil.createService(ApiService.class).getMyMessage(params));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.btn_already_read:
                readAll();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy on every close, whether or not any message changed, so
        // subscribers to MessageRefresh can update.
        EventBus.getDefault().post(new MessageRefresh());
        super.onDestroy();
    }

    /**
     * This sends the current pageNo and pageSize. On code "1" it reloads the list from page 1, as a
     * refresh does. It never touches the refresh indicators.
     */
    private void readAll() {
        final Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult>(new NetRequestCallback<BaseResult>() {
            @Override
            public void onSuccess(@NonNull BaseResult baseResult) {
                // Any other code does nothing: the list and pageNo keep their values.
                if ("1".equals(baseResult.getCode())) {
                    mRefreshLayout.setNoMoreData(false);
                    pageNo = 1;
                    // With pageNo at 1, initData's page 1 branch clears the adapter and refills it
                    // with the updated messages.
                    initData();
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
        }, MyMessageActivity.this, true, null), BaseServiceUtil.createService(ApiService.class).readAllMes(params));
    }
}
