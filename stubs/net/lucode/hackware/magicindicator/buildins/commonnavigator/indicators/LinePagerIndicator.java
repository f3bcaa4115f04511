// Stands in for MagicIndicator's LinePagerIndicator: a rounded line under the selected tab, moving with the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.b;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private static final ArgbEvaluator ARGB = new ArgbEvaluator();
    private int mode;
    private float lineHeight, lineWidth, roundRadius;
    private Integer[] colors = {Color.RED};
    private int[] gradient;
    private List<Rect> tabs, contents;
    private final RectF line = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = b.a(context, 3);
        lineWidth = b.a(context, 10);
    }

    /** 0: as wide as the tab; 1: as wide as the tab's content; 2: lineWidth wide, centred on the tab. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    /** One colour per tab, repeating; the line blends between them while the pager scrolls. */
    public void setColors(Integer... colors) {
        this.colors = colors;
    }

    /** Colours laid left to right along the line; wins over setColors. */
    public void setGradientColor(int[] colors) {
        this.gradient = colors;
    }

    @Override
    public void onPositions(List<Rect> tabs, List<Rect> contents) {
        this.tabs = tabs;
        this.contents = contents;
    }

    private float left(int i) {
        return mode == 0 ? tabs.get(i).left : mode == 1 ? contents.get(i).left : tabs.get(i).exactCenterX() - lineWidth / 2;
    }

    private float right(int i) {
        return mode == 0 ? tabs.get(i).right : mode == 1 ? contents.get(i).right : tabs.get(i).exactCenterX() + lineWidth / 2;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (tabs == null || tabs.isEmpty()) return;
        int from = Math.max(0, Math.min(position, tabs.size() - 1));
        int to = Math.min(from + 1, tabs.size() - 1);
        line.left = left(from) + (left(to) - left(from)) * positionOffset;
        line.right = right(from) + (right(to) - right(from)) * positionOffset;
        paint.setColor((Integer) ARGB.evaluate(positionOffset,
                colors[from % colors.length], colors[to % colors.length]));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        line.bottom = getHeight();
        line.top = line.bottom - lineHeight;
        paint.setShader(gradient == null ? null
                : new LinearGradient(line.left, 0, line.right, 0, gradient, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
