// Stands in for MagicIndicator's IPagerIndicator under its minified name c: a view drawn over the tab strip.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

import android.graphics.Rect;

import java.util.List;

public interface c {
    /** Each tab's bounds and its content's bounds, in the strip's coordinates. */
    void onPositions(List<Rect> tabs, List<Rect> contents);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
