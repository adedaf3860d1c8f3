/*
 * Binds the views of an ActionRecommentFragment layout to its fields and clears them again. The
 * constructor looks up each view by id in the given root view and assigns it to the matching
 * field. unbind nulls the same fields so the fragment stops holding the view tree. The constructor
 * must run before any of these fields is read, and unbind may run only once per binding.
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

public class ActionRecommentFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the binding as already cleared.
   */
  private ActionRecommentFragment target;

  @UiThread
  public ActionRecommentFragment_ViewBinding(ActionRecommentFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source, naming the field in the message; the
    // typed variant also fails if the view is not of the given class.
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // empty is bound as a plain View, so no class check is made for it.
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
    ActionRecommentFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
