/*
 * Wires ThemeListActivity's view fields to views found under a source view and routes taps on
 * three views to the activity's onClick through debouncing listeners; unbind undoes both. Each
 * lookup is required, so the constructor must run after the activity's layout is set, or it throws
 * on the first missing id. The view7f fields keep the three clickable views so unbind can detach
 * their listeners later. unbind works once; a second call throws because the target reference is
 * already cleared.
 */
package com.renredor.cn.renredor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renredor.cn.renredor.R;

public class ThemeListActivity_ViewBinding implements Unbinder {
  private ThemeListActivity target;

  private View view7f090061;

  private View view7f0901f1;

  private View view7f090127;

  @UiThread
  public ThemeListActivity_ViewBinding(ThemeListActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThemeListActivity_ViewBinding(final ThemeListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    // btn_write is both a field and a click target, so it is looked up once and then cast, letting
    // the same view be kept for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_write, "field 'btnWrite' and method 'onClick'");
    target.btnWrite = Utils.castView(view, R.id.btn_write, "field 'btnWrite'", Button.class);
    view7f090061 = view;
    // The debouncing listener collapses rapid repeated taps into a single onClick call on the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvBottomTime = Utils.findRequiredViewAsType(source, R.id.tv_bottom_time, "field 'tvBottomTime'", TextView.class);
    target.btnJoin = Utils.findRequiredViewAsType(source, R.id.btn_join, "field 'btnJoin'", Button.class);
    view = Utils.findRequiredView(source, R.id.rl_jion, "field 'rlJion' and method 'onClick'");
    target.rlJion = Utils.castView(view, R.id.rl_jion, "field 'rlJion'", RelativeLayout.class);
    view7f0901f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_left has no field on the target; only its listener is set, and the view is kept in
    // view7f090127 purely so unbind can clear it.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view7f090127 = view;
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
    ThemeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets is what makes a repeated unbind hit the exception
    // above.
    this.target = null;

    target.tvTitle = null;
    target.rlv = null;
    target.empty = null;
    target.btnWrite = null;
    target.tvPrice = null;
    target.tvBottomTime = null;
    target.btnJoin = null;
    target.rlJion = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    view7f090061.setOnClickListener(null);
    view7f090061 = null;
    view7f0901f1.setOnClickListener(null);
    view7f0901f1 = null;
    view7f090127.setOnClickListener(null);
    view7f090127 = null;
  }
}
