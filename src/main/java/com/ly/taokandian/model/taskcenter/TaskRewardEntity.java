/*
 * Result of claiming a task reward, filled by Gson, with the amount, reward kind, level flag and
 * an optional nested reward.
 */
package com.ly.taokandian.model.taskcenter;

import com.google.gson.annotations.SerializedName;
import com.ly.taokandian.model.RewardEntity;

public class TaskRewardEntity {
	@SerializedName("goods_id")
	public int       goodsId;
	/**
	 * Gson fills num from "rewardNum", "reward_num" or "num". If more than one of these appears,
	 * the value read last wins.
	 */
	@SerializedName(value = "rewardNum", alternate = {"reward_num", "num"})
	public int       num;
	public String    reward_type;
	@SerializedName("is_add_level")
	public int       isAddLevel;
	public int event_type;
	public RewardEntity reward;
	public int type;
	public String button_msg;
	public int status;
	public int cnt;
}
