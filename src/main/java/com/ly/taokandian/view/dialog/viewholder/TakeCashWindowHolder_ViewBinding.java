/*
 * Connects TakeCashWindowHolder to its layout. It assigns the four view fields and routes the
 * close, help and take-cash buttons through debouncing click listeners. unbind must be called at
 * most once: it clears the fields and detaches each listener from the views kept here.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class TakeCashWindowHolder_ViewBinding implements Unbinder {
  /**
   * Holds the target only between construction and unbind; it is nulled on unbind so a second call
   * can be detected.
   */
  private TakeCashWindowHolder target;

  /**
   * The three View fields keep the clickable views so unbind can remove their listeners.
   */
  private View view2131231105;

  private View view2131230802;

  private View view2131232766;

  public TakeCashWindowHolder_ViewBinding(final TakeCashWindowHolder target, View source) {
    this.target = target;

    View view;
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    target.tvExperience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'tvExperience'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvResetDays = Utils.findRequiredViewAsType(source, R.id.tv_reset_days, "field 'tvResetDays'", TextView.class);
    // The close button calls onClick, which unregisters the holder from EventBus before notifying
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    view2131230802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The help icon opens the withdrawal description popup.
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'showHelpWindow'");
    view2131231105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showHelpWindow(v);
      }
    });
    // The take-cash text view starts the withdrawal flow in takeCash.
    view = Utils.findRequiredView(source, R.id.tv_take_cash, "method 'takeCash'");
    view2131232766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takeCash(v);
      }
    });
  }

  @Override
  public void unbind() {
    TakeCashWindowHolder target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCash = null;
    target.tvExperience = null;
    target.recyclerView = null;
    target.tvResetDays = null;

    view2131230802.setOnClickListener(null);
    view2131230802 = null;
    view2131231105.setOnClickListener(null);
    view2131231105 = null;
    view2131232766.setOnClickListener(null);
    view2131232766 = null;
  }
}
