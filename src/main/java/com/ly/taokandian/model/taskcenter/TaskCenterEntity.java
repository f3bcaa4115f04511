/*
 * Holds the task-center response as Gson fills it: tasks grouped into several lists, level bounds,
 * coin and cash totals, the sign-in streak and banner items. SerializedName maps JSON keys such as
 * add_up_coin onto shorter field names.
 */
package com.ly.taokandian.model.taskcenter;

import com.google.gson.annotations.SerializedName;
import com.ly.taokandian.model.BannerEntity;

import java.util.List;

public class TaskCenterEntity {
	public List<TaskEntity> task_list;
	public List<TaskEntity> finish_task_list;
	@SerializedName("level")
	public int level;

	@SerializedName("add_up_coin")
	public int coin;
	@SerializedName("cash")
	public int cash;

	@SerializedName("next_level_min")
	public int nextLevelMin;
	@SerializedName("pre_level_min")
	public int preLevelMin;

	public SignEntity continuous_sign;
	public List<BannerEntity> focus_list;
	public List<TaskEntity> new_task_list;
	public List<TaskEntity> normal_task_list;
	public List<TaskEntity> senior_task_list;
}
