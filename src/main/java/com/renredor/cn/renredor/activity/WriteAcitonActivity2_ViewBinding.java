/*
 * Binds five views of WriteAcitonActivity2 to its fields by resource id, and clears them again in
 * unbind. Each lookup uses Utils.findRequiredViewAsType, which throws an exception naming the
 * field if the id is missing or the view has another type. Bindings can be cleared only once:
 * after unbind, target is null and a second call throws.
 */
package com.renredor.cn.renredor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renredor.cn.renredor.R;

public class WriteAcitonActivity2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null value is how a second unbind is detected.
   */
  private WriteAcitonActivity2 target;

  @UiThread
  public WriteAcitonActivity2_ViewBinding(WriteAcitonActivity2 target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteAcitonActivity2_ViewBinding(WriteAcitonActivity2 target, View source) {
    this.target = target;

    target.tvThemeName = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'tvThemeName'", TextView.class);
    target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tvCircleName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteAcitonActivity2 target = this.target;
    // Guards against a double unbind, because the fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvThemeName = null;
    target.tvCircleName = null;
    target.tvNum = null;
    target.ivImg = null;
    target.iv_delete = null;
  }
}
