/*
 * Shows an agency's description as a list of mixed text entries. The entries come from the
 * fragment arguments, and no network request is made. The view is inflated and bound in
 * onCreateView, and init runs from onActivityCreated, after the binding exists. If the arguments,
 * the serialized AgencyInfo or a non-empty description is missing, a toast is shown instead of the
 * list.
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
import com.dev.kit.basemodule.surpport.RecyclerDividerDecoration;
import com.dev.kit.basemodule.util.DisplayUtil;
import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.adapter.TextMixedAdapter;
import com.renredor.cn.renredor.entity.AgencyInfo;
import com.renredor.cn.renredor.entity.TextMixedInfo;

import java.util.List;

public class AgencyDetailFragment extends BaseFragment{
  @BindView(R.id.rv_agency_desc)
  RecyclerView rvAgencyDesc;
  Unbinder unbinder;
  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_agency, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    init();
  }

  private void init() {
    if (getArguments()!=null) {
      AgencyInfo agencyInfo = (AgencyInfo) getArguments().getSerializable("data");
      if (agencyInfo!=null) {
        List<TextMixedInfo> description = agencyInfo.getDescription();
        if (description!=null && description.size()>0) {
          rvAgencyDesc.setLayoutManager(new LinearLayoutManager(getContext()));
          rvAgencyDesc.addItemDecoration(new RecyclerDividerDecoration(0, 0, DisplayUtil.dp2px(5)));
          // The item width is the screen width less 12dp on each side. With 3 pixels per dp on a
          // 1080-pixel-wide screen, that is 1080 - 36 * 2 = 1008.
          rvAgencyDesc.setAdapter(new TextMixedAdapter(getContext(), description, DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(12) * 2));
          // Returning here skips the toast, so only the fall-through cases reach it.
          return;
        }
      }
    }
    showToast(R.string.no_agency_desc);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
