/*
 * ButterKnife binding for MoreDialog. It assigns the rv_more RecyclerView to target.rvMore and
 * routes debounced clicks on iv_cancel to onViewClicked. unbind works only once; it nulls rvMore
 * and detaches the listener.
 */
package com.ly.taokandian.view.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class MoreDialog_ViewBinding implements Unbinder {
  private MoreDialog target;

  private View view2131231093;

  public MoreDialog_ViewBinding(MoreDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreDialog_ViewBinding(final MoreDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also casts the view to RecyclerView and throws IllegalStateException
    // if the id is missing or the type does not match.
    target.rvMore = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rvMore'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
    view2131231093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * A second call finds target null and throws; otherwise the field is cleared before the click
   * listener is removed.
   */
  @Override
  public void unbind() {
    MoreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMore = null;

    view2131231093.setOnClickListener(null);
    view2131231093 = null;
  }
}
