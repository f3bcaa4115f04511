/*
 * An event object that carries one cash reward amount, fixed when it is created.
 */
package com.ly.taokandian.eventbus;

public class NewUserRedPackEvent {
    private int rewardCash;

    public NewUserRedPackEvent(int rewardCash) {
        this.rewardCash = rewardCash;
    }

    public int getRewardCash() {
        return rewardCash;
    }
}
