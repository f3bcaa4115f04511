/*
 * Binds TaskEnterFragment's two entry views and their text fields, and sends taps on v_cash_task
 * and v_upgrade_task to its onClick. unbind nulls those fields, removes both listeners and can run
 * only once; a second call throws IllegalStateException.
 */
package com.ly.taokandian.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class TaskEnterFragment_ViewBinding implements Unbinder {
  private TaskEnterFragment target;

  private View vCashTaskClickView;
  private View vUpgradeTaskClickView;

  /**
   * v_cash_task, tv_cash, v_upgrade_task and tv_upgrade_task must all be in the layout, because
   * every lookup is a required one.
   */
  public TaskEnterFragment_ViewBinding(final TaskEnterFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.v_cash_task, "field 'vCashTask' and method 'onClick'");
    target.vCashTask = view;
    vCashTaskClickView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one tap starts at most one reward
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_upgrade_task, "field 'vUpgradeTask' and method 'onClick'");
    target.vUpgradeTask = view;
    vUpgradeTaskClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUpgradeTask = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_task, "field 'tvUpgradeTask'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskEnterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    // Nulling vCashTask is what setTaskEnter checks before it touches any view.
    target.vCashTask = null;
    target.tvCash = null;
    target.vUpgradeTask = null;
    target.tvUpgradeTask = null;

    vCashTaskClickView.setOnClickListener(null);
    vCashTaskClickView = null;
    vUpgradeTaskClickView.setOnClickListener(null);
    vUpgradeTaskClickView = null;
  }
}
