/*
 * Binds MyActionFragment's annotated view fields to views in an inflated layout and clears them
 * again. The constructor, called through ButterKnife.bind in onCreateView, looks up each id in
 * source and stores the view in the matching field. unbind, called from onDestroyView, sets those
 * same fields back to null and works only once.
 */
package com.renredor.cn.renredor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renredor.cn.renredor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyActionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses null to detect a second call.
   */
  private MyActionFragment target;

  @UiThread
  public MyActionFragment_ViewBinding(MyActionFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to be in source with the stated type, and the quoted field name
    // is used in the error message if it is not.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Uses the untyped lookup because the empty field is declared as a plain View.
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", AppCompatTextView.class);
    target.tvShareCircleName = Utils.findRequiredViewAsType(source, R.id.tv_share_circle_name, "field 'tvShareCircleName'", AppCompatTextView.class);
    target.ivShareCover = Utils.findRequiredViewAsType(source, R.id.iv_share_cover, "field 'ivShareCover'", ImageView.class);
    target.tvShareCircleTxt = Utils.findRequiredViewAsType(source, R.id.tv_share_circle_txt, "field 'tvShareCircleTxt'", AppCompatTextView.class);
    target.tvShareJoinNum = Utils.findRequiredViewAsType(source, R.id.tv_share_join_num, "field 'tvShareJoinNum'", AppCompatTextView.class);
    target.ivShareQcode = Utils.findRequiredViewAsType(source, R.id.iv_share_qcode, "field 'ivShareQcode'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActionFragment target = this.target;
    // A second unbind fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so this binding no longer holds the fragment once the fields
    // are cleared.
    this.target = null;

    target.rlv = null;
    target.refreshLayout = null;
    target.empty = null;
    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvShareCircleName = null;
    target.ivShareCover = null;
    target.tvShareCircleTxt = null;
    target.tvShareJoinNum = null;
    target.ivShareQcode = null;
    target.share = null;
  }
}
