package com.ly.taokandian.model.version;

/**
 * Holds one int, self_update_reward, as the whole content of the class.
 */
public class UpdateRewardEntity {
    public int self_update_reward;
}
