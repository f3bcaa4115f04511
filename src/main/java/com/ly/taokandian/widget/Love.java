/*
 * A view that passes every touch to a GestureDetector. A confirmed single tap goes to the
 * callback. A double tap adds a Heart at the finger, invalidates, and then calls the callback.
 * onDraw animates each heart over HEART_MS as it rises, grows and fades, removes those that are
 * done, and asks for another frame while any remain.
 */
package com.ly.taokandian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The tap layer over a video: a single tap and a double tap go to the callback, and a double tap
 * also pops a red heart where the finger was.
 */
public class Love extends View {
    /**
     * The life of one heart; t in onDraw runs from 0 to 1 over it.
     */
    private static final long HEART_MS = 700;

    public interface CallBack {
        void onSingleClick();

        void onDoubleClick();
    }

    private final GestureDetector detector;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private final List<Heart> hearts = new ArrayList<>();
    private CallBack callBack;

    public Love(Context context) {
        this(context, null);
    }

    public Love(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF2D55"));
        // A heart 2 units wide around (0, 0); scaled when drawn.
        heart.moveTo(0, 0.8f);
        // The point of the heart is at (0, 0.8) and the dip between the lobes at (0, -0.45); y
        // grows downward, so the point is at the bottom.
        heart.cubicTo(-1.2f, 0, -1, -1, 0, -0.45f);
        heart.cubicTo(1, -1, 1.2f, 0, 0, 0.8f);
        heart.close();
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes the detector claim the gesture; otherwise the view
                // gets no further events and no tap is found.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Fires only after the double-tap timeout passes with no second tap, so a double
                // tap never also gives a single click.
                if (callBack != null) callBack.onSingleClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Each double tap adds its own heart, so quick taps show several at once.
                hearts.add(new Heart(e.getX(), e.getY()));
                invalidate();
                if (callBack != null) callBack.onDoubleClick();
                return true;
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        float size = 40 * getResources().getDisplayMetrics().density;
        for (Iterator<Heart> it = hearts.iterator(); it.hasNext(); ) {
            Heart h = it.next();
            // For example, 350 ms after the start, t = 0.5 gives alpha 127, a rise of half a size
            // and a scale of 1.0 times size.
            float t = (now - h.start) / (float) HEART_MS;
            if (t >= 1) {
                it.remove();
                continue;
            }
            // Alpha fades from 255 to 0 over the heart's life.
            paint.setAlpha((int) (255 * (1 - t)));
            canvas.save();
            // Rises by up to one size, 40 dp, over the heart's life.
            canvas.translate(h.x, h.y - size * t);
            // From 0.8 to 1.2 times 40 dp per path unit.
            float scale = size * (0.8f + 0.4f * t);
            canvas.scale(scale, scale);
            canvas.drawPath(heart, paint);
            canvas.restore();
        }
        // Redraws on the next frame while any heart remains; each is removed at t >= 1, which ends
        // the loop.
        if (!hearts.isEmpty()) postInvalidateOnAnimation();
    }

    private static class Heart {
        final float x, y;
        /**
         * Taken from the same clock, uptimeMillis, that onDraw reads.
         */
        final long start = SystemClock.uptimeMillis();

        Heart(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }
}
