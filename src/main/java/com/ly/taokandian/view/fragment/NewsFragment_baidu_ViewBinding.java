/*
 * Finds the channel tabs, the channel pager and the status bar spacer by id and stores them in the
 * fragment's fields, failing at once if one is missing. Unbind nulls all three and the fragment
 * reference, and throws if called a second time.
 */
package com.ly.taokandian.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the channel tabs, the channel pager and the status bar spacer.
 */
public class NewsFragment_baidu_ViewBinding implements Unbinder {
  private NewsFragment_baidu target;

  public NewsFragment_baidu_ViewBinding(NewsFragment_baidu target, View source) {
    this.target = target;

    target.tabNavigation = Utils.findRequiredViewAsType(source, R.id.mMagicIndicator, "field 'tabNavigation'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'viewPager'", ViewPager.class);
    // The spacer is bound as a plain View, so there is no type check on it.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
  }

  @Override
  public void unbind() {
    NewsFragment_baidu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabNavigation = null;
    target.viewPager = null;
    target.statusBar = null;
  }
}
