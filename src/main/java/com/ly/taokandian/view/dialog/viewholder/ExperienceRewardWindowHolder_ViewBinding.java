/*
 * ButterKnife binding for ExperienceRewardWindowHolder. It fills tvNum and tvHint from source, and
 * unbind nulls them. There are no click listeners, and a second unbind throws.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class ExperienceRewardWindowHolder_ViewBinding implements Unbinder {
  private ExperienceRewardWindowHolder target;

  public ExperienceRewardWindowHolder_ViewBinding(ExperienceRewardWindowHolder target,
      View source) {
    this.target = target;

    // Both lookups are required and throw, naming the field, if the id is missing.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    ExperienceRewardWindowHolder target = this.target;
    // Nulling target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
    target.tvHint = null;
  }
}
