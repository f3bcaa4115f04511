/*
 * Keeps per-user counters for a new-user red packet flow in the SharedPreferences file "today": a
 * withdrawal reward amount, a withdrawal flag, a running video reward total, a running lucky
 * reward total and a lucky draw count. Each key is a constant plus "_" plus the logged-in user's
 * id, so different accounts on one device keep separate values. Writers save only when
 * isShowNewUserRedPack allows it and the user is logged in. Readers return 0 when logged out. The
 * add methods read the current value through the matching getter and write back the new value,
 * with no locking between the read and the write.
 */
package com.ly.taokandian.model.newuser;

import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.SwitchInfoEntity;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.SharedPreferencesUtil;

public class RedPackRewardEntity {
	private static final String TAG                       = RedPackRewardEntity.class.getSimpleName();
	private static final String SP_TAKECASH               = "SP_TAKECASH";
	private static final String SP_TAKECASH_REWARD        = "SP_TAKECASH_REWARD";
	private static final String SP_VIDEOREWARD            = "SP_VIDEOREWARD";
	private static final String SP_LUCKYREWARD            = "SP_LUCKYREWARD";
	private static final String SP_LUCKYREWARD_NUM        = "SP_LUCKYREWARD_NUM";

	private static RedPackRewardEntity mRedPackRewardEntity;

	/**
	 * Creates the shared instance on first use; the second null check inside the class lock keeps
	 * two threads that race on the first call from creating two objects.
	 */
	public static RedPackRewardEntity getInstance() {
		if (mRedPackRewardEntity == null) {
			synchronized (RedPackRewardEntity.class) {
				if (mRedPackRewardEntity == null) {
					mRedPackRewardEntity = new RedPackRewardEntity();
				}
			}
		}
		return mRedPackRewardEntity;
	}

	/**
	 * With no user object the id is empty, so keys end in a bare underscore and that case shares
	 * one set of values.
	 */
	private String getUserId() {
		UserEntity entity = TaoApplication.getInstance().getUser_2();
		if (entity != null) {
			return entity.getId();
		}
		return "";
	}

	/**
	 * Overwrites the stored amount rather than adding to it, unlike addVideoReward and
	 * addLuckyReward.
	 */
	public void saveTakeCashReward(int reward) {
		if (!isShowNewUserRedPack()) {
			return;
		}
		if (!TaoApplication.getInstance().isLogin()) {
			return;
		}
		SharedPreferencesUtil.saveDataByName(TaoApplication.getInstance(), "today", SP_TAKECASH_REWARD + "_" + getUserId(), reward);
	}

	public int getTakeCashReward() {
		if (!TaoApplication.getInstance().isLogin()) {
			return 0;
		}
		return (int) SharedPreferencesUtil.getDataByName(TaoApplication.getInstance(), "today", SP_TAKECASH_REWARD + "_" + getUserId(), 0);
	}

	public void addTakeCash() {
		if (!isShowNewUserRedPack()) {
			return;
		}
		if (!TaoApplication.getInstance().isLogin()) {
			return;
		}
		// Stores 1 as a flag, so repeated calls leave it at 1 rather than counting.
		SharedPreferencesUtil.saveDataByName(TaoApplication.getInstance(), "today", SP_TAKECASH + "_" + getUserId(), 1);
	}

	public int getTakeCash() {
		if (!TaoApplication.getInstance().isLogin()) {
			return 0;
		}
		// A server-side has_cash of 1 returns 1 before the local flag is read, so this can be 1
		// even if addTakeCash never ran on this device.
		UserEntity entity = TaoApplication.getInstance().getUser_2();
		if (entity != null && entity.has_cash == 1) {
			return 1;
		}
		return (int) SharedPreferencesUtil.getDataByName(TaoApplication.getInstance(), "today", SP_TAKECASH + "_" + getUserId(), 0);
	}

	public void addVideoReward(int reward) {
		if (!isShowNewUserRedPack()) {
			return;
		}
		if (!TaoApplication.getInstance().isLogin()) {
			return;
		}
		// Accumulates: a stored 30 plus a reward of 20 saves 50.
		int num = getVideoReward();
		SharedPreferencesUtil.saveDataByName(TaoApplication.getInstance(), "today", SP_VIDEOREWARD + "_" + getUserId(), num + reward);
	}

	public int getVideoReward() {
		if (!TaoApplication.getInstance().isLogin()) {
			return 0;
		}
		return (int) SharedPreferencesUtil.getDataByName(TaoApplication.getInstance(), "today", SP_VIDEOREWARD + "_" + getUserId(), 0);
	}

	public void addLuckyReward(int reward) {
		if (!isShowNewUserRedPack()) {
			return;
		}
		if (!TaoApplication.getInstance().isLogin()) {
			return;
		}
		// Two counters move together: rewards of 5 and then 8 leave the lucky total at 13 and the
		// count at 2.
		int num = getLuckyReward();
		SharedPreferencesUtil.saveDataByName(TaoApplication.getInstance(), "today", SP_LUCKYREWARD + "_" + getUserId(), num + reward);

		int luckyNum = getLuckyRewardNum();
		SharedPreferencesUtil.saveDataByName(TaoApplication.getInstance(), "today", SP_LUCKYREWARD_NUM + "_" + getUserId(), luckyNum + 1);
	}

	public int getLuckyRewardNum() {
		if (!TaoApplication.getInstance().isLogin()) {
			return 0;
		}
		return (int) SharedPreferencesUtil.getDataByName(TaoApplication.getInstance(), "today", SP_LUCKYREWARD_NUM + "_" + getUserId(), 0);
	}

	public int getLuckyReward() {
		if (!TaoApplication.getInstance().isLogin()) {
			return 0;
		}
		return (int) SharedPreferencesUtil.getDataByName(TaoApplication.getInstance(), "today", SP_LUCKYREWARD + "_" + getUserId(), 0);
	}

	/**
	 * Returns false whenever the server switch info has task set. Otherwise it returns true until
	 * SP_NEW_USER_REDPACK_FINISHED is nonzero; that flag is read with getData and no user id, so
	 * it applies to every account on the device.
	 */
	public boolean isShowNewUserRedPack() {
		SwitchInfoEntity entity = TaoApplication.getInstance().getSwitch_info();
		if (entity != null && entity.task) {
			return false;
		}
		int finishedFlag = (int) SharedPreferencesUtil.getData(TaoApplication.getInstance(), "SP_NEW_USER_REDPACK_FINISHED", 0);
		return finishedFlag == 0;
	}
}
