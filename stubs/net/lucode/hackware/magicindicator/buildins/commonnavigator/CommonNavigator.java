// Stands in for MagicIndicator's CommonNavigator: a row of tab views from the adapter with an indicator over it, following the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.c;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.d;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout {
    private a_2 adapter;
    private boolean adjustMode, followTouch, smoothScroll;
    private HorizontalScrollView scrollView;
    private LinearLayout titles;
    private c indicator;
    private int selected;
    private final List<Rect> tabs = new ArrayList<>();
    private final List<Rect> contents = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            build();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    /** Tabs share the width equally instead of scrolling. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /** Tabs and indicator follow the pager while it scrolls, not only on selection. */
    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    /** The strip scrolls to the selected tab smoothly rather than at once. */
    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    public void setAdapter(a_2 adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        build();
    }

    private void build() {
        removeAllViews();
        Context context = getContext();
        titles = new LinearLayout(context);
        FrameLayout strip = new FrameLayout(context);
        if (adjustMode) {
            scrollView = null;
            addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            strip.addView(titles, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            scrollView.addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            strip.addView(titles, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(context, i);
            titles.addView(title, adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter == null ? null : adapter.getIndicator(context);
        if (indicator != null) {
            strip.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        selected = Math.max(0, Math.min(selected, count - 1));
        titles.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> measurePositions());
    }

    private void measurePositions() {
        tabs.clear();
        contents.clear();
        for (int i = 0; i < titles.getChildCount(); i++) {
            View v = titles.getChildAt(i);
            Rect tab = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            Rect content = new Rect(tab);
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                int w = Math.min(tab.width(), (int) tv.getPaint().measureText(String.valueOf(tv.getText())));
                content.left = tab.centerX() - w / 2;
                content.right = content.left + w;
            }
            tabs.add(tab);
            contents.add(content);
        }
        if (indicator != null) indicator.onPositions(tabs, contents);
        show(selected, 0f, 0);
    }

    private void show(int position, float offset, int offsetPixels) {
        for (int i = 0; i < titles.getChildCount(); i++) {
            float fraction = i == position ? 1f - offset : i == position + 1 ? offset : 0f;
            ((d) titles.getChildAt(i)).onSelectFraction(fraction);
        }
        if (indicator != null) indicator.onPageScrolled(position, offset, offsetPixels);
    }

    private void scrollTo(int position, float offset, boolean smooth) {
        if (scrollView == null || position < 0 || position >= tabs.size()) return;
        float center = tabs.get(position).centerX();
        if (offset > 0 && position + 1 < tabs.size()) center += (tabs.get(position + 1).centerX() - center) * offset;
        int x = (int) center - scrollView.getWidth() / 2;
        if (smooth) scrollView.smoothScrollTo(x, 0);
        else scrollView.scrollTo(x, 0);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!followTouch || titles == null) return;
        show(position, positionOffset, positionOffsetPixels);
        scrollTo(position, positionOffset, false);
    }

    public void onPageSelected(int position) {
        selected = position;
        if (titles == null) return;
        if (!followTouch) show(position, 0f, 0);
        scrollTo(position, 0f, smoothScroll);
    }
}
