// Stands in for MagicIndicator's UIUtil (real name).
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public class UIUtil {

    public static int dip2px(Context context, double dp) {
        return b.a(context, dp);
    }
}
