/*
 * Copies five views of MainActivity's layout into its fields when bound and sets them back to null
 * when unbound. A layout missing any of the five ids, or holding a view of the wrong type under
 * one, makes binding throw.
 */
package com.ly.taokandian.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;
import com.ly.taokandian.widget.NoScrollViewPager;

/**
 * Binds the bottom tab bar, the page pager and the floating activity entry.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Field names differ from the ids here: bottomTab is btm_rcl and mViewPager is viewpager, so
    // renaming either side means editing these lines.
    target.bottomTab = Utils.findRequiredViewAsType(source, R.id.btm_rcl, "field 'bottomTab'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    target.imgHdEntry = Utils.findRequiredViewAsType(source, R.id.img_hd_entry, "field 'imgHdEntry'", ImageView.class);
    // vLine is kept as a plain View, so no type check is made for it.
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
    target.rlHdEntry = Utils.findRequiredViewAsType(source, R.id.rl_hd_entry, "field 'rlHdEntry'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind fail at once.
    this.target = null;

    target.bottomTab = null;
    target.mViewPager = null;
    target.imgHdEntry = null;
    target.vLine = null;
    target.rlHdEntry = null;
  }
}
