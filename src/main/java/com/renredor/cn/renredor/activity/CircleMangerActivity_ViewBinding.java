/*
 * Wires CircleMangerActivity to its layout: the constructor finds each view by id under a root
 * view, stores it in the activity's matching field, and gives four of them a debouncing click
 * listener that forwards to the activity's onClick. unbind reverses this, nulling the fields and
 * detaching the listeners. It works only once, because it clears target first and a second call
 * finds it null and throws.
 */
package com.renredor.cn.renredor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renredor.cn.renredor.R;

public class CircleMangerActivity_ViewBinding implements Unbinder {
  private CircleMangerActivity target;

  /**
   * Kept so unbind can remove the click listeners from these views after the activity's own fields
   * are nulled.
   */
  private View ivLeftView;
  private View tvTimeView;
  private View swView;
  private View tvLoginOutView;

  @UiThread
  public CircleMangerActivity_ViewBinding(CircleMangerActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleMangerActivity_ViewBinding(final CircleMangerActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Throws if the id is absent; the description names the field and method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener drops a click arriving right after another, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw, "field 'sw' and method 'onClick'");
    target.sw = Utils.castView(view, R.id.sw, "field 'sw'", Switch.class);
    swView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'onClick'");
    target.tvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
    tvLoginOutView = view;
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
    CircleMangerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest makes any later unbind call hit the exception above.
    this.target = null;

    target.tvTitle = null;
    target.ivLeft = null;
    target.tvTime = null;
    target.sw = null;
    target.tvLoginOut = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    swView.setOnClickListener(null);
    swView = null;
    tvLoginOutView.setOnClickListener(null);
    tvLoginOutView = null;
  }
}
