/*
 * Lists the questions of one topic, whose id and title come from the "motifId" and "title" intent
 * extras, in pages of 10 through ApiService.getProblemList. Order follows the "hot" parameter,
 * which the sort popup switches between "1" and "0". A DelegationAdapter holds delegates for text,
 * video, single-image and multi-image rows, and each delegate opens a DeteleDialog whose confirm
 * button calls delete with the row's id. A successful delete posts a DeleteProblemOnListEvent with
 * a null bean, and this activity's own subscriber turns that into a reload from page 1, as do
 * pull-to-refresh and a sort change. Load-more advances pageNo only while the last response
 * reported more data, and failed requests step it back.
 */
package com.renredor.cn.renredor.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dev.kit.basemodule.activity.BaseStateViewActivity;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.util.LogUtil;
import com.dev.kit.basemodule.util.MIUIHelper;
import com.example.zhouwei.library.CustomPopWindow;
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

/**
 * @describe 这个类的描述：主题问答列表
 */
public class MotifProblemListActivity extends BaseStateViewActivity implements View.OnClickListener {

    private View mView;
    /**
     * Shared by the four delegates; a page-1 response clears it before adding rows, while later
     * pages append.
     */
    private DelegationAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * 1-based page index, raised before a load-more request and lowered again if that request
     * fails, so the same page is retried.
     */
    int pageNo = 1;
    int pageSize = 10;
    /**
     * Stored each time the sort popup is shown, so the popup's item listener can dismiss it.
     */
    private CustomPopWindow mPopWindow;
    private TextView tv_type;
    /**
     * Shows the total count from the latest successful response followed by "个回答".
     */
    private TextView tv_num;
    /**
     * Sent as the "hot" request parameter: "1" at start and after choosing 热门问答, "0" after
     * choosing 最新问答.
     */
    private String type = "1";
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MIUIHelper.setStatusBarLightMode(this, true);
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy; while registered, the
        // delete broadcast from this screen reaches event().
        EventBus.getDefault().register(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater, FrameLayout frameLayout) {
        mView = inflater.inflate(R.layout.activity_motif_problem_list, frameLayout, false);
        // initView assigns mRefreshLayout, tv_num and mAdapter, which initData's callbacks use, so
        // it has to run before the first request.
        initView();
        initData();
        return mView;
    }

    /**
     * Sent as "topicId" with every page request.
     */
    private String motifId;

