/*
 * Binds TaskToFinishWindowHolder's title view and sends clicks from both its buttons to the single
 * onClick handler through debouncing listeners. unbind clears the title, removes both listeners
 * and throws if called twice.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class TaskToFinishWindowHolder_ViewBinding implements Unbinder {
  private TaskToFinishWindowHolder target;

  /**
   * Each button is kept so unbind can detach its listener.
   */
  private View view2131230822;

  private View view2131230802;

  public TaskToFinishWindowHolder_ViewBinding(final TaskToFinishWindowHolder target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The got-it button and the close button below both call onClick, which forwards the view id.
    view = Utils.findRequiredView(source, R.id.btn_got_it, "method 'onClick'");
    view2131230822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    view2131230802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    TaskToFinishWindowHolder target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    view2131230822.setOnClickListener(null);
    view2131230822 = null;
    view2131230802.setOnClickListener(null);
    view2131230802 = null;
  }
}
