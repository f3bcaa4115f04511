/*
 * Binder for UnlockViewHolder. It assigns the three required TextViews and sends clicks on
 * btn_open and btn_close, through debouncing listeners, to the holder's onClick. unbind() may run
 * only once; it nulls the fields and detaches both listeners.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class UnlockViewHolder_ViewBinding implements Unbinder {
  private UnlockViewHolder target;

  /**
   * Both button views are kept only so unbind() can clear their listeners, because the holder
   * keeps no field for either.
   */
  private View viewBtnOpenClick;

  private View viewBtnCloseClick;

  public UnlockViewHolder_ViewBinding(final UnlockViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    // The same local variable is reused for each button, so viewBtnOpenClick must be assigned
    // before view is overwritten with btn_close.
    view = Utils.findRequiredView(source, R.id.btn_open, "method 'onClick'");
    viewBtnOpenClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    viewBtnCloseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UnlockViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvNum = null;
    target.tvCash = null;

    viewBtnOpenClick.setOnClickListener(null);
    viewBtnOpenClick = null;
    viewBtnCloseClick.setOnClickListener(null);
    viewBtnCloseClick = null;
  }
}
