/*
 * Looks up three views of a ChannelVideoFragment's root view by id and stores them in the
 * fragment's fields, after the superclass has made its own bindings. unbind later clears the same
 * fields, then lets the superclass clear its own. The constructor needs the inflated root view,
 * and unbind may run only once.
 */
package com.ly.taokandian.view.fragment.shortvideo;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ly.taokandian.R;
import com.ly.taokandian.view.fragment.LazyBaseLoadMoreFragment_ViewBinding;
import com.ly.taokandian.widget.MultipleStatusView;

/**
 * Binds the pull-to-refresh layout, the status view and the refresh notice. The superclass binds
 * the list.
 */
public class ChannelVideoFragment_ViewBinding extends LazyBaseLoadMoreFragment_ViewBinding {
  /**
   * Held until unbind, which sets it to null; a null here marks the bindings as cleared, so a
   * second unbind throws.
   */
  private ChannelVideoFragment target;

  public ChannelVideoFragment_ViewBinding(ChannelVideoFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when source has no view with the id or the view has another
    // type; the quoted field name goes into that error message.
    target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mPullToRefreshView'", SwipeRefreshLayout.class);
    target.multipleStatusView = Utils.findRequiredViewAsType(source, R.id.multipleStatusView, "field 'multipleStatusView'", MultipleStatusView.class);
    target.tvNewsRefresh = Utils.findRequiredViewAsType(source, R.id.tv_news_refresh, "field 'tvNewsRefresh'", TextView.class);
  }

  @Override
  public void unbind() {
    ChannelVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefreshView = null;
    target.multipleStatusView = null;
    target.tvNewsRefresh = null;

    // The superclass unbinds last, after this class's fields are nulled, which is the reverse of
    // the constructor's order.
    super.unbind();
  }
}
