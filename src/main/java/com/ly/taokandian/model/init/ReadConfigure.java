package com.ly.taokandian.model.init;

/**
 * Reading settings as ints: daily counts, load seconds, ad trigger orders, a trigger good id with
 * its cash and day limit, and flags.
 */
public class ReadConfigure {
    public int day_first_times;
    public int day_remain_times;
    public int all_read_load_sec;
    public int single_read_load_sec;
    public int trigger_one_ad_order;
    public int trigger_num_ad_order;
    public String trigger_good_id;
    public int trigger_good_id_cash;
    public int trigger_good_id_day_limit;
    public int is_trigger_good_id;
    public int is_next;
}
