/*
 * Callbacks for a rewarded video granting its reward and then closing.
 */
package com.ly.taokandian.listener;

public interface RewardVideoListener {
    void onRewardVideo();

    void onRewardAdClose();
}
