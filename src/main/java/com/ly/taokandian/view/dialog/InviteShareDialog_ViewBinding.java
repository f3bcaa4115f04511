/*
 * ButterKnife binding for InviteShareDialog. It finds six views by id in the dialog's view tree,
 * sets a DebouncingOnClickListener on each, and keeps every view in a field so unbind can detach
 * it. The five share rows forward to onClick, which tells them apart by view id, and tv_cancel
 * forwards to onViewClicked.
 */
package com.ly.taokandian.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class InviteShareDialog_ViewBinding implements Unbinder {
  private InviteShareDialog target;

  private View view2131232274;

  private View view2131232277;

  private View view2131232260;

  private View view2131232261;

  private View view2131232251;

  private View view2131232610;

  /**
   * Searches the window's decor view, so it must run after the dialog's content view is set.
   * findRequiredView throws IllegalStateException, naming the bound method, when an id is missing
   * from the layout.
   */
  public InviteShareDialog_ViewBinding(InviteShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteShareDialog_ViewBinding(final InviteShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_wchat, "method 'onClick'");
    view2131232274 = view;
    // After one accepted click, the debouncing listener drops further clicks until a reset posted
    // to the main thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wxcircle, "method 'onClick'");
    view2131232277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "method 'onClick'");
    view2131232260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qzone, "method 'onClick'");
    view2131232261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_face_to_face, "method 'onClick'");
    view2131232251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view2131232610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    InviteShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131232274.setOnClickListener(null);
    view2131232274 = null;
    view2131232277.setOnClickListener(null);
    view2131232277 = null;
    view2131232260.setOnClickListener(null);
    view2131232260 = null;
    view2131232261.setOnClickListener(null);
    view2131232261 = null;
    view2131232251.setOnClickListener(null);
    view2131232251 = null;
    view2131232610.setOnClickListener(null);
    view2131232610 = null;
  }
}
