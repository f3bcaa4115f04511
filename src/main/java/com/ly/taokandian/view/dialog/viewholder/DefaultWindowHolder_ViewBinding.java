/*
 * Butter Knife binding for the default dialog. The constructor looks up the content, title, cancel
 * and confirm texts and the divider in the source view and assigns them to the holder; a lookup
 * fails if an id is absent. unbind clears all five fields and throws if called twice.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class DefaultWindowHolder_ViewBinding implements Unbinder {
  private DefaultWindowHolder target;

  public DefaultWindowHolder_ViewBinding(DefaultWindowHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  public void unbind() {
    DefaultWindowHolder target = this.target;
    // The first unbind nulls target, which makes this check reject a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvTitle = null;
    target.btnCancel = null;
    target.btnConfirm = null;
    target.vLine = null;
  }
}
