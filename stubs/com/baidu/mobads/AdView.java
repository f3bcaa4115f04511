// Stands in for Baidu mobads' AdView: only its global app id setting is called, which the stand-in ads do not need.
package com.baidu.mobads;

import android.content.Context;

public class AdView {
    public static void setAppSid(Context context, String sid) {
    }
}
