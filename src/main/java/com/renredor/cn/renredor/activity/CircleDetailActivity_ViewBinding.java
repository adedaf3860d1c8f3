/*
 * Binds 32 views of CircleDetailActivity's layout to its fields and routes clicks on seven of them
 * to the activity's onClick(View). Each clickable view is looked up once, cast into its activity
 * field and also kept in a private field here, so unbind can remove its listener later. The
 * lookups are required, so a missing id or a view of the wrong type fails construction. unbind
 * nulls each field the constructor set and detaches each listener it added, and a second call
 * throws.
 */
package com.renredor.cn.renredor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.renredor.cn.renredor.R;

/**
 * Provides unbinding for {@link CircleDetailActivity} target view
 */
public class CircleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private CircleDetailActivity target;

  /**
   * This and the next six fields hold the clickable views only so unbind can detach their
   * listeners.
   */
  private View ivLeftView;

  private View tvShareView;

  private View tvMangeView;

  private View tvAllThemeView;

  private View rlThemeView;

  private View rlJionView;

  private View btnWriteView;

  @UiThread
  public CircleDetailActivity_ViewBinding(CircleDetailActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleDetailActivity_ViewBinding(final CircleDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found once, cast into the activity field, saved for unbind,
    // then given a listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description names both the field and the method, and it appears in the exception if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onClick'");
    // castView checks that the view found is an ImageView and throws with the same description if
    // it is not.
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the activity's single onClick receives which of the
        // seven views was tapped.
        target.onClick(p0);
      }
    });
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
    target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tvCircleName'", TextView.class);
    target.tvOrganizationName = Utils.findRequiredViewAsType(source, R.id.tv_organization_name, "field 'tvOrganizationName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mange, "field 'tvMange' and method 'onClick'");
    target.tvMange = Utils.castView(view, R.id.tv_mange, "field 'tvMange'", TextView.class);
    tvMangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_theme, "field 'tvAllTheme' and method 'onClick'");
    target.tvAllTheme = Utils.castView(view, R.id.tv_all_theme, "field 'tvAllTheme'", TextView.class);
    tvAllThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvThemeName = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'tvThemeName'", TextView.class);
    target.ivThemeImg = Utils.findRequiredViewAsType(source, R.id.iv_theme_img, "field 'ivThemeImg'", ImageView.class);
    target.tvThemeNum = Utils.findRequiredViewAsType(source, R.id.tv_theme_num, "field 'tvThemeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_theme, "field 'rlTheme' and method 'onClick'");
    target.rlTheme = Utils.castView(view, R.id.rl_theme, "field 'rlTheme'", RelativeLayout.class);
    rlThemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are fetched with the single typed lookup and never stored here.
    target.tvZanwu = Utils.findRequiredViewAsType(source, R.id.tv_zanwu, "field 'tvZanwu'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", CommonTabLayout.class);
    target.fly = Utils.findRequiredViewAsType(source, R.id.fly, "field 'fly'", FrameLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvBottomTime = Utils.findRequiredViewAsType(source, R.id.tv_bottom_time, "field 'tvBottomTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_jion, "field 'rlJion' and method 'onClick'");
    target.rlJion = Utils.castView(view, R.id.rl_jion, "field 'rlJion'", RelativeLayout.class);
    rlJionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description keeps the field name btn_write exactly as the activity declares it.
    view = Utils.findRequiredView(source, R.id.btn_write, "field 'btn_write' and method 'onClick'");
    target.btn_write = Utils.castView(view, R.id.btn_write, "field 'btn_write'", Button.class);
    btnWriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views, from iv_user_head through share, have no click binding and are set as
    // fields only.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", AppCompatTextView.class);
    target.tvShareCircleName = Utils.findRequiredViewAsType(source, R.id.tv_share_circle_name, "field 'tvShareCircleName'", AppCompatTextView.class);
    target.ivShareCover = Utils.findRequiredViewAsType(source, R.id.iv_share_cover, "field 'ivShareCover'", ImageView.class);
    target.tvShareCircleTxt = Utils.findRequiredViewAsType(source, R.id.tv_share_circle_txt, "field 'tvShareCircleTxt'", AppCompatTextView.class);
    target.ivShare1 = Utils.findRequiredViewAsType(source, R.id.iv_share1, "field 'ivShare1'", ImageView.class);
    target.ivShare2 = Utils.findRequiredViewAsType(source, R.id.iv_share2, "field 'ivShare2'", ImageView.class);
    target.tvShareJoinNum = Utils.findRequiredViewAsType(source, R.id.tv_share_join_num, "field 'tvShareJoinNum'", AppCompatTextView.class);
    target.ivShareQcode = Utils.findRequiredViewAsType(source, R.id.iv_share_qcode, "field 'ivShareQcode'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be nulled before the fields are cleared.
    CircleDetailActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound.
    target.tvTitle = null;
    target.ivLeft = null;
    target.ivCircle = null;
    target.tvCircleName = null;
    target.tvOrganizationName = null;
    target.tvNum = null;
    target.tvTime = null;
    target.tvShare = null;
    target.tvMange = null;
    target.tvSummary = null;
    target.tvAllTheme = null;
    target.tvThemeName = null;
    target.ivThemeImg = null;
    target.tvThemeNum = null;
    target.rlTheme = null;
    target.tvZanwu = null;
    target.tablayout = null;
    target.fly = null;
    target.tvPrice = null;
    target.tvBottomTime = null;
    target.rlJion = null;
    target.btn_write = null;
    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvShareCircleName = null;
    target.ivShareCover = null;
    target.tvShareCircleTxt = null;
    target.ivShare1 = null;
    target.ivShare2 = null;
    target.tvShareJoinNum = null;
    target.ivShareQcode = null;
    target.share = null;

    // Each listener captures target, so removing it stops the view from keeping the activity
    // reachable.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvMangeView.setOnClickListener(null);
    tvMangeView = null;
    tvAllThemeView.setOnClickListener(null);
    tvAllThemeView = null;
    rlThemeView.setOnClickListener(null);
    rlThemeView = null;
    rlJionView.setOnClickListener(null);
    rlJionView = null;
    // Last clickable view; once it is cleared, no listener added in the constructor remains.
    btnWriteView.setOnClickListener(null);
    btnWriteView = null;
  }
}
