/*
 * Binds the video-play activity to its layout. The constructor looks up each required view in the
 * source tree, casts it and writes it into the activity's fields, then attaches one shared click
 * listener to seven of those views. The seven clickable views are also kept here, so unbind can
 * detach their listeners after nulling every activity field. A binding is made once and unbound
 * once; target doubles as the flag that shows whether unbind has already run.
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

import com.renredor.cn.renredor.R;
import com.renredor.cn.renredor.view.MyJzvdStd;

/**
 * Butter Knife binding for LearnDataVideoPlayActivity: fills its view fields and routes the clicks
 * of seven views to target.onClick; unbind undoes it.
 */
public class LearnDataVideoPlayActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value means the bindings are already
     * gone.
     */
    private LearnDataVideoPlayActivity target;

    /**
     * These seven references are kept only so that unbind can clear their click listeners.
     */
    private View tvWriteView;
    private View tvCourseView;
    private View rlVipView;
    private View ivShareView;
    private View ivLikeView;
    private View ivCollectView;
    /**
     * The back view has no activity field; this reference exists only to detach its listener.
     */
    private View ivLeftView;

    @UiThread
    public LearnDataVideoPlayActivity_ViewBinding(LearnDataVideoPlayActivity target) {
        // Activity form: it searches the window's decor view, so every id must be in the
        // activity's own layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LearnDataVideoPlayActivity_ViewBinding(final LearnDataVideoPlayActivity target, View source) {
        this.target = target;

        // One debouncing listener serves all seven views and forwards to target.onClick, which
        // must tell them apart by view id. Rapid repeated clicks are dropped rather than delivered
        // twice.
        DebouncingOnClickListener onClick = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        };
        // Throws if the id is missing or the view is of another type; the quoted text names the
        // field in the error message.
        target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", MyJzvdStd.class);
        target.rlvOutline = Utils.findRequiredViewAsType(source, R.id.rlv_outline, "field 'rlvOutline'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        // Clickable views are first found as a plain View and then cast, because the same instance
        // is also stored here and given the listener.
        View view = Utils.findRequiredView(source, R.id.tv_write, "field 'tvWrite' and method 'onClick'");
        target.tvWrite = Utils.castView(view, R.id.tv_write, "field 'tvWrite'", TextView.class);
        tvWriteView = view;
        view.setOnClickListener(onClick);
        target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.rlvComment = Utils.findRequiredViewAsType(source, R.id.rlv_comment, "field 'rlvComment'", RecyclerView.class);
        target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_course, "field 'tvCourse' and method 'onClick'");
        target.tvCourse = Utils.castView(view, R.id.tv_course, "field 'tvCourse'", TextView.class);
        tvCourseView = view;
        view.setOnClickListener(onClick);
        // vipTip is typed as View in the activity, so no cast is needed.
        view = Utils.findRequiredView(source, R.id.rl_vip, "field 'vipTip' and method 'onClick'");
        target.vipTip = view;
        rlVipView = view;
        view.setOnClickListener(onClick);
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        ivShareView = view;
        view.setOnClickListener(onClick);
        view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onClick'");
        target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
        ivLikeView = view;
        view.setOnClickListener(onClick);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ConstraintLayout.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", AppCompatTextView.class);
        target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
        target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        ivCollectView = view;
        view.setOnClickListener(onClick);
        target.ivShareCover = Utils.findRequiredViewAsType(source, R.id.iv_share_cover, "field 'ivShareCover'", ImageView.class);
        target.tvShareCouresTxt = Utils.findRequiredViewAsType(source, R.id.tv_share_coures_txt, "field 'tvShareCouresTxt'", AppCompatTextView.class);
        target.tvShareCourseName = Utils.findRequiredViewAsType(source, R.id.tv_share_course_name, "field 'tvShareCourseName'", AppCompatTextView.class);
        target.ivShareQcode = Utils.findRequiredViewAsType(source, R.id.iv_share_qcode, "field 'ivShareQcode'", ImageView.class);
        // Listener only: no field receives this view.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
        ivLeftView = view;
        view.setOnClickListener(onClick);
    }

    @Override
    @CallSuper
    public void unbind() {
        LearnDataVideoPlayActivity target = this.target;
        // A second call to unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the activity's references to the views, so they can be
        // collected once the view tree is gone.
        target.videoplayer = null;
        target.rlvOutline = null;
        target.tvTitle = null;
        target.ivCover = null;
        target.tvWrite = null;
        target.tvCourseName = null;
        target.tvPrice = null;
        target.rlvComment = null;
        target.ll1 = null;
        target.tvCourse = null;
        target.vipTip = null;
        target.ivShare = null;
        target.ivLike = null;
        target.share = null;
        target.tvUserName = null;
        target.ivUserHead = null;
        target.tvAuthor = null;
        target.ivCollect = null;
        target.ivShareCover = null;
        target.tvShareCouresTxt = null;
        target.tvShareCourseName = null;
        target.ivShareQcode = null;

        // Removing the listeners stops a later click from reaching a target that is no longer
        // bound.
        tvWriteView.setOnClickListener(null);
        tvWriteView = null;
        tvCourseView.setOnClickListener(null);
        tvCourseView = null;
        rlVipView.setOnClickListener(null);
        rlVipView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        ivLikeView.setOnClickListener(null);
        ivLikeView = null;
        ivCollectView.setOnClickListener(null);
        ivCollectView = null;
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
    }
}
