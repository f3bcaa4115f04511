package com.ly.taokandian.model.goldcoin;

import java.util.List;

/**
 * One page of reward log rows (title, num, create_time) together with total_page, the number of
 * pages.
 */
public class RewardLogEntity {
    public List<RewardLog> reward_log;
    public int total_page;

    public static class RewardLog {
        public String title;
        public int num;
        public String create_time;
    }
}
