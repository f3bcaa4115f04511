/*
 * A custom view drawn whole in onDraw from three fields: the text, the progress and the state. The
 * setters only store a value and invalidate. Each frame draws a one-dp outline, then the same
 * rounded bar filled up to a clipped fraction of the width, then the centered text in a color
 * chosen against that fill.
 */
package com.ly.taokandian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download button: a rounded bar with its label, filled up to the progress while downloading
 * (state 1) and filled whole in the other states.
 */
public class DownloadProgressButton extends View {
    /** States the callers set: 0 ready, 1 downloading, 3 downloaded. */
    private static final int STATE_DOWNLOADING = 1;

    /**
     * Used for the outline, the fill and the text where it sits on the unfilled part.
     */
    private static final int COLOR = Color.parseColor("#FF4A3D");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String currentText = "";
    private float progress;
    /**
     * Zero by default, so the bar is drawn full until setState(1) is called.
     */
    private int state;

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
    }

    public String getText() {
        return currentText;
    }

    public void setCurrentText(CharSequence text) {
        // String.valueOf turns null into the text "null".
        currentText = String.valueOf(text);
        invalidate();
    }

    /** Shows "text N%" at the given progress (0-100). */
    public void setProgressText(String text, float progress) {
        this.progress = progress;
        // The number is cut to an int, e.g. ("Loading ", 42.7) gives "Loading 42%".
        currentText = text + (int) progress + "%";
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke of one dp; the rect is inset by it so the outline is not cut off at the view's
        // edges.
        float stroke = getResources().getDisplayMetrics().density;
        // A radius of half the height gives fully round ends.
        float radius = getHeight() / 2f;
        rect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(COLOR);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        // Progress is clamped to 0..100 and made a fraction: 150 gives 1, -5 gives 0, 40 gives
        // 0.4.
        float fill = state == STATE_DOWNLOADING ? Math.max(0, Math.min(progress, 100)) / 100f : 1f;
        canvas.save();
        // Clipping the full round rect at the fraction keeps the rounded left end on a partial
        // fill.
        canvas.clipRect(0, 0, getWidth() * fill, getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        canvas.restore();
        // The text sits at half the width, so below a fill of 0.5 it lies on the unfilled part and
        // is drawn red; otherwise it is white on the fill.
        paint.setColor(state == STATE_DOWNLOADING && fill < 0.5f ? COLOR : Color.WHITE);
        // Centers the text vertically: the baseline is moved from the middle by half of ascent
        // plus descent, and ascent is negative.
        canvas.drawText(currentText, getWidth() / 2f, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
