/*
 * Binds AgencyDetailFragment's rvAgencyDesc RecyclerView from the root view by id and nulls it on
 * unbind.
 */
package com.renredor.cn.renredor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renredor.cn.renredor.R;

public class AgencyDetailFragment_ViewBinding implements Unbinder {
  private AgencyDetailFragment target;

  @UiThread
  public AgencyDetailFragment_ViewBinding(AgencyDetailFragment target, View source) {
    this.target = target;

    // Fails with a message naming the field if the id is missing or the view is not a
    // RecyclerView.
    target.rvAgencyDesc = Utils.findRequiredViewAsType(source, R.id.rv_agency_desc, "field 'rvAgencyDesc'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgencyDetailFragment target = this.target;
    // Unbinding twice throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAgencyDesc = null;
  }
}
