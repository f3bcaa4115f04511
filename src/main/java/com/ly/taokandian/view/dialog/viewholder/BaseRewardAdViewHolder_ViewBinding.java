/*
 * Extends the base reward binding. The parent constructor binds the shared reward views and a
 * click on btn_close first. Then this constructor attaches its own debouncing listener to the same
 * btn_close view, replacing the parent's, and that listener also calls target.btnClose.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class BaseRewardAdViewHolder_ViewBinding extends BaseRewardViewHolder_ViewBinding {
  private BaseRewardAdViewHolder target;

  private View view2131230802;

  @UiThread
  public BaseRewardAdViewHolder_ViewBinding(final BaseRewardAdViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'btnClose'");
    view2131230802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnClose();
      }
    });
  }

  @Override
  public void unbind() {
    // Clears this level's target and listener, then lets the parent's unbind clear the shared
    // fields. That parent unbind throws if it has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230802.setOnClickListener(null);
    view2131230802 = null;

    super.unbind();
  }
}
