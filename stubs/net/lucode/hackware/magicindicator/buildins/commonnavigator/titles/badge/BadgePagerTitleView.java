// Stands in for MagicIndicator's BadgePagerTitleView: a tab that carries a badge view placed by edge rules.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private View badge;
    private a_2 xRule, yRule;
    private boolean autoCancel;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    /** null removes the badge. */
    public void setBadgeView(View badgeView) {
        if (badge != null) removeView(badge);
        badge = badgeView;
        if (badge != null) addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setXBadgeRule(a_2 rule) {
        xRule = rule;
        requestLayout();
    }

    public void setYBadgeRule(a_2 rule) {
        yRule = rule;
        requestLayout();
    }

    /** The badge goes away once the tab is selected. */
    public void setAutoCancelBadge(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    @Override
    public void onSelectFraction(float fraction) {
        if (autoCancel && fraction >= 1f && badge != null) setBadgeView(null);
    }

    private int edge(a_2 rule, int fallback) {
        if (rule == null) return fallback;
        return (rule.anchor == BadgeAnchor.CONTENT_RIGHT ? getWidth() : 0) + rule.offset;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (badge == null) return;
        int x = edge(xRule, getWidth() - badge.getMeasuredWidth());
        int y = edge(yRule, 0);
        badge.layout(x, y, x + badge.getMeasuredWidth(), y + badge.getMeasuredHeight());
    }
}
