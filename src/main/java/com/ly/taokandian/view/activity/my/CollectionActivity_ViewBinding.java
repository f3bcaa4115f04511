/*
 * Wires the tab strip and the pager of CollectionActivity's layout into its fields and clears them
 * on unbind. After unbind both fields are null.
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
public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // Looks from the decor view, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
    this.target = target;

    // tabCollection is found under the mMagicIndicator id as a MagicIndicator; the id and field
    // names differ.
    target.tabCollection = Utils.findRequiredViewAsType(source, R.id.mMagicIndicator, "field 'tabCollection'", MagicIndicator.class);
    // vpCollection comes from the mViewPager id as a support-library ViewPager.
    target.vpCollection = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'vpCollection'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CollectionActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabCollection = null;
    target.vpCollection = null;
  }
}
