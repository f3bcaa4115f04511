// Stands in for MagicIndicator's IPagerTitleView (real name), the same type as its minified name d.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.d;

public interface IPagerTitleView extends d {
}
