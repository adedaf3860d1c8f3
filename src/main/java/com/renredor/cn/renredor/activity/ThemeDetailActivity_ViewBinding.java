/*
 * Binds ThemeDetailActivity's views to its fields and routes the clicks of six of them to its
 * single onClick method, implementing Butter Knife's Unbinder. The constructor looks up each view
 * by id under the given root, casts it, assigns it to the activity field and, for clickable ones,
 * installs a listener that forwards to target.onClick. Those clickable views are also kept in this
 * object's own fields so that unbind can later detach their listeners. unbind must run at most
 * once, after binding, and it clears both the activity's view fields and the listeners.
 */
package com.renredor.cn.renredor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renredor.cn.renredor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ThemeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which is how a second unbind call
   * is detected.
   */
  private ThemeDetailActivity target;

  /**
   * Clickable views are kept here, separate from the activity's fields, because iv_left and
   * btn_join have no matching activity field, yet unbind still has to remove their listeners.
   */
  private View rlCircleView;

  private View btnWriteView;

  private View rlJionView;

  private View ivRightView;

  private View ivLeftView;

  private View btnJoinView;

  /**
   * Binds against the activity's window decor view, so every id below must exist somewhere in the
   * activity's inflated content; call it only after setContentView.
   */
  @UiThread
  public ThemeDetailActivity_ViewBinding(ThemeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws with the quoted field or method description when the id is absent from
   * source, and the cast step throws when the view is not of the declared type, so a layout that
   * drops or retypes any of these ids fails here rather than later at use.
   */
  @UiThread
  public ThemeDetailActivity_ViewBinding(final ThemeDetailActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tvCircleName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // For views that are both a field and a click target, the raw view is found once, then cast
    // for the field and reused for the listener and the saved reference.
    View view = Utils.findRequiredView(source, R.id.rl_circle, "field 'rlCircle' and method 'onClick'");
    target.rlCircle = Utils.castView(view, R.id.rl_circle, "field 'rlCircle'", RelativeLayout.class);
    rlCircleView = view;
    // The debouncing listener passes the tapped view on, so target.onClick can tell its sources
    // apart by view id; rapid repeated taps are suppressed before reaching it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlv = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'rlv'", RecyclerView.class);
    target.rlvAction = Utils.findRequiredViewAsType(source, R.id.rlv_action, "field 'rlvAction'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_write, "field 'btnWrite' and method 'onClick'");
    target.btnWrite = Utils.castView(view, R.id.btn_write, "field 'btnWrite'", Button.class);
    btnWriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", AppCompatTextView.class);
    target.tvShareThemeName = Utils.findRequiredViewAsType(source, R.id.tv_share_theme_name, "field 'tvShareThemeName'", AppCompatTextView.class);
    target.tvShareCircleName = Utils.findRequiredViewAsType(source, R.id.tv_share_circle_name, "field 'tvShareCircleName'", AppCompatTextView.class);
    target.ivShareCover = Utils.findRequiredViewAsType(source, R.id.iv_share_cover, "field 'ivShareCover'", ImageView.class);
    target.tvShareCircleTxt = Utils.findRequiredViewAsType(source, R.id.tv_share_circle_txt, "field 'tvShareCircleTxt'", AppCompatTextView.class);
    target.ivShare1 = Utils.findRequiredViewAsType(source, R.id.iv_share1, "field 'ivShare1'", ImageView.class);
    target.ivShare2 = Utils.findRequiredViewAsType(source, R.id.iv_share2, "field 'ivShare2'", ImageView.class);
    target.tvShareJoinNum = Utils.findRequiredViewAsType(source, R.id.tv_share_join_num, "field 'tvShareJoinNum'", AppCompatTextView.class);
    target.ivShareQcode = Utils.findRequiredViewAsType(source, R.id.iv_share_qcode, "field 'ivShareQcode'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivUserHead2 = Utils.findRequiredViewAsType(source, R.id.iv_user_head2, "field 'ivUserHead2'", ImageView.class);
    target.tvUserName2 = Utils.findRequiredViewAsType(source, R.id.tv_user_name2, "field 'tvUserName2'", AppCompatTextView.class);
    target.tvShareCircleName2 = Utils.findRequiredViewAsType(source, R.id.tv_share_circle_name2, "field 'tvShareCircleName2'", AppCompatTextView.class);
    target.ivShareCover2 = Utils.findRequiredViewAsType(source, R.id.iv_share_cover2, "field 'ivShareCover2'", ImageView.class);
    target.tvShareCircleTxt2 = Utils.findRequiredViewAsType(source, R.id.tv_share_circle_txt2, "field 'tvShareCircleTxt2'", AppCompatTextView.class);
    target.tvShareJoinNum2 = Utils.findRequiredViewAsType(source, R.id.tv_share_join_num2, "field 'tvShareJoinNum2'", AppCompatTextView.class);
    target.ivShareQcode2 = Utils.findRequiredViewAsType(source, R.id.iv_share_qcode2, "field 'ivShareQcode2'", ImageView.class);
    target.share2 = Utils.findRequiredViewAsType(source, R.id.share2, "field 'share2'", ConstraintLayout.class);
    // The iv_left and btn_join views are only click targets; the activity gets no field for them,
    // so only the local reference and listener are set.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_join, "method 'onClick'");
    btnJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call super, because it is what releases the bindings.
   */
  @Override
  @CallSuper
  public void unbind() {
    ThemeDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the binding stops referencing the activity even if a
    // later step throws.
    this.target = null;

    // Nulling every view field lets the activity drop its references to the view hierarchy.
    target.tvTitle = null;
    target.tvCircleName = null;
    target.tvType = null;
    target.rlCircle = null;
    target.rlv = null;
    target.rlvAction = null;
    target.refreshLayout = null;
    target.btnWrite = null;
    target.tvPrice = null;
    target.tvBottomTime = null;
    target.rlJion = null;
    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvShareThemeName = null;
    target.tvShareCircleName = null;
    target.ivShareCover = null;
    target.tvShareCircleTxt = null;
    target.ivShare1 = null;
    target.ivShare2 = null;
    target.tvShareJoinNum = null;
    target.ivShareQcode = null;
    target.share = null;
    target.ivRight = null;
    target.ivUserHead2 = null;
    target.tvUserName2 = null;
    target.tvShareCircleName2 = null;
    target.ivShareCover2 = null;
    target.tvShareCircleTxt2 = null;
    target.tvShareJoinNum2 = null;
    target.ivShareQcode2 = null;
    target.share2 = null;

    // Each listener captured target, so removing it stops a view that outlives this binding from
    // calling into the activity; the reference is then dropped too.
    rlCircleView.setOnClickListener(null);
    rlCircleView = null;
    btnWriteView.setOnClickListener(null);
    btnWriteView = null;
    rlJionView.setOnClickListener(null);
    rlJionView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    btnJoinView.setOnClickListener(null);
    btnJoinView = null;
  }
}
