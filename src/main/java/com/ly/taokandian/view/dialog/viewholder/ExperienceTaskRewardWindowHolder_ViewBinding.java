/*
 * Connects an ExperienceTaskRewardWindowHolder to its inflated view: it finds the btn_close view
 * in the source hierarchy and sends its clicks, through a debouncing listener, to the holder's
 * onClick, and unbind later detaches that listener.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

/**
 * 体验任务 奖励
 */
public class ExperienceTaskRewardWindowHolder_ViewBinding implements Unbinder {
  private ExperienceTaskRewardWindowHolder target;

  private View view2131230802;

  public ExperienceTaskRewardWindowHolder_ViewBinding(final ExperienceTaskRewardWindowHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    view2131230802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws, so the binding can be released only
    // once; the close view's listener is then cleared so it no longer calls into the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131230802.setOnClickListener(null);
    view2131230802 = null;
  }
}