    private void initView() {
        // initRefresh reads mView, which createContentView sets before calling initView.
        initRefresh();
        title = getIntent().getStringExtra("title");
        motifId = getIntent().getStringExtra("motifId");
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        View iv_left2 = findViewById(R.id.iv_left2);
        iv_left2.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        setOnClickListener(R.id.iv_left, this);
        tv_num = (TextView) mView.findViewById(R.id.tv_num);
        tv_type = (TextView) mView.findViewById(R.id.tv_type);
        tv_type.setOnClickListener(this);
        RecyclerView recycleView = mView.findViewById(R.id.rlv);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        // Each delegate added below renders its own kind of row; the four differ in layout, but
        // their delete handlers are identical.
        mAdapter = new DelegationAdapter();

        //文本问答
        ProblemTxtAdapter problemTxtAdapter = new ProblemTxtAdapter(this);
        // When a row reports a click with its id, a confirmation dialog is shown; only the
        // dialog's confirm click sends the delete request and closes the dialog.
        problemTxtAdapter.setOnClick(new OnAdapterClickIntercept() {
            @Override
            public void onclick(View view, String id) {
                final DeteleDialog deteleDialog = new DeteleDialog(MotifProblemListActivity.this);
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
        //视频问答
        ProblemVideoAdapter problemVideoAdapter = new ProblemVideoAdapter(this);
        problemVideoAdapter.setOnClick(new OnAdapterClickIntercept() {
            @Override
            public void onclick(View view, String id) {
                final DeteleDialog deteleDialog = new DeteleDialog(MotifProblemListActivity.this);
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
        //单图片问答
        ProblemSingleImgAdapter problemSingleImgAdapter = new ProblemSingleImgAdapter(this);
        problemSingleImgAdapter.setOnClick(new OnAdapterClickIntercept() {
            @Override
            public void onclick(View view, String id) {
                final DeteleDialog deteleDialog = new DeteleDialog(MotifProblemListActivity.this);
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
        //多图片问答
        ProblemMoreImgAdapter problemMoreImgAdapter = new ProblemMoreImgAdapter(this);
        problemMoreImgAdapter.setOnClick(new OnAdapterClickIntercept() {
            @Override
            public void onclick(View view, String id) {
                final DeteleDialog deteleDialog = new DeteleDialog(MotifProblemListActivity.this);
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


        mAdapter.addDelegate(problemTxtAdapter);
        mAdapter.addDelegate(problemVideoAdapter);
        mAdapter.addDelegate(problemSingleImgAdapter);
        mAdapter.addDelegate(problemMoreImgAdapter);
        recycleView.setAdapter(mAdapter);

        // Gives the adapter an empty data list before any response arrives.
        mAdapter.addDataItems(new ArrayList<>());

    }

    /**
     * Deletes a question by id with type "q". The list is not edited locally; on success a
     * DeleteProblemOnListEvent with a null bean is posted, and subscribers, this activity
     * included, reload. A failure code, a null result or an error only shows a toast.
     */
    private void delete(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", "q");
        BaseController.sendRequest(this,
                new NetRequestSubscriber<>(new NetRequestCallback<BaseResult>() {
                    @Override
                    public void onSuccess(@NonNull BaseResult result) {
                        if ("1".equals(result.getCode())) {
                            showToast("删除成功");
                            // The null bean is what event() reads as "reload the whole list".
                            EventBus.getDefault().post(new DeleteProblemOnListEvent(null));
                        } else {
                            showToast(R.string.error_net_request_failed);
                        }
                    }

                    @Override
                    public void onResultNull() {
                        showToast(R.string.error_net_request_failed);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showToast(R.string.error_net_request_failed);
                        LogUtil.e(throwable);
                    }
                }, this, true, null), BaseServiceUtil.createService(ApiService.class).deleteContent(map));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_type:
                // A new popup view is inflated on each tap, and its entries are relabelled for
                // questions; handleLogic wires their clicks before the popup is shown.
                View contentView = LayoutInflater.from(this).inflate(R.layout.pop_comment_type, (ViewGroup) null);
                ((TextView) contentView.findViewById(R.id.tv_hot)).setText("热门问答");
                ((TextView) contentView.findViewById(R.id.tv_new)).setText("最新问答");
                //处理弹窗的逻辑事件
                handleLogic(contentView);
                //显示弹窗
                mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(contentView)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .create()
                        .showAsDropDown(tv_type, -20, 10);


                break;
            default:
                break;
        }
    }

    /**
     * Both sort entries share one listener, which dismisses the popup, sets type and the tv_type
     * label, and reloads from page 1. tv_teacher is hidden, so only these two choices remain.
     */
    private void handleLogic(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entry clicks can only come once the popup is showing, and by then mPopWindow
                // holds the popup built in onClick.
                if (mPopWindow != null) {
                    mPopWindow.dissmiss();
                }
                switch (view.getId()) {
                    case R.id.tv_hot:
                        type = "1";
                        tv_type.setText("热门问答");
                        initRequestVale();
                        break;
                    case R.id.tv_new:
                        type = "0";
                        tv_type.setText("最新问答");
                        initRequestVale();
                        break;

                }
            }
        };
        contentView.findViewById(R.id.tv_hot).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_teacher).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_new).setOnClickListener(listener);
    }

    /**
     * Resets paging the way pull-to-refresh does: back to page 1, clear the no-more-data state,
     * then request, so a new sort order starts from its first page.
     */
    private void initRequestVale() {
        pageNo = 1;
        mRefreshLayout.setNoMoreData(false);
        initData();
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

    /**
     * Copied from isHasMore of each successful response and read only by onLoadMore.
     */
    boolean hasMore;

    private void initData() {
        Map<String, String> map = new HashMap<>();
        // Example: the second page in newest order sends pageNo "2", pageSize "10", the topic id
        // and hot "0".
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        map.put("topicId", motifId);
        map.put("hot", type);

        BaseController.sendRequest(this,
                new NetRequestSubscriber<>(new NetRequestCallback<BaseResult<ProblemEntity>>() {
                    @Override
                    public void onSuccess(@NonNull BaseResult<ProblemEntity> result) {
                        // Both indicators are finished, so one callback serves both refresh and
                        // load-more requests.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        // Any code other than "1" is a failure: a load-more page is undone (3 back
                        // to 2), while page 1 stays 1.
                        if (!"1".equals(result.getCode())) {
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            showToast(R.string.error_net_request_failed);
                            return;
                        }
                        hasMore = result.getData().isHasMore();

                        // The count is refreshed on every successful page, later pages included.
                        tv_num.setText(result.getData().getTotalCount() + "个回答");
                        List<ProblemEntity.DataListBean> dataList = result.getData().getDataList();
                        // Page 1 replaces the rows: the content state follows whether the list is
                        // empty, and old rows are cleared, so a refresh, a sort change or a delete
                        // reload does not keep the previous rows.
                        if (pageNo == 1) {
                            if (dataList.isEmpty()) {
                                setContentState(STATE_EMPTY);
                            } else {
                                setContentState(STATE_DATA_CONTENT);
                            }
                            mAdapter.clearData();
                        }
                        mAdapter.addDataItems(dataList);
                        mAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onResultNull() {
                        // Same rollback as for a failed result code, so the next load-more asks
                        // for the same page again.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        showToast(R.string.error_net_request_failed);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                        showToast(R.string.error_net_request_failed);
                        LogUtil.e(throwable);
                    }
                }, this, true, null), BaseServiceUtil.createService(ApiService.class).getProblemList(map));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events are delivered after the activity
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the null-bean form triggers work here: it clears the no-more-data state and reloads
     * from page 1, like pull-to-refresh. An event carrying a bean leaves this list unchanged.
     */
    @Subscribe
    public void event(DeleteProblemOnListEvent event) {
        //有改变全部刷新
        if (event.getDataListBean() == null){
            mRefreshLayout.setNoMoreData(false);
            pageNo = 1;
            initData();
            return;
        }
    }
}
