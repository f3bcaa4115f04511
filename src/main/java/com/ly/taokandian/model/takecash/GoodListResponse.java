package com.ly.taokandian.model.takecash;

import java.util.List;

public class GoodListResponse {
    public int cash;
    public int level;
    public int next_level_diff;
    /**
     * Days until the balance is reset.
     */
    public int reset_cash;
    /**
     * Either yyyy-MM-dd or seconds since the epoch.
     */
    public String reset_start_date;
    public String reset_end_date;
    public List<GoodEntity> goods;
    public WxInfo wx_info;

    public static class WxInfo {
        public String wx_name;
    }
}
