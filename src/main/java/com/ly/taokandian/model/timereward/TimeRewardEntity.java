package com.ly.taokandian.model.timereward;

/**
 * Declares an empty class that defines no fields or methods.
 */
public class TimeRewardEntity {
}
