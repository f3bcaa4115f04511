// Stands in for MagicIndicator's ViewPagerHelper (real name).
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {

    public static void bind(MagicIndicator indicator, ViewPager pager) {
        e.a(indicator, pager);
    }
}
