package com.ly.taokandian.model;

/**
 * Repeating reward settings: times, takt, reward, and two display texts.
 */
public class PeriodRedEnvelop {
    public int times;
    public int takt;
    public int reward;
    public String coming_text;
    public String finish_text;
}
