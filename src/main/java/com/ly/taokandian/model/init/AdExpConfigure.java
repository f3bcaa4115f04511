package com.ly.taokandian.model.init;

public class AdExpConfigure {
    /**
     * 1 while experience from ad videos can still be earned today.
     */
    public int is_next;
}
