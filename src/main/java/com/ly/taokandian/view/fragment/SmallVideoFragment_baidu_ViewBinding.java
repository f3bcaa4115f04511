/*
 * Finds the frame that the content view is added to and stores it in the fragment, failing at once
 * if the id is missing or is not a FrameLayout. Unbind nulls the field and the fragment reference;
 * a second unbind throws.
 */
package com.ly.taokandian.view.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

/**
 * Binds the container that the content view is added to.
 */
public class SmallVideoFragment_baidu_ViewBinding implements Unbinder {
  private SmallVideoFragment_baidu target;

  public SmallVideoFragment_baidu_ViewBinding(SmallVideoFragment_baidu target, View source) {
    this.target = target;

    target.fl_smallvideo_container = Utils.findRequiredViewAsType(source, R.id.fl_smallvideo_container, "field 'fl_smallvideo_container'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SmallVideoFragment_baidu target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_smallvideo_container = null;
  }
}
