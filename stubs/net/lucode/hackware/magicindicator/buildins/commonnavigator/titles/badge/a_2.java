// Stands in for MagicIndicator's BadgeRule under its minified name a: an anchor edge and a pixel offset from it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public class a_2 {
    final BadgeAnchor anchor;
    final int offset;

    public a_2(BadgeAnchor anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }
}
