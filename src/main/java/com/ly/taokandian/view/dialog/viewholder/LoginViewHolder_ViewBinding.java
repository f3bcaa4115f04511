/*
 * Links a LoginViewHolder to its inflated view: it assigns six view fields into the holder and
 * routes clicks on the close button, the hint text and the login button to the holder's
 * setCloseListener, each through a debouncing listener. Because all three share one handler, the
 * holder tells them apart by view id. unbind clears the fields and the listeners, and can run only
 * once.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class LoginViewHolder_ViewBinding implements Unbinder {
  private LoginViewHolder target;

  private View view2131230802;

  private View view2131232726;

  private View view2131230832;

  public LoginViewHolder_ViewBinding(final LoginViewHolder target, View source) {
    this.target = target;

    View view;
    target.llCb = Utils.findRequiredViewAsType(source, R.id.ll_cb, "field 'llCb'", LinearLayout.class);
    // The close view is looked up once and then cast, so a single lookup serves both the btnClose
    // field and the click handler; castView fails if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'setCloseListener'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    view2131230802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCloseListener(p0);
      }
    });
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    target.tvUserAgreement2 = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement2, "field 'tvUserAgreement2'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    // tvQp gets this handler here, but the holder's startAction sets its own click listener on the
    // same view, and only whichever is set last stays.
    view = Utils.findRequiredView(source, R.id.tv_qp, "field 'tvQp' and method 'setCloseListener'");
    target.tvQp = Utils.castView(view, R.id.tv_qp, "field 'tvQp'", TextView.class);
    view2131232726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCloseListener(p0);
      }
    });
    // The login button has no field in the holder; only its view is kept here so that unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'setCloseListener'");
    view2131230832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCloseListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the six fields be nulled after this.target is cleared; a second unbind
    // throws.
    LoginViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCb = null;
    target.btnClose = null;
    target.tvUserAgreement = null;
    target.tvUserAgreement2 = null;
    target.checkBox = null;
    target.tvQp = null;

    view2131230802.setOnClickListener(null);
    view2131230802 = null;
    view2131232726.setOnClickListener(null);
    view2131232726 = null;
    view2131230832.setOnClickListener(null);
    view2131230832 = null;
  }
}
