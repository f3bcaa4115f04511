/*
 * Fills CashExperienceRewardWindowHolder's two row containers and their two text views from the
 * root view. The lookups throw if an id is missing or a text view has the wrong type. unbind nulls
 * all four fields and throws if it is called a second time.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class CashExperienceRewardWindowHolder_ViewBinding implements Unbinder {
  private CashExperienceRewardWindowHolder target;

  @UiThread
  public CashExperienceRewardWindowHolder_ViewBinding(CashExperienceRewardWindowHolder target,
      View source) {
    this.target = target;

    // The two containers are bound as plain views because the holder only changes their
    // visibility.
    target.vCash = Utils.findRequiredView(source, R.id.v_cash, "field 'vCash'");
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    target.vExperience = Utils.findRequiredView(source, R.id.v_experience, "field 'vExperience'");
    target.tvExperience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'tvExperience'", TextView.class);
  }

  @Override
  public void unbind() {
    CashExperienceRewardWindowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vCash = null;
    target.tvCash = null;
    target.vExperience = null;
    target.tvExperience = null;
  }
}
