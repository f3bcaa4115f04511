package com.calroza.juhe_sdk.utils;

public class JSONUtils {
    /** An item id for ad id aid: aid plus a random fraction, so floor(id) gives aid back. */
    public static double getRandom(int aid) {
        return aid + Math.random();
    }
}
