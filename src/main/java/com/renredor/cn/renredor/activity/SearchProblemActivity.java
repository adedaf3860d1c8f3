/*
 * Runs a keyword search over problems in pages and shows the results in a RecyclerView, with
 * pull-to-refresh and load-more. The search button, pull-to-refresh and the delete event all reset
 * to page 1 and call initData, while load-more advances pageNo. initData sends the request and
 * either replaces the list on page 1 or appends on later pages. The fields pageNo and hasMore
 * carry the paging state between calls, and pageNo is stepped back when a request fails. Each of
 * the four row types opens a confirm dialog that calls delete. A successful delete posts an
 * EventBus event that this activity receives, and it then reloads page 1.
 */
package com.renredor.cn.renredor.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import com.dev.kit.basemodule.util.StringUtil;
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

public class SearchProblemActivity extends BaseStateViewActivity implements View.OnClickListener {
    private final int tag = 0;
    private View mView;
    private TextView mTv_cancle;
    private TextView mTv_search;
    private EditText mEt_search;
    /**
     * Page number of the last requested page. It is 1-based and never goes below 1, because every
     * rollback checks pageNo > 1 before decrementing.
     */
    int pageNo = 1;
    int pageSize = 10;
    private String keyWords;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Holds the server's hasMore flag from the last successful response. It starts false, so
     * load-more before any search ends at once with no more data.
     */
    boolean hasMore;
    private DelegationAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        MIUIHelper.setStatusBarLightMode(this, true);
        super.onCreate(savedInstanceState);
        // Registers for DeleteProblemOnListEvent so deletes trigger a reload. This pairs with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater, FrameLayout flRootView) {
        mView=inflater.inflate(R.layout.activity_problem_search,flRootView,false);
        initView();
        return mView;
    }

    private void initView() {
        initRefresh();
        // Looked up on the activity rather than on the inflated content view, so this hides a
        // title bar outside this screen's own layout.
        findViewById(R.id.title_view).setVisibility(View.GONE);
        setOnClickListener(R.id.iv_left,this);
        mEt_search = (EditText) mView.findViewById(R.id.et_search);
        mTv_search = (TextView) mView.findViewById(R.id.tv_search);
        mTv_cancle = (TextView) mView.findViewById(R.id.tv_cancle);
        mTv_cancle.setOnClickListener(this);
        mTv_search.setOnClickListener(this);


        RecyclerView mrlv = (RecyclerView) mView.findViewById(R.id.rlv);
        mrlv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DelegationAdapter();
        ProblemTxtAdapter mTxtAdapter = new ProblemTxtAdapter(this);
        // Every row type gets the same handler: a click asks for confirmation in a DeteleDialog,
        // and only the dialog's item click deletes the problem and closes the dialog.
        mTxtAdapter.setOnClick(new OnAdapterClickIntercept() {
            @Override
            public void onclick(View view, String problemId) {
                final DeteleDialog deteleDialog = new DeteleDialog(SearchProblemActivity.this);
                deteleDialog.setOnItemClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        delete(problemId);
                        deteleDialog.dismiss();
                    }
                });
                deteleDialog.show();
            }
        });
        ProblemVideoAdapter mVideoAdapter = new ProblemVideoAdapter(this);
        mVideoAdapter.setOnClick(new OnAdapterClickIntercept() {
            @Override
            public void onclick(View view, String problemId) {
                final DeteleDialog deteleDialog = new DeteleDialog(SearchProblemActivity.this);
                deteleDialog.setOnItemClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        delete(problemId);
                        deteleDialog.dismiss();
                    }
                });
                deteleDialog.show();
            }
        });
        ProblemSingleImgAdapter mSingleImgAdapter = new ProblemSingleImgAdapter(this);
        mSingleImgAdapter.setOnClick(new OnAdapterClickIntercept() {
            @Override
            public void onclick(View view, String problemId) {
                final DeteleDialog deteleDialog = new DeteleDialog(SearchProblemActivity.this);
                deteleDialog.setOnItemClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        delete(problemId);
                        deteleDialog.dismiss();
                    }
                });
                deteleDialog.show();
            }
        });
        ProblemMoreImgAdapter mMoreImgAdapter = new ProblemMoreImgAdapter(this);
        mMoreImgAdapter.setOnClick(new OnAdapterClickIntercept() {
            @Override
            public void onclick(View view, String problemId) {
                final DeteleDialog deteleDialog = new DeteleDialog(SearchProblemActivity.this);
                deteleDialog.setOnItemClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        delete(problemId);
                        deteleDialog.dismiss();
                    }
                });
                deteleDialog.show();
            }
        });
        mAdapter.addDelegate(mTxtAdapter);
        mAdapter.addDelegate(mVideoAdapter);
        mAdapter.addDelegate(mSingleImgAdapter);
        mAdapter.addDelegate(mMoreImgAdapter);
        mrlv.setAdapter(mAdapter);
        // Gives the adapter an empty data set before the first search, so later clearData and
        // addDataItems calls work on an existing list.
        mAdapter.addDataItems(new ArrayList());
    }
    /**
     * Sends the problem id with type "q" to deleteContent. On code "1" it does not touch the list
     * itself; it posts an event with a null bean, which event() below turns into a fresh page-1
     * search.
     */
    private void delete(String problemId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", problemId);
        map.put("type", "q");
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult>(new NetRequestCallback<BaseResult>() {
            @Override
            public void onSuccess(@NonNull BaseResult model) {
                if ("1".equals(model.getCode())) {
                    showToast("删除成功");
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
            public void onError(Throwable t) {
                showToast(R.string.error_net_request_failed);
                LogUtil.e(t);
            }
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).deleteContent(map));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_cancle:
                finish();
                break;
            // Clears the no-more-data mark left by an earlier search that reached its end, so
            // load-more works again for the new keyword.
            case R.id.tv_search:
                mRefreshLayout.setNoMoreData(false);
                pageNo=1;
                initData();
                break;
        }
    }
    private void initRefresh() {
        mRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {


            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // hasMore comes from the previous response. With more pages the number is raised
                // first, e.g. 2 to 3; if the request then fails, initData's callbacks lower it
                // back to 2.
                if (hasMore){
                    pageNo++;
                    initData();
                }else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts paging, so the no-more-data footer from the last page is reset
                // too.
                refreshLayout.setNoMoreData(false);
                pageNo=1;
                initData();

            }
        });
    }
    /**
     * Requests the current pageNo for the trimmed keyword. Empty text shows a toast, finishes any
     * running indicator and sends nothing. The keyword is re-read on every call, so load-more uses whatever is in the box now.
     * Values go as strings, e.g. page 3 sends pageNo "3" and pageSize "10".
     */
    private void initData() {
        if (StringUtil.isEmpty(mEt_search.getText().toString().trim())){
            showToast("请输入要搜索的内容");
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            // Undoes the increment from onLoadMore, so an empty box does not skip a page.
            if (pageNo > 1) pageNo--;
            return;
        }
        Map map = new HashMap<>();
        map.put("key",mEt_search.getText().toString().trim());
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult<ProblemEntity>>(new NetRequestCallback<BaseResult<ProblemEntity>>() {
            @Override
            public void onSuccess(@NonNull BaseResult<ProblemEntity> model) {
                // Both indicators are stopped before the code check, so the spinner ends whether
                // the server accepts the request or not.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                if ("1".equals(model.getCode())) {
                    hasMore = model.getData().isHasMore();
                    List<ProblemEntity.DataListBean> dataList = model.getData().getDataList();
                    // Only the first page decides between the empty and content states and drops
                    // the old results. Later pages just append, e.g. page 2 adds up to 10 more
                    // rows under page 1.
                    if (pageNo == 1) {
                        if (dataList.isEmpty()) {
                            setContentState(STATE_EMPTY);

                        } else {
                            setContentState(STATE_DATA_CONTENT);
                        }
                        mAdapter.clearData();
                        mAdapter.notifyDataSetChanged();

                    }

                    mAdapter.addDataItems(dataList);
                    mAdapter.notifyDataSetChanged();


                } else {
                    // The server answered without code "1", so the page counter returns to the
                    // last page that loaded.
                    if (pageNo > 1) pageNo--;
                    showToast(R.string.error_net_request_failed);
                }
            }

            @Override
            public void onResultNull() {
                // Example: a load-more that asked for page 4 and got nothing leaves pageNo at 3,
                // and the next load-more asks for 4 again.
                if (pageNo > 1) pageNo--;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                showToast(R.string.error_net_request_failed);
            }

            @Override
            public void onError(Throwable t) {
                if (pageNo > 1) pageNo--;
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
                showToast(R.string.error_net_request_failed);
                LogUtil.e(t);
            }
        }, this, true, null), BaseServiceUtil.createService(ApiService.class).searchProblemList(map));
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void event(DeleteProblemOnListEvent event){
        // Only an event with no bean triggers the reload, which is the form delete() posts. It
        // restarts at page 1 with the current text in the search box.
        if (event.getDataListBean()==null){
            mRefreshLayout.setNoMoreData(false);
            pageNo=1;
            initData();
        }

    }
}
