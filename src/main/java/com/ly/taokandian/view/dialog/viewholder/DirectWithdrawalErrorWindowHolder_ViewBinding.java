/*
 * Butter Knife binding for the withdrawal-error dialog. The constructor assigns the amount, error,
 * nickname and play views. It binds the main button both as a field and to onClick, and the close
 * button to onClick only, each through a debouncing listener. Both paths reach the same holder
 * onClick, which tells them apart by view id. unbind nulls the fields, removes both listeners and
 * throws on a second call.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class DirectWithdrawalErrorWindowHolder_ViewBinding implements Unbinder {
  private DirectWithdrawalErrorWindowHolder target;

  /**
   * Both button views are kept only so unbind can detach their listeners.
   */
  private View buttonView;

  private View btnCloseView;

  public DirectWithdrawalErrorWindowHolder_ViewBinding(final DirectWithdrawalErrorWindowHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivPlay = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay'");
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    // The button field is taken from the view already found, matched by its own id and cast to
    // Button.
    target.button = Utils.findOptionalViewAsType(view, R.id.button, "field 'button'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DirectWithdrawalErrorWindowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCash = null;
    target.tvError = null;
    target.tvNickname = null;
    target.ivPlay = null;
    target.button = null;

    // Listeners are removed after the fields are cleared, so neither button can call back into the
    // released holder.
    buttonView.setOnClickListener(null);
    buttonView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
