package com.ly.taokandian.model.init;

public class RedCashConfigure {
    /**
     * 1 while the read cash reward can still be earned today.
     */
    public int is_next;
}
