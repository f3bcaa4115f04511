/*
 * Binds RewardVideoViewHolder to its inflated layout. The constructor stores the title text view
 * in the holder and sends btn_sure taps to onClick through a debouncing listener. The button view
 * is kept so that unbind can remove that listener and release the holder; unbind throws if called
 * again.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class RewardVideoViewHolder_ViewBinding implements Unbinder {
  private RewardVideoViewHolder target;

  /**
   * The btn_sure view, kept only so that unbind can detach its listener.
   */
  private View view2131230856;

  public RewardVideoViewHolder_ViewBinding(final RewardVideoViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    view2131230856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RewardVideoViewHolder target = this.target;
    // A null target marks bindings that were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    view2131230856.setOnClickListener(null);
    view2131230856 = null;
  }
}
