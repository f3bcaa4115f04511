/*
 * Binds TaskRewardViewHolder's title, amount and close button, routing close taps to closeDialog
 * through a debouncing listener. unbind clears the fields and removes the listener, and throws if
 * called twice.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class TaskRewardViewHolder_ViewBinding implements Unbinder {
  private TaskRewardViewHolder target;

  /**
   * Keeps the close button so unbind can detach its listener.
   */
  private View view2131230802;

  public TaskRewardViewHolder_ViewBinding(final TaskRewardViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvRewardTitle = Utils.findRequiredViewAsType(source, R.id.tv_reward_title, "field 'tvRewardTitle'", TextView.class);
    target.tvRewardNum = Utils.findRequiredViewAsType(source, R.id.tv_reward_num, "field 'tvRewardNum'", TextView.class);
    // The close button is both a required view and a click target, so it is looked up once and
    // reused for both.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'closeDialog'");
    // The optional lookup runs on the close view itself with its own id, casting it to ImageView
    // for the btnClose field.
    target.btnClose = Utils.findOptionalViewAsType(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    view2131230802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    TaskRewardViewHolder target = this.target;
    // Calling unbind a second time throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRewardTitle = null;
    target.tvRewardNum = null;
    target.btnClose = null;

    view2131230802.setOnClickListener(null);
    view2131230802 = null;
  }
}
