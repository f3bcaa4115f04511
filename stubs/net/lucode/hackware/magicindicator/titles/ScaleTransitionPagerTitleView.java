// Stands in for MagicIndicator's ScaleTransitionPagerTitleView: a text tab that grows and changes colour as it becomes selected.
package net.lucode.hackware.magicindicator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
    private static final ArgbEvaluator ARGB = new ArgbEvaluator();
    private float minScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    /** Scale of an unselected tab; a selected one has 1. */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void onSelectFraction(float fraction) {
        setTextColor((Integer) ARGB.evaluate(fraction, normalColor, selectedColor));
        float scale = minScale + (1f - minScale) * fraction;
        setScaleX(scale);
        setScaleY(scale);
    }
}
