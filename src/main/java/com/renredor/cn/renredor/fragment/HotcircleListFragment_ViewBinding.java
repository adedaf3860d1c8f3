/*
 * Holds the view lookups behind ButterKnife.bind for HotcircleListFragment. The constructor finds
 * rlv, refreshLayout and empty in the inflated layout and stores them in the fragment, and unbind
 * clears them again.
 */
package com.renredor.cn.renredor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renredor.cn.renredor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HotcircleListFragment_ViewBinding implements Unbinder {
  private HotcircleListFragment target;

  @UiThread
  public HotcircleListFragment_ViewBinding(HotcircleListFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or, for the typed lookups,
    // if the view has another class.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HotcircleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
    target.refreshLayout = null;
    target.empty = null;
  }
}
