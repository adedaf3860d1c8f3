/*
 * Looks up seven views in an AnswerDetailActivity's layout, assigns them to that activity's
 * fields, and clears them again on unbind. The one-argument constructor searches the window's
 * decor view, while the two-argument form accepts any root view. Each lookup is required, so a
 * missing id or a view of the wrong type makes the constructor throw instead of leaving a field
 * null.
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

/**
 * Provides unbinding for {@link AnswerDetailActivity} target view
 */
public class AnswerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as released.
   */
  private AnswerDetailActivity target;

  @UiThread
  public AnswerDetailActivity_ViewBinding(AnswerDetailActivity target) {
    // Uses the decor view as the search root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerDetailActivity_ViewBinding(AnswerDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not an
    // ImageView. The quoted text names the field in that error.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", AppCompatTextView.class);
    target.ivShareCover = Utils.findRequiredViewAsType(source, R.id.iv_share_cover, "field 'ivShareCover'", ImageView.class);
    target.tvShareQTxt = Utils.findRequiredViewAsType(source, R.id.tv_share_q_txt, "field 'tvShareQTxt'", AppCompatTextView.class);
    target.tvShareATxt = Utils.findRequiredViewAsType(source, R.id.tv_share_a_txt, "field 'tvShareATxt'", AppCompatTextView.class);
    target.ivShareQcode = Utils.findRequiredViewAsType(source, R.id.iv_share_qcode, "field 'ivShareQcode'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled before the views are cleared.
    AnswerDetailActivity target = this.target;
    // A second call to unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer holds its views after unbind.
    target.ivUserHead = null;
    target.tvUserName = null;
    target.ivShareCover = null;
    target.tvShareQTxt = null;
    target.tvShareATxt = null;
    target.ivShareQcode = null;
    target.share = null;
  }
}
