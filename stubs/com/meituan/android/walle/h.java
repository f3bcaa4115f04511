// Stands in for Walle's WalleChannelReader (com.meituan.android.walle, not served): reads no channel block, so it gives the default.
package com.meituan.android.walle;

import android.content.Context;

public final class h {
    private h() {
    }

    /** getChannel(context, defaultChannel) */
    public static String a(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
