/*
 * Fills the icon and title fields of an entry holder from its root view and clears them on unbind,
 * which may run only once.
 */
package com.ly.taokandian.view.adapter.taskcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

/**
 * Binds one entry's icon and title.
 */
public class VajraAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbound, so a repeated unbind throws.
   */
  private VajraAdapter.ViewHolder target;

  public VajraAdapter$ViewHolder_ViewBinding(VajraAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both lookups throw at bind time if the id is missing or belongs to a view of another class.
    target.ivCoin = Utils.findRequiredViewAsType(source, R.id.iv_coin, "field 'ivCoin'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    VajraAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoin = null;
    target.tvTitle = null;
  }
}
