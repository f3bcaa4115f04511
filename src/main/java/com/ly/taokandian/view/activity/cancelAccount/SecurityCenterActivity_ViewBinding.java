/*
 * Connects the cancel-account view in SecurityCenterActivity to its cancelAccount method through a
 * debounced click listener. No activity fields are injected, so unbind only drops the target
 * reference and removes that single listener.
 */
package com.ly.taokandian.view.activity.cancelAccount;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class SecurityCenterActivity_ViewBinding implements Unbinder {
  private SecurityCenterActivity target;

  private View cancelAccountView;

  public SecurityCenterActivity_ViewBinding(SecurityCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SecurityCenterActivity_ViewBinding(final SecurityCenterActivity target, View source) {
    this.target = target;

    View view;
    // If R.id.v_cancel_account is absent from the layout, this throws during construction rather
    // than failing later on click.
    view = Utils.findRequiredView(source, R.id.v_cancel_account, "method 'cancelAccount'");
    cancelAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelAccount();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelAccountView.setOnClickListener(null);
    cancelAccountView = null;
  }
}
