package com.elmevio.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A floating view that can be dragged over its parent and, when let go, slides to the nearer of
 * the left and right edges. A touch that does not move past the touch slop reaches the children
 * as a click.
 */
public class FloatingMagnetView extends FrameLayout {
    private static final int MARGIN_EDGE = 13;

    private final int touchSlop;
    private float downRawX, downRawY, downX, downY;
    private boolean dragging;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && (Math.abs(ev.getRawX() - downRawX) > touchSlop
                        || Math.abs(ev.getRawY() - downRawY) > touchSlop)) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                moveTo(downX + ev.getRawX() - downRawX, downY + ev.getRawY() - downRawY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) moveToEdge();
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void start(MotionEvent ev) {
        animate().cancel();
        dragging = false;
        downRawX = ev.getRawX();
        downRawY = ev.getRawY();
        downX = getX();
        downY = getY();
    }

    /** Moves the view, keeping it inside its parent. */
    private void moveTo(float x, float y) {
        View parent = (View) getParent();
        if (parent != null) {
            x = Math.max(0, Math.min(x, parent.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, parent.getHeight() - getHeight()));
        }
        setX(x);
        setY(y);
    }

    /** Slides to the left or right edge, whichever the view's centre is nearer. */
    private void moveToEdge() {
        View parent = (View) getParent();
        if (parent == null) return;
        float margin = MARGIN_EDGE * getResources().getDisplayMetrics().density;
        boolean left = getX() + getWidth() / 2f < parent.getWidth() / 2f;
        animate().x(left ? margin : parent.getWidth() - getWidth() - margin).setDuration(300).start();
    }
}
