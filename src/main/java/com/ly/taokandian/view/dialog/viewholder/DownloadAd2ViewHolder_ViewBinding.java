/*
 * ButterKnife binding for DownloadAd2ViewHolder. It fills the holder's four TextView fields from
 * source, and it wires the close view's clicks to the holder's onViewClicked through a debouncing
 * listener. unbind nulls those fields, removes the listener, and throws if it is called again.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class DownloadAd2ViewHolder_ViewBinding implements Unbinder {
  private DownloadAd2ViewHolder target;

  private View tvPopupwindowRewardCloseView;

  public DownloadAd2ViewHolder_ViewBinding(final DownloadAd2ViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvPopupwindowRewardMycoin = Utils.findRequiredViewAsType(source, R.id.tv_popupwindow_reward_mycoin, "field 'tvPopupwindowRewardMycoin'", TextView.class);
    // The close view is both a field and a click target. It is found once as a View, then cast to
    // TextView for the field.
    view = Utils.findRequiredView(source, R.id.tv_popupwindow_reward_close, "field 'tvPopupwindowRewardClose' and method 'onViewClicked'");
    target.tvPopupwindowRewardClose = Utils.findOptionalViewAsType(view, R.id.tv_popupwindow_reward_close, "field 'tvPopupwindowRewardClose'", TextView.class);
    tvPopupwindowRewardCloseView = view;
    // A repeat click that arrives while one is still dispatching is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPopupwindowReward = Utils.findRequiredViewAsType(source, R.id.tv_popupwindow_reward, "field 'tvPopupwindowReward'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadAd2ViewHolder target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPopupwindowRewardMycoin = null;
    target.tvPopupwindowRewardClose = null;
    target.tvPopupwindowReward = null;
    target.tvTitle = null;

    // Removing the listener drops its captured reference to the holder.
    tvPopupwindowRewardCloseView.setOnClickListener(null);
    tvPopupwindowRewardCloseView = null;
  }
}
