/*
 * Connects the cancel and confirm buttons of a CollectionClearDialog to its onBtnTvCancelClicked
 * and onBtnTvConfirmClicked handlers through ButterKnife. Each button is kept so that unbind can
 * remove its listener. The constructor binds, and unbind undoes that once and throws if it is
 * called again.
 */
package com.ly.taokandian.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class CollectionClearDialog_ViewBinding implements Unbinder {
  private CollectionClearDialog target;

  private View btnTvCancel;
  private View btnTvConfirm;

  public CollectionClearDialog_ViewBinding(CollectionClearDialog target) {
    // With no explicit root, the views are looked up under the dialog window's decor view, so the
    // dialog's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CollectionClearDialog_ViewBinding(final CollectionClearDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the quoted text names this binding in that
    // error message.
    view = Utils.findRequiredView(source, R.id.btn_tv_cancel, "method 'onBtnTvCancelClicked'");
    btnTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnTvCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tv_confirm, "method 'onBtnTvConfirmClicked'");
    btnTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnTvConfirmClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnTvCancel.setOnClickListener(null);
    btnTvCancel = null;
    btnTvConfirm.setOnClickListener(null);
    btnTvConfirm = null;
  }
}
