// Stands in for blankj utilcode's DeviceUtils (minified name x).
package com.blankj.utilcode.util;

import android.provider.Settings;

public class x {

    /** The device's ANDROID_ID, "" when there is none. */
    public static String e() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
