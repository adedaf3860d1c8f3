/*
 * Binds six views of ProblemDetailActivity to its fields and clears them again. Each view is found
 * by id under the given root and type-checked by Butterknife's Utils.findRequiredViewAsType, which
 * throws if the view is missing or of another class. unbind drops the target and nulls the same
 * fields.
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

public class ProblemDetailActivity_ViewBinding implements Unbinder {
    private ProblemDetailActivity target;

    @UiThread
    public ProblemDetailActivity_ViewBinding(ProblemDetailActivity target) {
        // Without an explicit root, the whole window's decor view is searched, so this constructor
        // must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProblemDetailActivity_ViewBinding(ProblemDetailActivity target, View source) {
        this.target = target;

        target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", AppCompatTextView.class);
        target.ivShareCover = Utils.findRequiredViewAsType(source, R.id.iv_share_cover, "field 'ivShareCover'", ImageView.class);
        target.tvShareQTxt = Utils.findRequiredViewAsType(source, R.id.tv_share_q_txt, "field 'tvShareQTxt'", AppCompatTextView.class);
        target.ivShareQcode = Utils.findRequiredViewAsType(source, R.id.iv_share_qcode, "field 'ivShareQcode'", ImageView.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProblemDetailActivity target = this.target;
        // unbind may run only once. A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivUserHead = null;
        target.tvUserName = null;
        target.ivShareCover = null;
        target.tvShareQTxt = null;
        target.ivShareQcode = null;
        target.share = null;
    }
}
