package com.ly.taokandian.model.takecash;

/**
 * Holds one read-only int, coinMax, with a getter and no setter.
 */
public class RewardNextCashEntity {
    private int coinMax;

    public int getCoinMax() {
        return coinMax;
    }
}
