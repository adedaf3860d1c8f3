/*
 * Lists the teachers of one agency. onCreateView inflates and binds the layout. initView reads the
 * agency id from the "id" argument and sets a vertical layout manager, and initData then requests
 * the teachers for that id. A success code of "1" with data attaches a new adapter built from the
 * returned list. Any other code, a null result or an error shows a failure toast.
 */
package com.renredor.cn.renredor.fragment;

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
import com.dev.kit.basemodule.util.LogUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.AgencyTeachersAdapter;
import com.renredor.cn.renredor.config.ApiService;
import com.renredor.cn.renredor.entity.AgencyTeacher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AgencyTeacherFragment extends BaseFragment {
  @BindView(R.id.rlv)
  RecyclerView rlv;
  Unbinder unbinder;
  /**
   * Set by initView and read by initData as the agencyId parameter, so initView has to run first.
   */
  public String id;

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
    params.put("agencyId",id);
    BaseController.sendRequest(this, new NetRequestSubscriber<BaseResult<ArrayList<AgencyTeacher>>>(new NetRequestCallback<BaseResult<ArrayList<AgencyTeacher>>>() {
      @Override
      public void onSuccess(@NonNull BaseResult<ArrayList<AgencyTeacher>> result) {
        if ("1".equals(result.getCode())){
          // A success code with null data leaves the list empty and shows no toast.
          if (result.getData()!=null) {

            ArrayList<AgencyTeacher> data = result.getData();
            AgencyTeachersAdapter adapter = new AgencyTeachersAdapter(getContext(), data);
            rlv.setAdapter(adapter);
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
        // Errors are both shown to the user and logged.
        LogUtil.e(e);
      }
    }, getContext(), true, null),BaseServiceUtil.createService(ApiService.class).getAgencyTeachers(params));
  }
  private void initView() {
    id = getArguments().getString("id");
    rlv.setLayoutManager(new LinearLayoutManager(getContext()));
  }
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // After this call rlv is null, because the binding's unbind clears it.
    unbinder.unbind();
  }
}
