// Stands in for QBadgeView: a red badge (a dot for empty text) drawn in the top-right corner of the view it is bound to.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private String text;
    private float offsetX, offsetY;

    public QBadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        badgePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        offsetX = offsetY = 1 * density;
    }

    /** Lays this badge over target: inside it when it is a ViewGroup, else beside it in its parent. */
    public QBadgeView bindTarget(View target) {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        ViewGroup host = target instanceof ViewGroup ? (ViewGroup) target : (ViewGroup) target.getParent();
        host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public QBadgeView setShowShadow(boolean showShadow) {
        if (showShadow) badgePaint.setShadowLayer(2 * density, 0, density, 0x66000000);
        else badgePaint.clearShadowLayer();
        invalidate();
        return this;
    }

    /** Distance of the badge from the right and top edges, in dp when isDpValue, else in px. */
    public QBadgeView setGravityOffset(float x, float y, boolean isDpValue) {
        float unit = isDpValue ? density : 1f;
        offsetX = x * unit;
        offsetY = y * unit;
        invalidate();
        return this;
    }

    /** "" shows a dot, null hides the badge. */
    public QBadgeView setBadgeText(String text) {
        this.text = text;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (text == null) return;
        if (text.isEmpty()) {
            float r = 4 * density;
            canvas.drawCircle(getWidth() - offsetX - r, offsetY + r, r, badgePaint);
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float h = fm.descent - fm.ascent + 2 * density;
        float w = Math.max(h, textPaint.measureText(text) + 8 * density);
        RectF box = new RectF(getWidth() - offsetX - w, offsetY, getWidth() - offsetX, offsetY + h);
        canvas.drawRoundRect(box, h / 2, h / 2, badgePaint);
        canvas.drawText(text, box.centerX(), box.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
