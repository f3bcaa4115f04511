/*
 * Converts an epoch-millisecond time into a yyyyMMdd day number held in a long.
 */
package com.dalrevex.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DateUtils {

    // Per-thread format cache; created but never kept or used.
    static {
        new ThreadLocal<Map<String,SimpleDateFormat>>(){
            @Override
            protected Map<String,SimpleDateFormat> initialValue(){
                return createFormatCache();
            }
            protected Map<String,SimpleDateFormat> createFormatCache(){
                return new HashMap<>();
            }
        };
    }


    /**
     * Returns 0 for input 0 and on any formatting or parsing failure. The day is read in the
     * device's default time zone, so one instant can give different numbers on different devices.
     * The result equals year*10000 + month*100 + day.
     */
    public static long toDateInt(long time) {
       if (time == 0) {
           return 0;
       }
        try {
            String format = "yyyyMMdd";
            // A new formatter is built on every call, so no SimpleDateFormat instance is shared
            // between threads.
            SimpleDateFormat f = new SimpleDateFormat(format);
            String t = f.format(new Date(time));
            return Long.parseLong(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}
