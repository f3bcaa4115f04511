/*
 * Links a LotteryDrawRewardViewHolder to its inflated view: it assigns the cash text and the list
 * into the holder and routes close-button clicks to onClick through a debouncing listener. unbind
 * undoes both, and can do so only once.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class LotteryDrawRewardViewHolder_ViewBinding implements Unbinder {
  private LotteryDrawRewardViewHolder target;

  private View view2131230802;

  public LotteryDrawRewardViewHolder_ViewBinding(final LotteryDrawRewardViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    // findRequiredViewAsType throws if the recyclerView id is missing or is not a RecyclerView, so
    // construction never finishes with the holder's list field unset.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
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
    // The target is read into a local before the field is cleared so that its view fields can
    // still be nulled; a second call throws because target is already null.
    LotteryDrawRewardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCash = null;
    target.mRecyclerView = null;

    view2131230802.setOnClickListener(null);
    view2131230802 = null;
  }
}
