/*
 * Describes one guide-layer item for the guideview library: getView inflates the layout, and the
 * other getters give its anchor, centred fit and offsets, with no horizontal offset.
 */
package com.ly.taokandian.widget;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.guideview.Component;
import com.ly.taokandian.R;

/** Guide text above the highlighted button; subclasses show another layout at another anchor. */
public class SimpleComponent implements Component {
    private final int layout;
    private final int anchor;
    private final int yOffset;

    public SimpleComponent() {
        // Default item: layer_guide_simple, anchored above the target and shifted by -10 on the y
        // axis.
        this(R.layout.layer_guide_simple, Component.ANCHOR_TOP, -10);
    }

    protected SimpleComponent(int layout, int anchor, int yOffset) {
        this.layout = layout;
        this.anchor = anchor;
        this.yOffset = yOffset;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // With a null parent, the layout_ attributes on the XML root are not applied.
        return inflater.inflate(layout, null);
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }
}
