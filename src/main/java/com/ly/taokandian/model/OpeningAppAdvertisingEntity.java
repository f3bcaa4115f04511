/*
 * Ad switches and rates held as plain public fields with no logic. They cover the open screen, the
 * discover and hot insert screens, the scratch information flow and full screen, and the coin full
 * screen. Most are int groups of a status with a rate, an interval or a number; coin_pop_status
 * and open_screen_status are strings.
 */
package com.ly.taokandian.model;

public class OpeningAppAdvertisingEntity {
    /**
     * "1" turns the coin popup logic on.
     */
    public String coin_pop_status;
    public String open_screen_status;
    public int prob;
    /**
     * Seconds in the background before the hot splash shows.
     */
    public int stay;
    public int discover_plug_screen_status;
    public int discover_plug_screen_rate;
    public int discover_plug_screen_interval;
    public int hot_plug_screen_status;
    public int hot_plug_screen_rate;
    public int hot_plug_screen_interval;
    public int scratch_information_flow_status;
    public int scratch_information_flow_num;
    public int scratch_full_screen_status;
    public int scratch_full_screen_rate;
    public int coin_full_screen_status;
    public int coin_full_screen_rate;
}
