/*
 * ButterKnife binding for DirectWithdrawalWindowHolder. The constructor looks up the holder's
 * views in source, writes them into its package-private fields, and routes clicks on the button
 * and the close control to the holder's onClick. unbind clears those fields and removes both
 * listeners, and the same binding cannot be unbound a second time.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class DirectWithdrawalWindowHolder_ViewBinding implements Unbinder {
  private DirectWithdrawalWindowHolder target;

  private View buttonClickView;

  private View btnCloseView;

  public DirectWithdrawalWindowHolder_ViewBinding(final DirectWithdrawalWindowHolder target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the layout lacks the id, and the quoted text names the field in
    // that message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    // The button is fetched once as a plain View to hold its click listener, then cast to Button
    // on that same view for the field.
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = Utils.findOptionalViewAsType(view, R.id.button, "field 'button'", Button.class);
    buttonClickView = view;
    // The debouncing listener drops a repeat click that arrives before the current one has
    // finished dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DirectWithdrawalWindowHolder target = this.target;
    // target is nulled first, so a second unbind call fails here instead of touching fields that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvCash = null;
    target.tvNickname = null;
    target.button = null;

    // Removing the listeners drops their captured reference to the holder.
    buttonClickView.setOnClickListener(null);
    buttonClickView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
