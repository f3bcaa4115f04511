/*
 * Holds a member's icon, nickname, cash amount and last cash time, readable only through getters,
 * since the class itself never assigns them.
 */
package com.ly.taokandian.model;

public class CashRewardMember {
    private String icon;
    private String nickName;
    private int cash;
    private int lastCashTime;

    public String getIcon() {
        return icon;
    }

    public String getNickName() {
        return nickName;
    }

    public int getCash() {
        return cash;
    }

    /**
     * Seconds since the epoch.
     */
    public int getLastCashTime() {
        return lastCashTime;
    }
}
