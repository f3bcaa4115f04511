// Stands in for MagicIndicator's IPagerTitleView under its minified name d: one tab of the strip.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

public interface d {
    /** 1 when this tab is selected, 0 when not, in between while the pager scrolls towards or away from it. */
    void onSelectFraction(float fraction);
}
