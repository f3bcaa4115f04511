/*
 * Sends taps on R.id.btn_start to LuckyCardPromptHolder.setCloseListener, which receives no view
 * argument. The debouncing listener drops rapid repeat taps, and unbind can run only once.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class LuckyCardPromptHolder_ViewBinding implements Unbinder {
  private LuckyCardPromptHolder target;

  private View view2131230854;

  public LuckyCardPromptHolder_ViewBinding(final LuckyCardPromptHolder target, View source) {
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
    LuckyCardPromptHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener breaks the button's reference to the holder; the null check above
    // stops a second unbind before this line.
    view2131230854.setOnClickListener(null);
    view2131230854 = null;
  }
}
