/*
 * Wraps a view in a PopupWindow set up by its Builder, which holds the context, the view, the
 * size, the dim level and the outside-touch flag until create. The constructor applies them and
 * measures the view. showAtLocation then sets the activity window's alpha to the level, and
 * dismiss sets it back.
 */
package com.ly.taokandian.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built from a view. While it shows, the activity behind it is dimmed to the
 * background level (1.0 leaves it as it is).
 */
public class CommonPopupWindow extends PopupWindow {
    private final Context context;
    private final float backgroundLevel;

    private CommonPopupWindow(Builder builder) {
        super(builder.view, builder.width, builder.height);
        context = builder.context;
        backgroundLevel = builder.backgroundLevel;
        // A transparent background keeps the content view's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(builder.outsideTouchable);
        // Focus follows the same flag, so a window that ignores outside touches also takes no
        // focus.
        setFocusable(builder.outsideTouchable);
        // Measured now, so that callers can place the window by its size before it shows.
        builder.view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Only this way of showing dims; showAsDropDown is not overridden and shows without
        // dimming.
        setWindowAlpha(backgroundLevel);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Always restores an alpha of 1.0, whatever alpha the activity had before.
        setWindowAlpha(1.0f);
    }

    private void setWindowAlpha(float alpha) {
        // Without an Activity context there is no window to dim, so both show and dismiss leave
        // alpha alone.
        if (!(context instanceof Activity)) return;
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(params);
    }

    public static class Builder {
        private final Context context;
        private View view;
        /**
         * Defaults: wrap content, no dimming, outside touches and focus on.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float backgroundLevel = 1.0f;
        private boolean outsideTouchable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            // Must be called before create: the constructor calls measure on this view, so a null
            // view throws there.
            this.view = view;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setBackGroundLevel(float level) {
            this.backgroundLevel = level;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public CommonPopupWindow create() {
            return new CommonPopupWindow(this);
        }
    }
}
