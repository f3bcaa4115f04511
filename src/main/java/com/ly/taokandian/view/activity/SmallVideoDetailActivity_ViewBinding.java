/*
 * Binds SmallVideoDetailActivity's back button so a click calls onBack; unbind removes the
 * listener and drops the view.
 */
package com.ly.taokandian.view.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class SmallVideoDetailActivity_ViewBinding implements Unbinder {
  private SmallVideoDetailActivity target;

  private View btnBack;

  public SmallVideoDetailActivity_ViewBinding(SmallVideoDetailActivity target) {
    // Ids are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SmallVideoDetailActivity_ViewBinding(final SmallVideoDetailActivity target, View source) {
    this.target = target;

    // Throws if the layout has no btn_back view; the view is kept only so unbind can detach its
    // listener.
    btnBack = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    btnBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    SmallVideoDetailActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btnBack.setOnClickListener(null);
    btnBack = null;
  }
}
