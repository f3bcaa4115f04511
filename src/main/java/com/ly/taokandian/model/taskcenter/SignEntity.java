package com.ly.taokandian.model.taskcenter;

import java.util.List;

public class SignEntity {
    /**
     * Reward of each day of the sign-in week.
     */
    public List<Integer> list;
    public int today_sign;
    public int total_days;
}
