// Stands in for blankj utilcode's LogUtils (minified name aj): b debug, c info, e error, first of several parts is the tag.
package com.blankj.utilcode.util;

import android.util.Log;

public class aj {

    public static void b(Object... parts) {
        Log.d(tag(parts), message(parts));
    }

    public static void c(Object... parts) {
        Log.i(tag(parts), message(parts));
    }

    public static void e(Object... parts) {
        Log.e(tag(parts), message(parts));
    }

    private static String tag(Object[] parts) {
        return parts.length > 1 && parts[0] instanceof String ? (String) parts[0] : "aj";
    }

    private static String message(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        for (int i = parts.length > 1 && parts[0] instanceof String ? 1 : 0; i < parts.length; i++) {
            Object p = parts[i];
            if (sb.length() > 0) sb.append(' ');
            sb.append(p instanceof Throwable ? Log.getStackTraceString((Throwable) p) : String.valueOf(p));
        }
        return sb.toString();
    }
}
