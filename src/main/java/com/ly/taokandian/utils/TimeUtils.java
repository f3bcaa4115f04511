package com.ly.taokandian.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /**
     * A time in seconds (as the server gives it) reduced to its day, as the number yyyyMMdd, so
     * that days compare as numbers: 1700000000 gives 20231114 in UTC.
     */
    public static long dataToLong(long seconds) {
        return Long.parseLong(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(seconds * 1000)));
    }

    /** Whether two times in ms fall on the same local day. */
    public static boolean isSameDay(long millis1, long millis2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(millis2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
