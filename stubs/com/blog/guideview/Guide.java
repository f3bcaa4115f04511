// Stands in for GuideView's Guide: dims the activity except a hole over the target, shows the components, and goes away when the target is tapped or back is pressed.
package com.blog.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder builder;
    private boolean checkLocInWindow = true;
    private Mask mask;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /** true: show nothing unless the target is at least partly on screen. */
    public void setShouldCheckLocInWindow(boolean check) {
        checkLocInWindow = check;
    }

    public void show(Activity activity) {
        View target = builder.target;
        if (mask != null || target == null) return;
        if (checkLocInWindow && !target.getGlobalVisibleRect(new Rect())) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mask = new Mask(activity, bounds(target), fullingArea(activity));
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component c : builder.components) {
            View v = c.getView(inflater);
            v.setTag(c);
            mask.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mask.requestFocus();
        if (builder.listener != null) builder.listener.onShown();
    }

    private void dismiss() {
        final Mask m = mask;
        if (m == null) return;
        mask = null;
        Runnable remove = () -> {
            if (m.getParent() != null) ((ViewGroup) m.getParent()).removeView(m);
            if (builder.listener != null) builder.listener.onDismiss();
        };
        if (builder.exitAnimationId == 0) {
            remove.run();
            return;
        }
        Animation exit = AnimationUtils.loadAnimation(m.getContext(), builder.exitAnimationId);
        exit.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation a) { }
            public void onAnimationRepeat(Animation a) { }
            public void onAnimationEnd(Animation a) { m.post(remove); }
        });
        m.startAnimation(exit);
    }

    private static Rect bounds(View v) {
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        return new Rect(loc[0], loc[1], loc[0] + v.getWidth(), loc[1] + v.getHeight());
    }

    private Rect fullingArea(Activity activity) {
        View fulling = builder.fullingViewId == View.NO_ID ? null : activity.findViewById(builder.fullingViewId);
        return fulling != null ? bounds(fulling) : null;
    }

    private class Mask extends FrameLayout {
        private final Rect target;
        private final Rect area;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        Mask(Context context, Rect target, Rect area) {
            super(context);
            this.target = target;
            this.area = area;
            paint.setColor(builder.alpha << 24);
            path.setFillType(Path.FillType.EVEN_ODD);
            setWillNotDraw(false);
            setFocusableInTouchMode(true);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            float dp = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                Component c = (Component) v.getTag();
                int w = v.getMeasuredWidth(), h = v.getMeasuredHeight();
                int x = along(c.getFitPosition(), target.left, target.right, w);
                int y = along(c.getFitPosition(), target.top, target.bottom, h);
                switch (c.getAnchor()) {
                    case Component.ANCHOR_LEFT: x = target.left - w; break;
                    case Component.ANCHOR_RIGHT: x = target.right; break;
                    case Component.ANCHOR_TOP: y = target.top - h; break;
                    case Component.ANCHOR_BOTTOM: y = target.bottom; break;
                    default: x = target.centerX() - w / 2; y = target.centerY() - h / 2;
                }
                x += (int) (c.getXOffset() * dp);
                y += (int) (c.getYOffset() * dp);
                v.layout(x, y, x + w, y + h);
            }
        }

        private int along(int fit, int start, int end, int size) {
            return fit == Component.FIT_START ? start : fit == Component.FIT_END ? end - size : (start + end - size) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            if (area != null) path.addRect(new RectF(area), Path.Direction.CW);
            else path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!builder.overlayTarget) {
                if (builder.graphStyle == 1) {
                    path.addCircle(target.exactCenterX(), target.exactCenterY(),
                            Math.max(target.width(), target.height()) / 2f, Path.Direction.CW);
                } else {
                    path.addRoundRect(new RectF(target), builder.corner, builder.corner, Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean onTarget = target.contains((int) event.getX(), (int) event.getY());
            if (!onTarget) return !builder.outsideTouchable;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
                builder.target.performClick();
            }
            return true;
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyUp(keyCode, event);
            dismiss();
            return true;
        }
    }
}
