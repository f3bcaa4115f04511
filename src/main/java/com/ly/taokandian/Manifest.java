/*
 * Exposes this package's custom permission names as string constants inside a nested permission
 * class.
 */
package com.ly.taokandian;

public final class Manifest {
    public static final class permission {
        public static final String KW_SDK_BROADCAST = "com.ly.taokandian.permission.KW_SDK_BROADCAST";
        public static final String TT_PANGOLIN = "com.ly.taokandian.openadsdk.permission.TT_PANGOLIN";
    }
}
