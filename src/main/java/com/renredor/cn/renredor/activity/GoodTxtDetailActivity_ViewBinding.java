/*
 * Sets the six @BindView fields of GoodTxtDetailActivity to views found under a root view, and
 * sets them back to null in unbind. The one-argument constructor uses the window's decor view as
 * that root.
 */
package com.renredor.cn.renredor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renredor.cn.renredor.R;

public class GoodTxtDetailActivity_ViewBinding implements Unbinder {
  private GoodTxtDetailActivity target;

  @UiThread
  public GoodTxtDetailActivity_ViewBinding(GoodTxtDetailActivity target) {
    // The decor view is the root of the whole window, so the lookup needs setContentView to have
    // run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodTxtDetailActivity_ViewBinding(GoodTxtDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", AppCompatTextView.class);
    target.tvShareCourseName = Utils.findRequiredViewAsType(source, R.id.tv_share_course_name, "field 'tvShareCourseName'", AppCompatTextView.class);
    target.ivShareCover = Utils.findRequiredViewAsType(source, R.id.iv_share_cover, "field 'ivShareCover'", ImageView.class);
    target.ivShareQcode = Utils.findRequiredViewAsType(source, R.id.iv_share_qcode, "field 'ivShareQcode'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodTxtDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call hits the check above.
    this.target = null;

    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvShareCourseName = null;
    target.ivShareCover = null;
    target.ivShareQcode = null;
    target.share = null;
  }
}
