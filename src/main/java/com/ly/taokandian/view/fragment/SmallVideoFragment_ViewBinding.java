package com.ly.taokandian.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.d;

import com.ly.taokandian.R;
import com.ly.taokandian.widget.RewardTimerView;
import com.ly.taokandian.widget.SmallVideoLoadingView;
import com.ly.taokandian.widget.TimeRewardView;

/**
 * Binds SmallVideoFragment's views by id. Fields bound with a class argument are cast to that view
 * type. The four state views, llTimeReward and llGuideLike stay as plain View.
 */
public class SmallVideoFragment_ViewBinding implements Unbinder {
  private SmallVideoFragment target;

  public SmallVideoFragment_ViewBinding(SmallVideoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = d.b(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = d.b(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // Two separate RewardTimerView instances, my_rewardtimerview and demo_rewardtimerview, must
    // both be present.
    target.mRewardTimerView = d.b(source, R.id.my_rewardtimerview, "field 'mRewardTimerView'", RewardTimerView.class);
    target.mDemoRewardtimerview = d.b(source, R.id.demo_rewardtimerview, "field 'mDemoRewardtimerview'", RewardTimerView.class);
    target.emptySmallVideo = d.a(source, R.id.empty_small_video, "field 'emptySmallVideo'");
    target.loadingSmallVideo = d.a(source, R.id.loading_small_video, "field 'loadingSmallVideo'");
    target.noNetworkSmallVideo = d.a(source, R.id.no_network_small_video, "field 'noNetworkSmallVideo'");
    target.errorSmallVideo = d.a(source, R.id.error_small_video, "field 'errorSmallVideo'");
    target.vTimeReward = d.b(source, R.id.v_time_reward, "field 'vTimeReward'", TimeRewardView.class);
    target.llTimeReward = d.a(source, R.id.ll_time_reward, "field 'llTimeReward'");
    target.ivGuideLike = d.b(source, R.id.iv_guide_like, "field 'ivGuideLike'", ImageView.class);
    target.llGuideLike = d.a(source, R.id.ll_guide_like, "field 'llGuideLike'");
    target.vLoading = d.b(source, R.id.v_loading, "field 'vLoading'", SmallVideoLoadingView.class);
  }

  /**
   * Nulls every field set in the constructor so the fragment keeps no views after unbinding. A
   * second call throws.
   */
  @Override
  public void unbind() {
    SmallVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
