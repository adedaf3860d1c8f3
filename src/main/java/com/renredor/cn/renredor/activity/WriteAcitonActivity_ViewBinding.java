/*
 * Binds five views of WriteAcitonActivity to its fields by resource id, including the organization
 * name view, and clears them in unbind. Each lookup uses Utils.findRequiredViewAsType, which
 * throws an exception naming the field if the id is missing or the view is the wrong type. unbind
 * may succeed only once; target becomes null and any later call throws IllegalStateException.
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

public class WriteAcitonActivity_ViewBinding implements Unbinder {
  private WriteAcitonActivity target;

  @UiThread
  public WriteAcitonActivity_ViewBinding(WriteAcitonActivity target) {
    // Searches the whole activity layout by starting from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteAcitonActivity_ViewBinding(WriteAcitonActivity target, View source) {
    this.target = target;

    target.tvThemeName = Utils.findRequiredViewAsType(source, R.id.tv_theme_name, "field 'tvThemeName'", TextView.class);
    target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tvCircleName'", TextView.class);
    target.tvOrganizationName = Utils.findRequiredViewAsType(source, R.id.tv_organization_name, "field 'tvOrganizationName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteAcitonActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvThemeName = null;
    target.tvCircleName = null;
    target.tvOrganizationName = null;
    target.tvNum = null;
    target.ivImg = null;
  }
}
