/*
 * Binds AgencyCircleFragment's single RecyclerView field by id from the given root view and clears
 * it on unbind. A second unbind throws IllegalStateException because target is already null.
 */
package com.renredor.cn.renredor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renredor.cn.renredor.R;

public class AgencyCircleFragment_ViewBinding implements Unbinder {
  private AgencyCircleFragment target;

  @UiThread
  public AgencyCircleFragment_ViewBinding(AgencyCircleFragment target, View source) {
    this.target = target;

    // Throws when source has no view with this id.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgencyCircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
  }
}
