/*
 * Looks up the SmallVideoFragment's views in the inflated layout by id, stores them in its fields,
 * and clears them again on unbind. findRequiredViewAsType checks the view's type as well as its
 * presence, while findRequiredView returns a plain View, as used for the status panels and guide
 * containers. The string passed with each lookup names the field in the error raised when an id is
 * missing from the layout.
 */
package com.ly.taokandian.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;
import com.ly.taokandian.widget.RewardTimerView;
import com.ly.taokandian.widget.SmallVideoLoadingView;
import com.ly.taokandian.widget.TimeRewardView;

public class SmallVideoFragment_ViewBinding implements Unbinder {
  private SmallVideoFragment target;

  public SmallVideoFragment_ViewBinding(SmallVideoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRewardTimerView = Utils.findRequiredViewAsType(source, R.id.my_rewardtimerview, "field 'mRewardTimerView'", RewardTimerView.class);
    target.mDemoRewardtimerview = Utils.findRequiredViewAsType(source, R.id.demo_rewardtimerview, "field 'mDemoRewardtimerview'", RewardTimerView.class);
    target.emptySmallVideo = Utils.findRequiredView(source, R.id.empty_small_video, "field 'emptySmallVideo'");
    target.loadingSmallVideo = Utils.findRequiredView(source, R.id.loading_small_video, "field 'loadingSmallVideo'");
    target.noNetworkSmallVideo = Utils.findRequiredView(source, R.id.no_network_small_video, "field 'noNetworkSmallVideo'");
    target.errorSmallVideo = Utils.findRequiredView(source, R.id.error_small_video, "field 'errorSmallVideo'");
    target.vTimeReward = Utils.findRequiredViewAsType(source, R.id.v_time_reward, "field 'vTimeReward'", TimeRewardView.class);
    target.llTimeReward = Utils.findRequiredView(source, R.id.ll_time_reward, "field 'llTimeReward'");
    target.ivGuideLike = Utils.findRequiredViewAsType(source, R.id.iv_guide_like, "field 'ivGuideLike'", ImageView.class);
    target.llGuideLike = Utils.findRequiredView(source, R.id.ll_guide_like, "field 'llGuideLike'");
    target.vLoading = Utils.findRequiredViewAsType(source, R.id.v_loading, "field 'vLoading'", SmallVideoLoadingView.class);
  }

  @Override
  public void unbind() {
    SmallVideoFragment target = this.target;
    // Unbinding twice throws; the target reference is dropped before the fields are nulled, so a
    // repeat call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, so the fragment keeps no references to these views after unbinding.
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mRewardTimerView = null;
    target.mDemoRewardtimerview = null;
    target.emptySmallVideo = null;
    target.loadingSmallVideo = null;
    target.noNetworkSmallVideo = null;
    target.errorSmallVideo = null;
    target.vTimeReward = null;
    target.llTimeReward = null;
    target.ivGuideLike = null;
    target.llGuideLike = null;
    target.vLoading = null;
  }
}
