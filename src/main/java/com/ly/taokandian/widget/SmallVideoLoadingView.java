package com.ly.taokandian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The loading line of the video pages: a thin bar that grows from the centre to both edges and
 * fades, over and over while the view is shown.
 */
public class SmallVideoLoadingView extends View {
    private static final long PERIOD_MS = 800;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SmallVideoLoadingView(Context context) {
        this(context, null);
    }

    public SmallVideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float phase = (SystemClock.uptimeMillis() % PERIOD_MS) / (float) PERIOD_MS;
        float half = getWidth() / 2f * phase;
        paint.setAlpha((int) (255 * (1 - phase)));
        canvas.drawRect(getWidth() / 2f - half, 0, getWidth() / 2f + half, getHeight(), paint);
        if (isShown()) postInvalidateDelayed(30);
    }
}
