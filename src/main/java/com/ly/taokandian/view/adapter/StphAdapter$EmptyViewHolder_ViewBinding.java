/*
 * Binds the tvData view of StphAdapter.EmptyViewHolder and sends its clicks to goInvite. The view
 * is kept in viewTvData so unbind can detach the listener and drop both references.
 */
package com.ly.taokandian.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class StphAdapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private StphAdapter.EmptyViewHolder target;

  /**
   * Kept separately from target.tvData so the click listener can still be removed in unbind after
   * the field is cleared.
   */
  private View viewTvData;

  public StphAdapter$EmptyViewHolder_ViewBinding(final StphAdapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if tv_data is missing, because the click binding needs the view to
    // exist.
    view = Utils.findRequiredView(source, R.id.tv_data, "field 'tvData' and method 'goInvite'");
    // The optional lookup starts at the view found above; a view's own id matches its search, so
    // this resolves to that same view, cast to TextView.
    target.tvData = Utils.findOptionalViewAsType(view, R.id.tv_data, "field 'tvData'", TextView.class);
    viewTvData = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so goInvite is not triggered twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goInvite();
      }
    });
  }

  @Override
  public void unbind() {
    StphAdapter.EmptyViewHolder target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvData = null;

    // Removing the listener drops the anonymous class, and with it its captured reference to the
    // holder, from the view.
    viewTvData.setOnClickListener(null);
    viewTvData = null;
  }
}
