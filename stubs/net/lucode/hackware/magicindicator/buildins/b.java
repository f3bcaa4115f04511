// Stands in for MagicIndicator's UIUtil under its minified name b.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public class b {

    /** dp to px, rounded. */
    public static int a(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
