/*
 * ButterKnife binding for DownloadAdViewHolder. The constructor copies seven required views from
 * source into the holder's fields, including a NativeAdContainer from the ad SDK, and sends clicks
 * on tv_close to the holder's onClick. unbind nulls those fields, removes the tv_close listener,
 * and rejects a second call.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class DownloadAdViewHolder_ViewBinding implements Unbinder {
  private DownloadAdViewHolder target;

  private View tvCloseView;

  public DownloadAdViewHolder_ViewBinding(final DownloadAdViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the inflated layout lacks that id or if
    // the view has a different type.
    target.task_icon = Utils.findRequiredViewAsType(source, R.id.task_icon, "field 'task_icon'", ImageView.class);
    target.task_title = Utils.findRequiredViewAsType(source, R.id.task_title, "field 'task_title'", TextView.class);
    target.native_ad_container = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'native_ad_container'", NativeAdContainer.class);
    target.native_view = Utils.findRequiredViewAsType(source, R.id.native_view, "field 'native_view'", RelativeLayout.class);
    target.task_download = Utils.findRequiredViewAsType(source, R.id.task_download, "field 'task_download'", TextView.class);
    target.task_exchange = Utils.findRequiredViewAsType(source, R.id.task_exchange, "field 'task_exchange'", ImageView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    // tv_close is looked up only to attach the listener, so the holder has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    tvCloseView = view;
    // The debouncing listener ignores a click that repeats while the previous one is still
    // dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DownloadAdViewHolder target = this.target;
    // Because target is nulled first, any unbind after the first one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.task_icon = null;
    target.task_title = null;
    target.native_ad_container = null;
    target.native_view = null;
    target.task_download = null;
    target.task_exchange = null;
    target.tv_hint = null;

    // Removing the listener also drops its captured reference to the holder.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
