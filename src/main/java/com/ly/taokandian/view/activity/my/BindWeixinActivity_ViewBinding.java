/*
 * Fills four fields of BindWeixinActivity from its window when bound and clears the same four when
 * unbound. Each lookup checks the view's type, so a missing id or a wrong class stops the bind
 * with an exception.
 */
package com.ly.taokandian.view.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

/**
 * Binds the account, real name and id card views and the submit button; the activity sets the
 * button's listener itself.
 */
public class BindWeixinActivity_ViewBinding implements Unbinder {
  private BindWeixinActivity target;

  public BindWeixinActivity_ViewBinding(BindWeixinActivity target) {
    // Searches from the decor view, so call it after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public BindWeixinActivity_ViewBinding(BindWeixinActivity target, View source) {
    this.target = target;

    // The account is a TextView that is only shown, while the real name and id card are EditTexts
    // the user types into.
    target.tvBindWeixinAccount = Utils.findRequiredViewAsType(source, R.id.tv_bind_weixin_account, "field 'tvBindWeixinAccount'", TextView.class);
    target.etBindWeixinRealname = Utils.findRequiredViewAsType(source, R.id.et_bind_weixin_realname, "field 'etBindWeixinRealname'", EditText.class);
    target.etBindWeixinIdcard = Utils.findRequiredViewAsType(source, R.id.et_bind_weixin_idcard, "field 'etBindWeixinIdcard'", EditText.class);
    // The submit control is typed TextView, so the view under that id must be a TextView or a
    // subclass.
    target.btnTvBindWeixinSubmit = Utils.findRequiredViewAsType(source, R.id.btn_tv_bind_weixin_submit, "field 'btnTvBindWeixinSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    BindWeixinActivity target = this.target;
    // target is nulled before the fields, so the check above makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBindWeixinAccount = null;
    target.etBindWeixinRealname = null;
    target.etBindWeixinIdcard = null;
    target.btnTvBindWeixinSubmit = null;
  }
}
