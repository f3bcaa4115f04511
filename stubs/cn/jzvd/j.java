// Stands in for JiaoZiVideoPlayer's cn.jzvd.JZUtils under the app's minified name; hands on to it.
package cn.jzvd;

import android.app.Activity;
import android.content.Context;

public final class j {
    private j() {
    }

    /** isWifiConnected */
    public static boolean a(Context context) {
        return JZUtils.isWifiConnected(context);
    }

    /** scanForActivity */
    public static Activity b(Context context) {
        return JZUtils.scanForActivity(context);
    }

    /** setRequestedOrientation */
    public static void a(Context context, int orientation) {
        JZUtils.setRequestedOrientation(context, orientation);
    }

    /** getSavedProgress */
    public static long a(Context context, Object url) {
        return JZUtils.getSavedProgress(context, url);
    }
}
