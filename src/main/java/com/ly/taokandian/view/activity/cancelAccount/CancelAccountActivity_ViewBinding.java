/*
 * Binds CancelAccountActivity's checkbox, confirm button and confirm label to its fields, and
 * sends debounced clicks on the confirm button to confirmCancelAccount. The constructor does every
 * lookup and sets the listener. unbind undoes this exactly once by clearing the three fields and
 * removing the listener.
 */
package com.ly.taokandian.view.activity.cancelAccount;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class CancelAccountActivity_ViewBinding implements Unbinder {
  private CancelAccountActivity target;

  private View confirmCancelAccountView;

  public CancelAccountActivity_ViewBinding(CancelAccountActivity target) {
    // The one-argument form searches from the activity window's decor view, so every ID is looked
    // up across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public CancelAccountActivity_ViewBinding(final CancelAccountActivity target, View source) {
    this.target = target;

    View view;
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    // A missing button throws here. The same view is then cast to FrameLayout for the field, and
    // it is kept in confirmCancelAccountView so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.btn_confirm_cancel_account, "field 'btnConfirmCancelAccount' and method 'confirmCancelAccount'");
    target.btnConfirmCancelAccount = Utils.findOptionalViewAsType(view, R.id.btn_confirm_cancel_account, "field 'btnConfirmCancelAccount'", FrameLayout.class);
    confirmCancelAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCancelAccount();
      }
    });
    target.tvConfirmCancelAccount = Utils.findRequiredViewAsType(source, R.id.tv_confirm_cancel_account, "field 'tvConfirmCancelAccount'", TextView.class);
  }

  @Override
  public void unbind() {
    CancelAccountActivity target = this.target;
    // The first unbind call nulls target, so a second call fails at this check with
    // IllegalStateException instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAgreement = null;
    target.btnConfirmCancelAccount = null;
    target.tvConfirmCancelAccount = null;

    confirmCancelAccountView.setOnClickListener(null);
    confirmCancelAccountView = null;
  }
}
