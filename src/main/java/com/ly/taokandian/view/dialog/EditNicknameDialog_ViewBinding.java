/*
 * Binds an EditNicknameDialog with ButterKnife. It fills the dialog's etNickname and tvWordCount
 * fields directly and sends taps on the cancel and save buttons to onViewClicked along with the
 * tapped view. unbind reverses this by clearing those dialog fields as well as the button
 * listeners, and it throws if the bindings were already cleared.
 */
package com.ly.taokandian.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class EditNicknameDialog_ViewBinding implements Unbinder {
  private EditNicknameDialog target;

  private View btnEditNicknameCancel;
  private View btnEditNicknameSave;

  public EditNicknameDialog_ViewBinding(EditNicknameDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditNicknameDialog_ViewBinding(final EditNicknameDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the view's class, so if the layout puts a different
    // widget type under this id, binding fails here rather than later at a cast.
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tvWordCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_edit_nickname_cancel, "method 'onViewClicked'");
    btnEditNicknameCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_nickname_save, "method 'onViewClicked'");
    btnEditNicknameSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is needed because this.target is set to null before the dialog's fields are
    // cleared through it.
    EditNicknameDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNickname = null;
    target.tvWordCount = null;

    btnEditNicknameCancel.setOnClickListener(null);
    btnEditNicknameCancel = null;
    btnEditNicknameSave.setOnClickListener(null);
    btnEditNicknameSave = null;
  }
}
