/*
 * Binds CheckInfoActivity's title, tab layout and container fields from its layout and sends
 * clicks on the back icon to the activity's onClick(). unbind clears those fields and removes the
 * listener. The lookups are required, so a missing id or a view of the wrong type fails
 * construction.
 */
package com.renredor.cn.renredor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.renredor.cn.renredor.R;

/**
 * Provides unbinding for {@link CheckInfoActivity} target view
 */
public class CheckInfoActivity_ViewBinding implements Unbinder {
  private CheckInfoActivity target;

  /**
   * Kept only so unbind can detach its click listener, because the activity has no field for this
   * view.
   */
  private View ivLeftView;

  @UiThread
  public CheckInfoActivity_ViewBinding(CheckInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInfoActivity_ViewBinding(final CheckInfoActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
    target.fly = Utils.findRequiredViewAsType(source, R.id.fly, "field 'fly'", FrameLayout.class);
    ivLeftView = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    // The debouncing listener filters out rapid repeat taps before doClick runs.
    ivLeftView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInfoActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tab = null;
    target.fly = null;

    // Removing the listener drops the view's reference to the listener, which captures target.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
