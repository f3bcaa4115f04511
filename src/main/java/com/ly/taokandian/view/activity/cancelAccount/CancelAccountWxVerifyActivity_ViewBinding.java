/*
 * Injects ivWxHead into CancelAccountWxVerifyActivity and sends debounced clicks on the
 * continue-cancel button to confirmCancelWindow, which opens the confirmation popup. unbind
 * reverses this once by clearing the avatar field and removing the button's listener. A repeated
 * call throws IllegalStateException.
 */
package com.ly.taokandian.view.activity.cancelAccount;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class CancelAccountWxVerifyActivity_ViewBinding implements Unbinder {
  private CancelAccountWxVerifyActivity target;

  private View confirmCancelButtonView;

  public CancelAccountWxVerifyActivity_ViewBinding(CancelAccountWxVerifyActivity target) {
    // Lookups start from the window's decor view, so IDs are found anywhere in the activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public CancelAccountWxVerifyActivity_ViewBinding(final CancelAccountWxVerifyActivity target,
      View source) {
    this.target = target;

    View view;
    target.ivWxHead = Utils.findRequiredViewAsType(source, R.id.iv_wx_head, "field 'ivWxHead'", ImageView.class);
    // The button is not stored in the activity. It is kept here only so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_continue_cancel, "method 'confirmCancelWindow'");
    confirmCancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCancelWindow();
      }
    });
  }

  @Override
  public void unbind() {
    CancelAccountWxVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWxHead = null;

    confirmCancelButtonView.setOnClickListener(null);
    confirmCancelButtonView = null;
  }
}
