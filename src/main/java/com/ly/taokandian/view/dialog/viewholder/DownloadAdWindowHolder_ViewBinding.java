/*
 * ButterKnife binding for DownloadAdWindowHolder. The constructor fills five TextView fields from
 * source, and it attaches debouncing listeners to the close view and to the double button, both of
 * which call the holder's onViewClicked. unbind clears the fields and both listeners, and throws
 * if it has already run.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class DownloadAdWindowHolder_ViewBinding implements Unbinder {
  private DownloadAdWindowHolder target;

  private View tvPopupwindowRewardCloseView;

  private View btnPopupwindowRewardDoubleView;

  public DownloadAdWindowHolder_ViewBinding(final DownloadAdWindowHolder target, View source) {
    this.target = target;

    View view;
    target.tvPopupwindowRewardMycoin = Utils.findRequiredViewAsType(source, R.id.tv_popupwindow_reward_mycoin, "field 'tvPopupwindowRewardMycoin'", TextView.class);
    // The close view is found once as a View to carry the listener, and that same view is cast to
    // TextView for the holder's field.
    view = Utils.findRequiredView(source, R.id.tv_popupwindow_reward_close, "field 'tvPopupwindowRewardClose' and method 'onViewClicked'");
    target.tvPopupwindowRewardClose = Utils.findOptionalViewAsType(view, R.id.tv_popupwindow_reward_close, "field 'tvPopupwindowRewardClose'", TextView.class);
    tvPopupwindowRewardCloseView = view;
    // Clicks that repeat while one is still dispatching are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPopupwindowReward = Utils.findRequiredViewAsType(source, R.id.tv_popupwindow_reward, "field 'tvPopupwindowReward'", TextView.class);
    target.tvPopupwindowRewardStep = Utils.findRequiredViewAsType(source, R.id.tv_popupwindow_reward_step, "field 'tvPopupwindowRewardStep'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The double button only needs a click listener, so only this binding keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.btn_popupwindow_reward_double, "method 'onViewClicked'");
    btnPopupwindowRewardDoubleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DownloadAdWindowHolder target = this.target;
    // Nulling target first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPopupwindowRewardMycoin = null;
    target.tvPopupwindowRewardClose = null;
    target.tvPopupwindowReward = null;
    target.tvPopupwindowRewardStep = null;
    target.tvTitle = null;

    // Clearing both listeners drops their captured reference to the holder.
    tvPopupwindowRewardCloseView.setOnClickListener(null);
    tvPopupwindowRewardCloseView = null;
    btnPopupwindowRewardDoubleView.setOnClickListener(null);
    btnPopupwindowRewardDoubleView = null;
  }
}
