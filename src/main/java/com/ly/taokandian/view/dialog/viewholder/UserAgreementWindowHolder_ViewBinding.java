/*
 * Looks up five views by id, all typed as TextView, and stores them in the holder's fields,
 * failing at once if any is missing or of another type. The fields are filled only here, so the
 * holder's startAction must come after this binding. Unbind nulls all five and the holder
 * reference.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

/**
 * Binds the agreement texts and the two buttons; the holder sets their listeners in startAction.
 */
public class UserAgreementWindowHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until the first unbind; null marks the bindings as cleared.
   */
  private UserAgreementWindowHolder target;

  public UserAgreementWindowHolder_ViewBinding(UserAgreementWindowHolder target, View source) {
    this.target = target;

    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.tvWindowAgreement = Utils.findRequiredViewAsType(source, R.id.tv_window_agreement, "field 'tvWindowAgreement'", TextView.class);
    target.btnWondowDisagree = Utils.findRequiredViewAsType(source, R.id.btn_wondow_disagree, "field 'btnWondowDisagree'", TextView.class);
    target.btnWondowAgreement = Utils.findRequiredViewAsType(source, R.id.btn_wondow_agreement, "field 'btnWondowAgreement'", TextView.class);
  }

  @Override
  public void unbind() {
    UserAgreementWindowHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv5 = null;
    target.tv6 = null;
    target.tvWindowAgreement = null;
    target.btnWondowDisagree = null;
    target.btnWondowAgreement = null;
  }
}
