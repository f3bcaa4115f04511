// Stands in for GuideView's GuideBuilder: collects the settings of a Guide.
package com.blog.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View target;
    int alpha = 150;
    int fullingViewId = View.NO_ID;
    int graphStyle;
    int corner;
    boolean overlayTarget;
    int exitAnimationId;
    boolean outsideTouchable;
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<>();

    /** The view left uncovered and clickable. */
    public GuideBuilder setTargetView(View target) {
        this.target = target;
        return this;
    }

    /** Opacity 0-255 of the dark cover. */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** The view whose area the cover fills; the whole window when no such view is found. */
    public GuideBuilder setFullingViewId(int id) {
        this.fullingViewId = id;
        return this;
    }

    /** Shape of the hole over the target: 0 rounded rectangle, 1 circle. */
    public GuideBuilder setHighTargetGraphStyle(int style) {
        this.graphStyle = style;
        return this;
    }

    /** Corner radius of the rounded rectangle, px. */
    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    /** true covers the target as well (no hole). */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    public GuideBuilder setExitAnimationId(int animationId) {
        this.exitAnimationId = animationId;
        return this;
    }

    /** true lets touches outside the target reach the views under the cover. */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        this.outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
