/*
 * Carries a reading reward result parsed by Gson. num accepts either rewardNum or reward_num, and
 * isAddLevel reads is_add_level.
 */
package com.ly.taokandian.model;

import com.google.gson.annotations.SerializedName;

public class ReadRewardEntity {

    public int is_next;
    public String reward_type;
    /**
     * 0为默认 1为继续阅读获得双倍
     */
    public int reward_double;

    @SerializedName(value = "rewardNum", alternate = {"reward_num"})
    public int num;

    @SerializedName("is_add_level")
    public int isAddLevel;

    public int event_type;

}
