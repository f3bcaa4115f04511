/*
 * Connects the five report buttons of a ReportDialog to its click handlers, and can remove those
 * links again. The constructor finds each button under a root view, keeps it in a field and gives
 * it a debouncing click listener. Four buttons pass the clicked view to onViewClicked(View), while
 * the cancel button calls the no-argument onViewClicked(). unbind may run only once, after
 * construction; it removes the listeners and drops the stored views.
 */
package com.ly.taokandian.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class ReportDialog_ViewBinding implements Unbinder {
  private ReportDialog target;

  private View view2131296342;

  private View view2131296343;

  private View view2131296341;

  private View view2131296344;

  private View view2131296339;

  /**
   * Searches from the dialog window's decor view, so the dialog's content view must already be
   * set, or findRequiredView throws because it finds no button.
   */
  public ReportDialog_ViewBinding(ReportDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportDialog_ViewBinding(final ReportDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_report_duplication, "method 'onViewClicked'");
    view2131296342 = view;
    // The debouncing listener ignores clicks that arrive before the previous click has been
    // handled, so a quick double tap reaches the dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report_vivid, "method 'onViewClicked'");
    view2131296343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report_low, "method 'onViewClicked'");
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_report_violence, "method 'onViewClicked'");
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Cancel uses the no-argument overload, so the dialog is not told which view was clicked.
    view = Utils.findRequiredView(source, R.id.btn_report_cancel, "method 'onViewClicked'");
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReportDialog target = this.target;
    // A second call fails here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
  }
}
