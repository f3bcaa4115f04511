/*
 * Replaces a text range with a drawable as tall as the paint's font, with the drawable's aspect
 * ratio kept. getSize reserves marginLeft plus that width in the line, and draw places the
 * drawable at the same offset, from the ascent down to the descent.
 */
package com.ly.taokandian.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/**
 * Shows a drawable (the "ad" tag) in place of the text it covers, as high as the text, with
 * marginLeft px before it.
 */
public class AdBackgroundSpan extends ReplacementSpan {
    private final Drawable drawable;
    private final int marginLeft;

    public AdBackgroundSpan(Drawable drawable, int marginLeft) {
        this.drawable = drawable;
        this.marginLeft = marginLeft;
    }

    private int height(Paint paint) {
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Ascent is negative, e.g. ascent -30 and descent 8 give 38.
        return fm.descent - fm.ascent;
    }

    private int width(int height) {
        int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
        // For example, a 60x20 drawable at height 38 gives 60*38/20 = 114; a drawable with no
        // intrinsic size becomes a square.
        return w > 0 && h > 0 ? w * height / h : height;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Copies the paint's metrics into fm, so the line keeps the text's own height.
        if (fm != null) paint.getFontMetricsInt(fm);
        return marginLeft + width(height(paint));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int h = height(paint);
        int left = (int) x + marginLeft;
        // y is the baseline; adding the negative ascent gives the top of the text.
        int t = y + paint.getFontMetricsInt().ascent;
        drawable.setBounds(left, t, left + width(h), t + h);
        drawable.draw(canvas);
    }
}
