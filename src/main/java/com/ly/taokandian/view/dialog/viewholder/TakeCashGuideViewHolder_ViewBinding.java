/*
 * Finds the close button and the guide image by id in the source view, both typed as ImageView,
 * and stores them in the holder. Unbind nulls both fields along with the holder reference, so a
 * second unbind throws.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

/**
 * Binds the guide image and its close button; the listeners come from the holder's callers.
 */
public class TakeCashGuideViewHolder_ViewBinding implements Unbinder {
  private TakeCashGuideViewHolder target;

  public TakeCashGuideViewHolder_ViewBinding(TakeCashGuideViewHolder target, View source) {
    this.target = target;

    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    TakeCashGuideViewHolder target = this.target;
    // Bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
    target.ivImg = null;
  }
}
