package com.ly.taokandian.model.taskcenter;

/**
 * Declares an empty class; there are no fields in it.
 */
public class WelfareRewardEntity {
}
