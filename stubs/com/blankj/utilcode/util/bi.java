// Stands in for blankj utilcode's TimeUtils (minified name bi): millis to text and back.
package com.blankj.utilcode.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class bi {

    public static String a(long millis) {
        return a(millis, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
    }

    public static String a(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /** -1 when time does not parse. */
    public static long b(String time, DateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
