/*
 * Butter Knife binding: the constructor finds the holder's two views in the inflated source view
 * and stores them on the holder, and unbind clears them.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class CashReward2WindowHolder_ViewBinding implements Unbinder {
  private CashReward2WindowHolder target;

  public CashReward2WindowHolder_ViewBinding(CashReward2WindowHolder target, View source) {
    this.target = target;

    target.vCash = Utils.findRequiredView(source, R.id.v_cash, "field 'vCash'");
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
  }

  @Override
  public void unbind() {
    CashReward2WindowHolder target = this.target;
    // Target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCash = null;
    target.tvCash = null;
  }
}
