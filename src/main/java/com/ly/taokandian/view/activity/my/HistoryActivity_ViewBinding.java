/*
 * Copies two views of HistoryActivity's layout into its tabCollection and vpCollection fields, and
 * clears them again in unbind. The one-argument constructor looks in the window's decor view.
 * findRequiredViewAsType fails when an id is missing or its view has another type.
 */
package com.ly.taokandian.view.activity.my;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the tab strip and the pager of the two pages.
 */
public class HistoryActivity_ViewBinding implements Unbinder {
  private HistoryActivity target;

  public HistoryActivity_ViewBinding(HistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    this.target = target;

    target.tabCollection = Utils.findRequiredViewAsType(source, R.id.mMagicIndicator, "field 'tabCollection'", MagicIndicator.class);
    target.vpCollection = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'vpCollection'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    // unbind runs once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabCollection = null;
    target.vpCollection = null;
  }
}
