/*
 * Binds RewardRuleActivity's four rule and reward text views and its gold-coin-details link from
 * the inflated layout; a click on the link calls jumpActivity. There is no binding superclass, so
 * unbind clears only what this class set.
 */
package com.ly.taokandian.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class RewardRuleActivity_ViewBinding implements Unbinder {
  private RewardRuleActivity target;

  private View tvGoldCoinDetails;

  public RewardRuleActivity_ViewBinding(RewardRuleActivity target) {
    // The decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public RewardRuleActivity_ViewBinding(final RewardRuleActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or is
    // not a TextView.
    target.tvShortVideoRule = Utils.findRequiredViewAsType(source, R.id.tv_short_video_rule, "field 'tvShortVideoRule'", TextView.class);
    target.tvSmallVideoRule = Utils.findRequiredViewAsType(source, R.id.tv_small_video_rule, "field 'tvSmallVideoRule'", TextView.class);
    target.tvTodayReward = Utils.findRequiredViewAsType(source, R.id.tv_today_reward, "field 'tvTodayReward'", TextView.class);
    target.tvRewardHelp = Utils.findRequiredViewAsType(source, R.id.tv_reward_help, "field 'tvRewardHelp'", TextView.class);
    // The clicked view is kept only so unbind can remove its listener and is never assigned to the
    // activity; debouncing drops rapid repeated taps.
    tvGoldCoinDetails = Utils.findRequiredView(source, R.id.tv_gold_coin_details, "method 'jumpActivity'");
    tvGoldCoinDetails.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpActivity();
      }
    });
  }

  @Override
  public void unbind() {
    RewardRuleActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShortVideoRule = null;
    target.tvSmallVideoRule = null;
    target.tvTodayReward = null;
    target.tvRewardHelp = null;

    tvGoldCoinDetails.setOnClickListener(null);
    tvGoldCoinDetails = null;
  }
}
