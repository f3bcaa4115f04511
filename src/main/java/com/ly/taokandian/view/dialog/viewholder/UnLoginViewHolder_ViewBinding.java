/*
 * Binder for UnLoginViewHolder. It looks up each required view in the source layout, assigns them
 * to the holder's fields, and routes clicks on btn_close and btn_take_cash into setCloseListener.
 * unbind() reverses this once, nulling the fields and detaching both click listeners.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class UnLoginViewHolder_ViewBinding implements Unbinder {
  private UnLoginViewHolder target;

  /**
   * These are the views that own the click listeners, kept so unbind() can detach them later.
   */
  private View viewBtnCloseClick;

  private View viewBtnTakeCashClose;

  public UnLoginViewHolder_ViewBinding(final UnLoginViewHolder target, View source) {
    this.target = target;

    View view;
    target.llCb = Utils.findRequiredViewAsType(source, R.id.ll_cb, "field 'llCb'", LinearLayout.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    // btn_close serves both as the btnClose field and as a click source, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'setCloseListener'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    viewBtnCloseClick = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // setCloseListener only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCloseListener(p0);
      }
    });
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    target.tvUserAgreement2 = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement2, "field 'tvUserAgreement2'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.tvQp = Utils.findRequiredViewAsType(source, R.id.tv_qp, "field 'tvQp'", TextView.class);
    // btn_take_cash is bound only for its click; the holder keeps no field for it, so
    // viewBtnTakeCashClose is its only reference here.
    view = Utils.findRequiredView(source, R.id.btn_take_cash, "method 'setCloseListener'");
    viewBtnTakeCashClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCloseListener(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UnLoginViewHolder target = this.target;
    // A second unbind() fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCb = null;
    target.ivImg = null;
    target.btnClose = null;
    target.tvUserAgreement = null;
    target.tvUserAgreement2 = null;
    target.checkBox = null;
    target.tvQp = null;

    viewBtnCloseClick.setOnClickListener(null);
    viewBtnCloseClick = null;
    viewBtnTakeCashClose.setOnClickListener(null);
    viewBtnTakeCashClose = null;
  }
}
