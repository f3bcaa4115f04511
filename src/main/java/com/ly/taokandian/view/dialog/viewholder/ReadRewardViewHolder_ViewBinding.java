/*
 * Fills ReadRewardViewHolder's title and message TextViews and sends taps on R.id.btn_sure to its
 * onClick, passing the tapped view. unbind nulls both fields and removes the listener, and a
 * second call throws IllegalStateException.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class ReadRewardViewHolder_ViewBinding implements Unbinder {
  private ReadRewardViewHolder target;

  private View view2131230856;

  public ReadRewardViewHolder_ViewBinding(final ReadRewardViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    // The button is kept in a field only so that unbind can remove its listener; the debouncing
    // listener drops rapid repeat taps.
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
    ReadRewardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvMessage = null;

    // Removing the listener breaks the button's reference to the holder after unbind.
    view2131230856.setOnClickListener(null);
    view2131230856 = null;
  }
}
