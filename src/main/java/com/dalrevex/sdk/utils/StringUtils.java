/*
 * String helpers that accept null: emptiness and blankness checks, and lenient integer parsing
 * that reports failure as null or -1 instead of throwing.
 */
package com.dalrevex.sdk.utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Returns null for null or "". Without a comma the whole string must parse, otherwise the
     * result is null. With commas the array is allocated before parsing, so a bad piece keeps
     * earlier values and leaves zeros: "1,x,3" gives [1,0,0]. String.split drops trailing empty
     * pieces, so "1,2," gives [1,2].
     */
    public static int[] splitToIntArray(String srcStr) {
        int[] result = null;
        if (isEmpty(srcStr)) {
            return null;
        }
        try {
            int fromIndex = srcStr.indexOf(",");
            if (fromIndex == -1) {
                result = new int[1];
                result[0] = Integer.parseInt(srcStr);
            } else {
                String[] ids = srcStr.split(",");
                result = new int[ids.length];
                for (int i = 0; i < ids.length; i++) {
                    result[i] = Integer.parseInt(ids[i]);
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Returns -1 for null, empty or unparsable input, so a real "-1" cannot be told apart from a
     * failure.
     */
    public static int parseIntOrDefault(String s) {
        if (isEmpty(s)) {
            return -1;
        }
        int result = -1;
        try {
            result = Integer.parseInt(s);
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * True for null, "" and strings made only of characters Character.isWhitespace accepts; false
     * as soon as one other character is found.
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        int strLen = str.length();
        for (int i = 0; i < strLen; ++i) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

}
