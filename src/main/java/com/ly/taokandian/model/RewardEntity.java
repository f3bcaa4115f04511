package com.ly.taokandian.model;

/**
 * Holds a single int, num, as the whole content of the class.
 */
public class RewardEntity {
    public int num;
}
