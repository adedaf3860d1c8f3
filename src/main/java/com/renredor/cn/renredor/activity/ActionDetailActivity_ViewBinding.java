/*
 * Connects ActionDetailActivity's view fields and click handler to a view tree, and later undoes
 * that. The constructor looks up each view by id under source, casts it to the field's type and
 * assigns it. Six views also get a DebouncingOnClickListener that forwards to target.onClick:
 * delete, comment, like, back, circle and share. Their View references are kept in this object.
 * unbind clears the target's fields and those listeners, and works only once for each binding.
 */
package com.renredor.cn.renredor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.view.MP3Player;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActionDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also uses it to detect a second call.
     */
    private ActionDetailActivity target;

    /**
     * Kept so unbind can detach the listeners. The delete, comment and like views also have fields
     * on the target; the back, circle and share views exist only here.
     */
    private View tvDeleteView;
    private View tvCommentView;
    private View llZanView;
    private View ivLeftView;
    private View rlCircleView;
    private View ivShareView;

    @UiThread
    public ActionDetailActivity_ViewBinding(ActionDetailActivity target) {
        // With no root given, binds against the window's decor view, so the activity's content
        // view has to be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActionDetailActivity_ViewBinding(final ActionDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view is not of
        // the given class. The quoted text names the field in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivSanjiao = Utils.findRequiredViewAsType(source, R.id.iv_sanjiao, "field 'ivSanjiao'", ImageView.class);
        target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", LinearLayout.class);
        target.ivCircleBg = Utils.findRequiredViewAsType(source, R.id.iv_circle_bg, "field 'ivCircleBg'", ImageView.class);
        target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tvCircleName'", TextView.class);
        target.ivCircleImg = Utils.findRequiredViewAsType(source, R.id.iv_circle_img, "field 'ivCircleImg'", ImageView.class);
        target.tvThemeName = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'tvThemeName'", TextView.class);
        target.tvOrganizationName = Utils.findRequiredViewAsType(source, R.id.tv_organization_name, "field 'tvOrganizationName'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.ivProblemImg = Utils.findRequiredViewAsType(source, R.id.iv_problem_img, "field 'ivProblemImg'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // A view with a click handler is looked up once as a plain View and cast for the field.
        // That same View gets the listener and is saved for unbind.
        View view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        tvDeleteView = view;
        // The debouncing listener ignores further clicks until a post after the accepted click has
        // run, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners forward the clicked view to the same target.onClick.
                target.onClick(p0);
            }
        });
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        // mp3 and jzVideo use custom view classes, and the same type check applies to them as to
        // the standard widgets.
        target.mp3 = Utils.findRequiredViewAsType(source, R.id.mp3, "field 'mp3'", MP3Player.class);
        target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", JzvdStd.class);
        target.rlvImg = Utils.findRequiredViewAsType(source, R.id.rlv_img, "field 'rlvImg'", RecyclerView.class);
        target.rlvHead = Utils.findRequiredViewAsType(source, R.id.rlv_head, "field 'rlvHead'", RecyclerView.class);
        target.rlvComment = Utils.findRequiredViewAsType(source, R.id.rlv_comment, "field 'rlvComment'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onClick'");
        target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
        tvCommentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
        target.tvGoodNum = Utils.findRequiredViewAsType(source, R.id.tv_good_num, "field 'tvGoodNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_zan, "field 'llZan' and method 'onClick'");
        target.llZan = Utils.castView(view, R.id.ll_zan, "field 'llZan'", LinearLayout.class);
        llZanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
        // The user name and the share texts are bound as AppCompatTextView, so the layout must use
        // that class or a subclass for these ids.
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", AppCompatTextView.class);
        target.ivShareCover = Utils.findRequiredViewAsType(source, R.id.iv_share_cover, "field 'ivShareCover'", ImageView.class);
        target.tvShareCircleTxt = Utils.findRequiredViewAsType(source, R.id.tv_share_circle_txt, "field 'tvShareCircleTxt'", AppCompatTextView.class);
        target.ivShare1 = Utils.findRequiredViewAsType(source, R.id.iv_share1, "field 'ivShare1'", ImageView.class);
        target.ivShare2 = Utils.findRequiredViewAsType(source, R.id.iv_share2, "field 'ivShare2'", ImageView.class);
        target.tvShareJoinNum = Utils.findRequiredViewAsType(source, R.id.tv_share_join_num, "field 'tvShareJoinNum'", AppCompatTextView.class);
        target.ivShareQcode = Utils.findRequiredViewAsType(source, R.id.iv_share_qcode, "field 'ivShareQcode'", ImageView.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ConstraintLayout.class);
        target.tvShareCircleName = Utils.findRequiredViewAsType(source, R.id.tv_share_circle_name, "field 'tvShareCircleName'", AppCompatTextView.class);
        // The back button is bound only for its click; the activity has no field for it, so
        // nothing is assigned on target.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The circle row, like the back button, gets only a click listener.
        view = Utils.findRequiredView(source, R.id.rl_circle, "method 'onClick'");
        rlCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The share icon gets only a click listener; the share layout it relates to is bound
        // separately as the share field.
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Subclasses that override this must call it. A second call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        ActionDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeat call fails at the check above and does
        // not run the clears again.
        this.target = null;

        // Nulling these fields drops the activity's references into the view tree, so the views
        // can be released once the activity no longer needs them.
        target.tvTitle = null;
        target.ivSanjiao = null;
        target.llVideo = null;
        target.ivCircleBg = null;
        target.tvCircleName = null;
        target.ivCircleImg = null;
        target.tvThemeName = null;
        target.tvOrganizationName = null;
        target.tvNum = null;
        target.ivProblemImg = null;
        target.tvName = null;
        target.ivVip = null;
        target.tvTime = null;
        target.tvDelete = null;
        target.tvDetail = null;
        target.mp3 = null;
        target.jzVideo = null;
        target.rlvImg = null;
        target.rlvHead = null;
        target.rlvComment = null;
        target.refreshLayout = null;
        target.tvComment = null;
        target.ivZan = null;
        target.tvGoodNum = null;
        target.llZan = null;
        target.ivUserHead = null;
        target.tvUserName = null;
        target.ivShareCover = null;
        target.tvShareCircleTxt = null;
        target.ivShare1 = null;
        target.ivShare2 = null;
        target.tvShareJoinNum = null;
        target.ivShareQcode = null;
        target.share = null;
        target.tvShareCircleName = null;

        // Listeners are removed from the views themselves because each anonymous listener holds
        // the target activity. The saved references are then dropped.
        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;
        tvCommentView.setOnClickListener(null);
        tvCommentView = null;
        llZanView.setOnClickListener(null);
        llZanView = null;
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        rlCircleView.setOnClickListener(null);
        rlCircleView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
    }
}
