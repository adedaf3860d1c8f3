/*
 * Binds the seven @BindView fields of LearnDataVideoDetailActivity. The constructor looks each
 * view up by id under a root view and assigns it, and unbind later nulls every field and the
 * stored target. A second unbind throws IllegalStateException.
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

public class LearnDataVideoDetailActivity_ViewBinding implements Unbinder {
  private LearnDataVideoDetailActivity target;

  @UiThread
  public LearnDataVideoDetailActivity_ViewBinding(LearnDataVideoDetailActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LearnDataVideoDetailActivity_ViewBinding(LearnDataVideoDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the view is missing or has a
    // different type.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", AppCompatTextView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", AppCompatTextView.class);
    target.ivShareCover = Utils.findRequiredViewAsType(source, R.id.iv_share_cover, "field 'ivShareCover'", ImageView.class);
    target.tvShareCouresTxt = Utils.findRequiredViewAsType(source, R.id.tv_share_coures_txt, "field 'tvShareCouresTxt'", AppCompatTextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ConstraintLayout.class);
    target.iv_share_qcode = Utils.findRequiredViewAsType(source, R.id.iv_share_qcode, "field 'iv_share_qcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnDataVideoDetailActivity target = this.target;
    // The target is cleared before the fields, so a repeated call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvCourseName = null;
    target.ivShareCover = null;
    target.tvShareCouresTxt = null;
    target.share = null;
    target.iv_share_qcode = null;
  }
}
