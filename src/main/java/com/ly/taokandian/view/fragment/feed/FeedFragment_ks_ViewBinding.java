/*
 * Binds FeedFragment_ks's four status TextViews and its status bar view by id, throwing if any is
 * missing or has the wrong type. unbind nulls them all and throws if it is called twice.
 */
package com.ly.taokandian.view.fragment.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class FeedFragment_ks_ViewBinding implements Unbinder {
  private FeedFragment_ks target;

  public FeedFragment_ks_ViewBinding(FeedFragment_ks target, View source) {
    this.target = target;
    target.mItemType = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'mItemType'", TextView.class);
    target.mItemPosition = Utils.findRequiredViewAsType(source, R.id.item_position, "field 'mItemPosition'", TextView.class);
    target.mItemPageStatus = Utils.findRequiredViewAsType(source, R.id.item_page_status, "field 'mItemPageStatus'", TextView.class);
    target.mItemVideoStatus = Utils.findRequiredViewAsType(source, R.id.item_video_status, "field 'mItemVideoStatus'", TextView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.v_statusbar, "field 'statusBar'");
  }

  @Override
  public void unbind() {
    // Clears the target first, so a repeated unbind finds null and throws instead of nulling
    // fields again.
    FeedFragment_ks target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemType = null;
    target.mItemPosition = null;
    target.mItemPageStatus = null;
    target.mItemVideoStatus = null;
    target.statusBar = null;
  }
}
