/*
 * One task entry from the task-center data. It carries the reward kind, a status, button text,
 * ad-viewing progress and an optional try-play download. The constants give the string values
 * compared against reward_type and the int values compared against status. Several JSON keys are
 * renamed: status_msg to button_msg, look_ad_num and finish_look_ad_num to target_times and
 * done_times, and show_msg to task_detail.
 */
package com.ly.taokandian.model.taskcenter;

import com.google.gson.annotations.SerializedName;

public class TaskEntity {
	public static final String REWARD_TYPE_CASH = "cash";
	public static final String REWARD_TYPE_COIN = "coin";
	public static final String REWARD_TYPE_TURN = "turn";

	public static final int STATUS_TO_FINISH = 1;
	public static final int STATUS_RECEIVE   = 2;
	public static final int STATUS_RECEIVED  = 3;

	public String id;
	public String task_name;
	public int    num;
	public String reward_type;
	/**
	 * Kept as a String here, while TaskRewardEntity parses its reward count as an int.
	 */
	public String reward_num;
	public String  icon;
	public int    task_type;
	public int    channel;
	public String url;


	public int    status;
	@SerializedName("status_msg")
	public String button_msg;

	public int reward_double;
	public int redirect_type;
	@SerializedName("look_ad_num")
	public int target_times;
	@SerializedName("finish_look_ad_num")
	public int done_times;

	public int    is_cond;
	public int    is_show;
	@SerializedName("show_msg")
	public String task_detail;

	@SerializedName("day_type")
	public int         dayType;
	public TryPlayTaskEntity apply_download;
}
