/*
 * Draws a drawable behind the text it covers, and then the text over it in textColor. getSize
 * measures the text and adds a quarter of the text size as padding on each side. draw stretches
 * the drawable over that width from ascent to descent and insets the text by the padding.
 */
package com.ly.taokandian.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * Draws the text it covers in textColor on top of a drawable stretched a little around it.
 */
public class DrawableBackgroundSpan extends ReplacementSpan {
    private final Drawable drawable;
    private final int textColor;

    public DrawableBackgroundSpan(Drawable drawable, int textColor) {
        this.drawable = drawable;
        this.textColor = textColor;
    }

    private int padding(Paint paint) {
        // For example, a 40 px text size gives 10 px on each side.
        return (int) (paint.getTextSize() / 4);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The line keeps the paint's own metrics.
        if (fm != null) paint.getFontMetricsInt(fm);
        return (int) paint.measureText(text, start, end) + 2 * padding(paint);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Recomputed through getSize with a null fm, so the drawn width matches the measured one.
        int width = getSize(paint, text, start, end, null);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        drawable.setBounds((int) x, y + fm.ascent, (int) x + width, y + fm.descent);
        drawable.draw(canvas);
        // The paint is shared with the rest of the line, so its color is restored after this span
        // draws.
        int color = paint.getColor();
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding(paint), y, paint);
        paint.setColor(color);
    }
}
