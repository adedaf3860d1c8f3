/*
 * Connects CircleSummaryFragment's annotated fields to views in its inflated layout and sends
 * clicks on the follow label and the agency row to the fragment's onClick. The constructor looks
 * up every view by id and throws if one is missing or of the wrong type. unbind reverses all of
 * this and may run only once per binding.
 */
package com.renredor.cn.renredor.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renredor.cn.renredor.R;

public class CircleSummaryFragment_ViewBinding implements Unbinder {
  private CircleSummaryFragment target;

  /**
   * These two views are kept so unbind can detach the listeners it attached.
   */
  private View tvConcernView;
  private View rlAgencyView;

  @UiThread
  public CircleSummaryFragment_ViewBinding(final CircleSummaryFragment target, View source) {
    this.target = target;

    View view;
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.tvCanGet = Utils.findRequiredViewAsType(source, R.id.tv_can_get, "field 'tvCanGet'", TextView.class);
    target.tvFitUser = Utils.findRequiredViewAsType(source, R.id.tv_fit_user, "field 'tvFitUser'", TextView.class);
    // The follow label is looked up once as a plain View, so the same instance is cast into the
    // field and also given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_concern, "field 'tvConcern' and method 'onClick'");
    target.tvConcern = Utils.castView(view, R.id.tv_concern, "field 'tvConcern'", TextView.class);
    tvConcernView = view;
    // DebouncingOnClickListener drops a click that arrives straight after another one, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agency, "method 'onClick'");
    rlAgencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleSummaryFragment target = this.target;
    // Clearing target first makes a second unbind call fail here instead of working on fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvName = null;
    target.tvType = null;
    target.tvSummary = null;
    target.tvCanGet = null;
    target.tvFitUser = null;
    target.tvConcern = null;

    // Removing the listeners stops these views from holding a reference to the fragment after
    // unbinding.
    tvConcernView.setOnClickListener(null);
    tvConcernView = null;
    rlAgencyView.setOnClickListener(null);
    rlAgencyView = null;
  }
}
