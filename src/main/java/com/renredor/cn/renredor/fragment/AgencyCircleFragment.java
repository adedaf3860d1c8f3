/*
 * Shows the circles that belong to one agency and opens a circle's detail screen when an item is
 * tapped. onCreateView inflates the layout and binds the views. initView then reads the agency id
 * and name from the arguments and sets a vertical layout manager. initData next requests the
 * circles for that id. A success code of "1" with data builds and attaches a new adapter; any
 * other code, a null result or an error shows a failure toast. initView must run first because
 * initData reads the id and name it sets.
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
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dev.kit.basemodule.fragment.BaseFragment;
import com.dev.kit.basemodule.netRequest.model.BaseController;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestCallback;
import com.dev.kit.basemodule.netRequest.subscribers.NetRequestSubscriber;
import com.dev.kit.basemodule.netRequest.util.BaseServiceUtil;
import com.dev.kit.basemodule.result.BaseResult;
import com.dev.kit.basemodule.surpport.BaseRecyclerAdapter;
import com.dev.kit.basemodule.util.LogUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.activity.CircleDetailActivity;
import com.renredor.cn.renredor.adapter.AgencyCircleListAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.AgencyCircleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AgencyCircleFragment extends BaseFragment{
  @BindView(R.id.rlv)
  RecyclerView rlv;
  Unbinder unbinder;
  /**
   * Read from the "id" argument and sent as the agencyId parameter.
   */
  public String id;
  public String name;
  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_agency_teacher,container,false);
    unbinder = ButterKnife.bind(this,view);
    initView();
    initData();
    return view;
  }
  private void initData() {
    Map<String,String> params = new HashMap<>();
    // id has been set by initView, which runs just before this method.
    params.put("agencyId",id);
    BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult<ArrayList<AgencyCircleInfo>>>(new NetRequestCallback<BaseResult<ArrayList<AgencyCircleInfo>>>(){
      @Override
      public void onSuccess(@NonNull BaseResult<ArrayList<AgencyCircleInfo>> result) {
        // A code of "1" with null data leaves the list without an adapter and shows no toast.
        if ("1".equals(result.getCode())){
          if (result.getData()!=null) {
            ArrayList<AgencyCircleInfo> data = result.getData();
            // Declared final so the click listener can read the tapped item from this same
            // adapter.
            final AgencyCircleListAdapter adapter = new AgencyCircleListAdapter(getContext(), data,name);
            rlv.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
              @Override
              public void onItemClick(View v, int p) {
                Intent intent = new Intent(getContext(),CircleDetailActivity.class);
                // Passes the tapped circle's id to the detail screen under the "id" extra.
                intent.putExtra("id",adapter.getItem(p).getId());
                startActivity(intent);
              }
            });
          }
        }else{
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
    },getContext(),true,null), BaseServiceUtil.createService(ApiService.class).getAgencyCircle(params));
  }
  private void initView() {
    id = getArguments().getString("id");
    name = getArguments().getString("name");
    rlv.setLayoutManager(new LinearLayoutManager(getContext()));
  }
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound view fields once the view is destroyed, so rlv is null from then on.
    unbinder.unbind();
  }
}
