/*
 * Binds the agency screen's views by id into the fields of an AgencyActivity and sends taps on
 * three of them to the activity's onClick, and unbind undoes both. The constructor must run before
 * the activity reads those fields. unbind may run once only, because it clears the target and a
 * second call throws. The three clickable views have fields of their own so their listeners can
 * still be removed after the activity's fields are nulled.
 */
package com.renredor.cn.renredor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.renredor.cn.renredor.R;

public class AgencyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private AgencyActivity target;

  /**
   * Kept only so unbind can detach this view's click listener; the next two fields serve the same
   * purpose.
   */
  private View view2131296551;

  private View view2131296985;

  private View view2131296568;

  @UiThread
  public AgencyActivity_ViewBinding(AgencyActivity target) {
    // Looks the views up under the window's decor view, so the activity must have set its content
    // view before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgencyActivity_ViewBinding(final AgencyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no such view, with a message naming the field and method it was
    // wanted for. Every required lookup below fails the same way, so a missing id stops binding
    // partway through.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    view2131296551 = view;
    // The debouncing listener ignores a repeated tap that comes before the previous one has been
    // handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
    target.fly = Utils.findRequiredViewAsType(source, R.id.fly, "field 'fly'", FrameLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onClick'");
    target.tvFollow = Utils.castView(view, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    view2131296985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvAuthTag = Utils.findRequiredViewAsType(source, R.id.tv_auth_tag, "field 'tvAuthTag'", TextView.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", AppCompatTextView.class);
    target.tvUserTxt = Utils.findRequiredViewAsType(source, R.id.tv_user_txt, "field 'tvUserTxt'", AppCompatTextView.class);
    target.tvShareAgencyTxt = Utils.findRequiredViewAsType(source, R.id.tv_share_agency_txt, "field 'tvShareAgencyTxt'", AppCompatTextView.class);
    target.ivShareCover = Utils.findRequiredViewAsType(source, R.id.iv_share_cover, "field 'ivShareCover'", ImageView.class);
    target.tvShareAgencyName = Utils.findRequiredViewAsType(source, R.id.tv_share_agency_name, "field 'tvShareAgencyName'", TextView.class);
    target.ivShareQcode = Utils.findRequiredViewAsType(source, R.id.iv_share_qcode, "field 'ivShareQcode'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ConstraintLayout.class);
    // iv_share has no field in the activity and is bound for its click alone, so onClick has to
    // tell the three views apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    view2131296568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgencyActivity target = this.target;
    // A second unbind call ends here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity must not use any of these fields.
    target.ivLeft = null;
    target.ivImg = null;
    target.iv_bg = null;
    target.tvName = null;
    target.tvType = null;
    target.tvSummary = null;
    target.tab = null;
    target.fly = null;
    target.tvAddress = null;
    target.tvFollow = null;
    target.tvAuthTag = null;
    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvUserTxt = null;
    target.tvShareAgencyTxt = null;
    target.ivShareCover = null;
    target.tvShareAgencyName = null;
    target.ivShareQcode = null;
    target.share = null;

    // Removing the listeners drops the anonymous classes that hold the activity; only then are the
    // view fields cleared.
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296985.setOnClickListener(null);
    view2131296985 = null;
    view2131296568.setOnClickListener(null);
    view2131296568 = null;
  }
}
