/*
 * Connects the camera, photo and cancel buttons of an EditHeadDialog to its one onViewClicked
 * handler through ButterKnife and passes the tapped view so the handler can branch on its id. The
 * cancel button is found by the btn_edit_gender_cancel id, so the dialog's layout must contain a
 * view with that id. unbind detaches all three listeners and the dialog reference, and it throws
 * on a second call.
 */
package com.ly.taokandian.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class EditHeadDialog_ViewBinding implements Unbinder {
  private EditHeadDialog target;

  private View btnEditHeadCamera;
  private View btnEditHeadPhoto;
  private View btnEditGenderCancel;

  public EditHeadDialog_ViewBinding(EditHeadDialog target) {
    // Looks the buttons up under the dialog window's decor view, which therefore must already hold
    // the dialog content.
    this(target, target.getWindow().getDecorView());
  }

  public EditHeadDialog_ViewBinding(final EditHeadDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_edit_head_camera, "method 'onViewClicked'");
    btnEditHeadCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_head_photo, "method 'onViewClicked'");
    btnEditHeadPhoto = view;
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
    // Dropping the listeners, the button references and the target means this binder no longer
    // holds the dialog or its views after unbinding.
    target = null;

    btnEditHeadCamera.setOnClickListener(null);
    btnEditHeadCamera = null;
    btnEditHeadPhoto.setOnClickListener(null);
    btnEditHeadPhoto = null;
    btnEditGenderCancel.setOnClickListener(null);
    btnEditGenderCancel = null;
  }
}
