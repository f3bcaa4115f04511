/*
 * Pages a ViewPager forward on a fixed timer: attaching to a window starts a self-rescheduling
 * task that advances one page with animation and wraps to page zero, and detaching cancels it.
 */
package com.calroza.adsdk.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * A ViewPager that moves to the next page every INTERVAL ms while attached, wrapping to the first.
 */
public class AutoScrollViewPager extends ViewPager {
    private static final long INTERVAL = 3000;

    /**
     * Reposts itself on every run, even with no adapter or a single page, so the timer keeps
     * ticking until detach; with 3 pages on page 2 it goes to (2+1)%3 = 0.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) {
                setCurrentItem((getCurrentItem() + 1) % count, true);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(next);
        postDelayed(next, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
