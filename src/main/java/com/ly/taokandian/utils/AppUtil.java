/*
 * True when either of two named client packages is installed, each checked through
 * DeviceUtils.isInstalled.
 */
package com.ly.taokandian.utils;

import android.content.Context;

public class AppUtil {
    public static boolean isQQClientAvailable(Context context) {
        return DeviceUtils.isInstalled(context, "com.tencent.mobileqq") || DeviceUtils.isInstalled(context, "com.tencent.tim");
    }
}
