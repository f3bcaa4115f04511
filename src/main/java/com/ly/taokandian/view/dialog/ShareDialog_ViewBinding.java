/*
 * Connects the six clickable views of a ShareDialog to its handlers, and can remove those links
 * again. The constructor finds each view under a root view, keeps it in a field and gives it a
 * debouncing click listener. The four platform entries and the copy-link entry all call
 * onClick(View), which uses the view's id to choose the action. The cancel icon calls
 * onViewClicked(), which only closes the dialog. unbind may run only once; it removes every
 * listener and drops the stored views.
 */
package com.ly.taokandian.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View view2131296553;

  private View view2131296555;

  private View view2131296551;

  private View view2131296557;

  private View view2131296550;

  private View view2131296427;

  public ShareDialog_ViewBinding(ShareDialog target) {
    // Uses the dialog window's decor view as the search root, so the layout must already be set,
    // as ShareDialog.onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, so each id must exist in the
    // share layout.
    view = Utils.findRequiredView(source, R.id.ll_wchat, "method 'onClick'");
    view2131296553 = view;
    // Debouncing stops a double tap from starting two shares before the dialog is dismissed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wxcircle, "method 'onClick'");
    view2131296555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "method 'onClick'");
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qzone, "method 'onClick'");
    view2131296557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Copy-link goes through the same onClick as sharing, and that method handles it first and
    // returns early.
    view = Utils.findRequiredView(source, R.id.ll_copy_url, "method 'onClick'");
    view2131296550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The cancel icon calls the no-argument handler, which dismisses the dialog only if it is
    // showing.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "method 'onViewClicked'");
    view2131296427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ShareDialog target = this.target;
    // Calling unbind a second time throws here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
  }
}
