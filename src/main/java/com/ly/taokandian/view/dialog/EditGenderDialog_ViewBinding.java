/*
 * Binds the male, female and cancel buttons of an EditGenderDialog with ButterKnife so that all
 * three taps go to the single onViewClicked handler. That handler receives the tapped view and has
 * to tell the buttons apart by it. Each button reference is kept so that unbind can remove its
 * listener and drop it, and unbind may run only once.
 */
package com.ly.taokandian.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class EditGenderDialog_ViewBinding implements Unbinder {
  private EditGenderDialog target;

  private View btnEditGenderMale;
  private View btnEditGenderFemale;
  private View btnEditGenderCancel;

  public EditGenderDialog_ViewBinding(EditGenderDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditGenderDialog_ViewBinding(final EditGenderDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_edit_gender_male, "method 'onViewClicked'");
    btnEditGenderMale = view;
    // DebouncingOnClickListener drops clicks on any bound view until a re-enable task posted to
    // the main thread has run, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_gender_female, "method 'onViewClicked'");
    btnEditGenderFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_gender_cancel, "method 'onViewClicked'");
    btnEditGenderCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target is what makes a second unbind call fail the check above instead of running
    // again.
    target = null;

    btnEditGenderMale.setOnClickListener(null);
    btnEditGenderMale = null;
    btnEditGenderFemale.setOnClickListener(null);
    btnEditGenderFemale = null;
    btnEditGenderCancel.setOnClickListener(null);
    btnEditGenderCancel = null;
  }
}
