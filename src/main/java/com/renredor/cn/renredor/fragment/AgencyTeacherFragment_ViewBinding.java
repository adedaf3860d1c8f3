/*
 * Binds AgencyTeacherFragment's rlv RecyclerView from the root view and clears it on unbind.
 */
package com.renredor.cn.renredor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renredor.cn.renredor.R;

public class AgencyTeacherFragment_ViewBinding implements Unbinder {
  private AgencyTeacherFragment target;

  @UiThread
  public AgencyTeacherFragment_ViewBinding(AgencyTeacherFragment target, View source) {
    this.target = target;

    // Throws if source has no view with this id or the view is not a RecyclerView.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgencyTeacherFragment target = this.target;
    // A repeated unbind throws because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
  }
}
