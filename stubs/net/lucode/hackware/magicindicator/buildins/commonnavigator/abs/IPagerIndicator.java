// Stands in for MagicIndicator's IPagerIndicator (real name), the same type as its minified name c.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.c;

public interface IPagerIndicator extends c {
}
