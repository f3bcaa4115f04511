/*
 * Butter Knife binding for the reading-reward dialog. The constructor finds the avatar, the amount
 * text and the list in the source view, and wires the close button to the holder's onClick through
 * a debouncing listener. unbind clears the fields and detaches the close listener, and a second
 * call throws.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class CashRewardViewHolder_ViewBinding implements Unbinder {
  private CashRewardViewHolder target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View btnCloseView;

  public CashRewardViewHolder_ViewBinding(final CashRewardViewHolder target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    btnCloseView = view;
    // The debouncing listener drops rapid repeat taps, so onClick and its event post run once per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CashRewardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvCash = null;
    target.mRecyclerView = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
