/*
 * Assigns PermissionHintWindowHolder's content and title TextViews from the inflated view, with no
 * click handling. unbind nulls both and throws if called a second time.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class PermissionHintWindowHolder_ViewBinding implements Unbinder {
  private PermissionHintWindowHolder target;

  public PermissionHintWindowHolder_ViewBinding(PermissionHintWindowHolder target, View source) {
    this.target = target;

    // A lookup fails if either id is missing or is not a TextView.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PermissionHintWindowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvTitle = null;
  }
}
