/*
 * Adds TimeRewardAdViewHolder's animation image, icon, title and go-task button to the bindings
 * made by BaseRewardViewHolder_ViewBinding. The superclass constructor runs first, and in unbind
 * the subclass clears its own fields and listener before calling super.unbind.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class TimeRewardAdViewHolder_ViewBinding extends BaseRewardViewHolder_ViewBinding {
  /**
   * This target field is separate from the superclass's, so this class can assign
   * TimeRewardAdViewHolder's fields and detect a repeated unbind.
   */
  private TimeRewardAdViewHolder target;

  private View view2131230860;

  public TimeRewardAdViewHolder_ViewBinding(final TimeRewardAdViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivRewardDialogAnim = Utils.findRequiredViewAsType(source, R.id.iv_reward_dialog_anim, "field 'ivRewardDialogAnim'", ImageView.class);
    target.ivRewardDialogicon = Utils.findRequiredViewAsType(source, R.id.iv_reward_dialog_icon, "field 'ivRewardDialogicon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The go-task button calls btn_time_reward_gotask without the view through a debouncing
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_time_reward_gotask, "method 'btn_time_reward_gotask'");
    view2131230860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_time_reward_gotask();
      }
    });
  }

  @Override
  public void unbind() {
    TimeRewardAdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRewardDialogAnim = null;
    target.ivRewardDialogicon = null;
    target.tv_title = null;

    view2131230860.setOnClickListener(null);
    view2131230860 = null;

    // The superclass unbind runs last, after this class's own fields and listener are cleared.
    super.unbind();
  }
}
