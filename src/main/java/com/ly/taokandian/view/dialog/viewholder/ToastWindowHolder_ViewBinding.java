/*
 * Binds a ToastWindowHolder to its layout by looking up the required tv_content TextView in the
 * source view. unbind() releases that reference, and calling unbind() a second time throws
 * IllegalStateException.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class ToastWindowHolder_ViewBinding implements Unbinder {
  private ToastWindowHolder target;

  public ToastWindowHolder_ViewBinding(ToastWindowHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    ToastWindowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
