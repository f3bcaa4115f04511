package com.ly.taokandian.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The task screens' banner pager, declared in layouts: the ad SDK's auto-scrolling ViewPager.
 */
public class AutoScrollViewPager extends com.calroza.adsdk.widget.AutoScrollViewPager {

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
