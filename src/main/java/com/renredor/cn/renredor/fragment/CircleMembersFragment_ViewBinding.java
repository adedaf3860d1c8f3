/*
 * Binds CircleMembersFragment's rlv and empty fields to views looked up by id in source, and sets
 * them back to null in unbind. unbind drops its target before clearing the fields, so calling it a
 * second time throws IllegalStateException.
 */
package com.renredor.cn.renredor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renredor.cn.renredor.R;

public class CircleMembersFragment_ViewBinding implements Unbinder {
  private CircleMembersFragment target;

  @UiThread
  public CircleMembersFragment_ViewBinding(CircleMembersFragment target, View source) {
    this.target = target;

    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleMembersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv = null;
    target.empty = null;
  }
}
