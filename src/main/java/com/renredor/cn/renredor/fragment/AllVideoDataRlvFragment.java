/*
 * Shows a paged, pull-to-refresh list of data entries filtered by grade type and course type.
 * Tapping an entry opens LearnDataVideoDetailActivity with that entry's contentId.
 * createContentView inflates the layout and wires the refresh layout and the list.
 * onActivityCreated then reads the two filters from the arguments and loads the first page.
 * Refresh and load-more share pageNo, pageSize and hasMore with getCourse: refresh resets to page
 * 1, load-more advances one page only while the server reports more, and each response either
 * replaces or extends the adapter's data.
 */
package com.renredor.cn.renredor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.dev.kit.basemodule.util.StringUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.activity.LearnDataVideoDetailActivity;
import com.renredor.cn.renredor.adapter.DefDataAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.DataEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllVideoDataRlvFragment extends BaseStateFragment{
  private View mView;
  private SmartRefreshLayout mRefreshLayout;
  private RecyclerView rlv;
  /**
   * Starts empty; rows arrive only through the appendData call in getCourse.
   */
  private DefDataAdapter mAdapter;
  private String gradeType;
  private String courseType;
  @NonNull
  @Override
  public View createContentView(LayoutInflater inflater, FrameLayout contentFLy) {
    mView = inflater.inflate(R.layout.fargment_all_video_data_rlv, contentFLy,false);
    initView();
    return mView;
  }
  private void initView() {
    initRefresh();
    rlv = mView.findViewById(R.id.rlv);
    mAdapter = new DefDataAdapter(getContext(),new ArrayList<DataEntity.DataListBean>());
    rlv.setLayoutManager(new LinearLayoutManager(getActivity()));
    rlv.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View v, int p) {
        Intent intent = new Intent(getActivity(), LearnDataVideoDetailActivity.class);
        intent.putExtra("contentId",mAdapter.getItem(p).getContentId());
        startActivity(intent);
      }
    });
  }
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    init();
  }
  private void initRefresh() {
    mRefreshLayout = mView.findViewById(R.id.refreshLayout);
    mRefreshLayout.setEnableRefresh(true);
    mRefreshLayout.setEnableLoadMore(true);
    mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // hasMore is 1 only when the last response said more pages exist. Otherwise the footer
        // switches to its no-more-data state and no request is sent.
        if (hasMore == 1){
          pageNo ++;
          getCourse();
        }else {
          refreshLayout.finishLoadMoreWithNoMoreData();
        }
      }
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting hasMore to 0 blocks load-more until this page-1 response sets it again.
        // setNoMoreData(false) re-enables the footer after an earlier no-more-data finish.
        pageNo = 1;
        hasMore =0;
        mRefreshLayout.setNoMoreData(false);
        getCourse();
      }
    });
  }
  private void init() {
    Bundle arguments = getArguments();
    if (arguments!=null){
      gradeType = arguments.getString("gradeType");
      courseType = arguments.getString("courseType");
    }
    // Without both filters no request is made, and the toast is the only feedback.
    if (StringUtil.isEmpty(gradeType) || StringUtil.isEmpty(courseType)){
      showToast("参数错误");
      return;
    }
    getCourse();
  }
  int pageNo = 1 ;
  int pageSize = 20;
  /**
   * Copied from each successful response; any value other than 1 stops further load-more.
   */
  int hasMore = 0;
  private void getCourse() {
    Map<String,String> params = new HashMap<>();
    params.put("pageNo",""+pageNo);
    params.put("pageSize",""+pageSize);
    params.put("gradeType",gradeType);
    params.put("couresType",courseType);
    BaseController.sendRequest(this,new NetRequestSubscriber<BaseResult<DataEntity>>(new NetRequestCallback<BaseResult<DataEntity>>() {
      @Override
      public void onSuccess(@NonNull BaseResult<DataEntity> result) {
        // Both indicators are finished first, so whichever gesture started the request stops its
        // spinner even when the code signals failure.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        if ("1".equals(result.getCode())){
          hasMore = result.getData().getHasMore();
          // Page 1 clears the old rows before appending, so a refresh replaces the list instead of
          // adding to it. An empty first page switches the fragment to the empty state.
          if (pageNo==1){
            if (result.getData().getDataList().isEmpty()){
              setContentState(STATE_EMPTY);
            }else {
              setContentState(STATE_DATA_CONTENT);
            }
            mAdapter.clearData();
          }
          List<DataEntity.DataListBean> dataList = result.getData().getDataList();
          mAdapter.appendData(dataList);
        }else {
          // Rolls back the page advance so the next load-more asks for the same page again. For
          // example, a failed page 3 leaves pageNo at 2, and the retry increments it back to 3.
          // Page 1 is never decremented.
          if (pageNo > 1) pageNo--;
          showToast(R.string.error_net_request_failed);
        }
      }
      @Override
      public void onResultNull() {
        if (pageNo > 1) pageNo--;
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        showToast(R.string.error_net_request_failed);
      }
      @Override
      public void onError(Throwable e) {
        if (pageNo > 1) pageNo--;
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        showToast(R.string.error_net_request_failed);
        LogUtil.e(e);
      }
    },getActivity()), BaseServiceUtil.createService(ApiService.class).getVideoData(params));
  }
}
