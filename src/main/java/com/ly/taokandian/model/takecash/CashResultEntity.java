package com.ly.taokandian.model.takecash;

public class CashResultEntity {
    /**
     * 0 when the order was accepted.
     */
    public int code;
    public int cash;
}
