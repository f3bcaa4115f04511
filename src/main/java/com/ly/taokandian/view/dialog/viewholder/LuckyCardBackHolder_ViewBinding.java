/*
 * Sends taps on R.id.btn_start to LuckyCardBackHolder.setCloseListener, which takes no argument.
 * The debouncing listener drops rapid repeat taps. unbind works once.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class LuckyCardBackHolder_ViewBinding implements Unbinder {
  private LuckyCardBackHolder target;

  private View view2131230854;

  public LuckyCardBackHolder_ViewBinding(final LuckyCardBackHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'setCloseListener'");
    view2131230854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCloseListener();
      }
    });
  }

  @Override
  public void unbind() {
    LuckyCardBackHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener breaks the button's reference to the target, so the holder is not kept
    // alive by the view after unbind.
    view2131230854.setOnClickListener(null);
    view2131230854 = null;
  }
}
