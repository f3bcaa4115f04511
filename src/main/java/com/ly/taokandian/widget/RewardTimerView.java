package com.ly.taokandian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ly.taokandian.utils.ScreenUtils;

/**
 * Reward timer: a ring (mCircleProgress, the whole view, 48dp unless the layout sets a size) that
 * fills from 0 to 100 while a video plays, with a message line at its foot and a "+N" toast over
 * it. Reaching 100 is a finished round.
 */
public class RewardTimerView extends FrameLayout {

    public interface OnActionListener {
        /** The ring reached a target below 100. */
        void onAnimFinish();

        /** The ring reached 100. */
        void onRoundFinish();

        void onProgressUpdate(float progress);
    }

    /** Length of a segment of weight 1 in startTimerReward(from, to, weight). */
    private static final int WEIGHT_SECONDS = 10;
    private static final long TICK_MS = 50;

    public final View mCircleProgress;
    private final TextView tvMsg;
    private final TextView tvReward;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnActionListener listener;
    /** The running segment: from, to, length, time run before the last start, and its end. */
    private float segFrom, segTo;
    private long segDuration, segElapsed, segStart;
    private Runnable segEnd;
    private boolean paused;
    /** Set when detaching from the window paused the running segment. */
    private boolean detachPaused;
    private float progress;
    private int type;
    private boolean highlight;

    public RewardTimerView(Context context) {
        this(context, null);
    }

    public RewardTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCircleProgress = new Ring(context);
        addView(mCircleProgress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tvMsg = label(context, Color.WHITE);
        tvMsg.setVisibility(GONE);
        addView(tvMsg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        tvReward = label(context, Color.parseColor("#FFD700"));
        tvReward.setVisibility(INVISIBLE);
        addView(tvReward, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.makeMeasureSpec(ScreenUtils.dip2px(getContext(), 48), MeasureSpec.EXACTLY);
        super.onMeasure(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? widthMeasureSpec : size,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? heightMeasureSpec : size);
    }

    private static TextView label(Context context, int color) {
        TextView tv = new TextView(context);
        tv.setTextColor(color);
        tv.setTextSize(10);
        tv.setGravity(Gravity.CENTER);
        tv.setShadowLayer(2, 0, 1, Color.BLACK);
        return tv;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    /** 1: the coin timer of the video feed; 0: the red-packet timer. Only the label differs. */
    public void setType(int type) {
        this.type = type;
        mCircleProgress.invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        mCircleProgress.invalidate();
    }

    /** Runs rounds of the given length from the current progress, one after another. */
    public void startTimerReward(int roundSeconds) {
        final int ms = Math.max(roundSeconds, 1) * 1000;
        run(progress, 100f, (long) ((100f - progress) / 100f * ms), () -> {
            finishRound();
            // Goes on with the next round unless the listener disabled or restarted the timer.
            if (isEnabled() && segEnd == null) startTimerReward(roundSeconds);
        });
    }

    /** Demo run from one value to another; weight 1 takes WEIGHT_SECONDS. Stays at the target. */
    public void startTimerReward(float from, float to, float weight) {
        progress = from;
        run(from, to, (long) (weight * WEIGHT_SECONDS * 1000), () -> {
            if (listener == null) return;
            if (to >= 100f) listener.onRoundFinish();
            else listener.onAnimFinish();
        });
    }

    /** Runs from one value to another in the given seconds; highlight marks the last round. */
    public void startTimerReward(float from, float to, int seconds, boolean highlight) {
        this.highlight = highlight;
        progress = from;
        run(from, to, Math.max(seconds, 0) * 1000L, () -> {
            if (to >= 100f) finishRound();
            else if (listener != null) listener.onAnimFinish();
        });
    }

    private void finishRound() {
        setProgress(0f);
        if (listener != null) {
            listener.onProgressUpdate(0f);
            listener.onRoundFinish();
        }
    }

    /**
     * Moves the ring from one value to another over durationMs of running time, on the main
     * thread's clock rather than an animator, so the system's animation scale does not change it.
     */
    private void run(float from, float to, long durationMs, Runnable onEnd) {
        cancel();
        if (!isEnabled()) return;
        segFrom = from;
        segTo = Math.max(from, to);
        segDuration = Math.max(durationMs, 0);
        segElapsed = 0;
        segEnd = onEnd;
        segStart = SystemClock.uptimeMillis();
        handler.post(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (segEnd == null) return;
            long elapsed = segElapsed + SystemClock.uptimeMillis() - segStart;
            float f = segDuration == 0 ? 1f : Math.min(1f, elapsed / (float) segDuration);
            setProgress(segFrom + (segTo - segFrom) * f);
            if (listener != null) listener.onProgressUpdate(progress);
            if (f < 1f) {
                handler.postDelayed(this, TICK_MS);
            } else {
                Runnable end = segEnd;
                segEnd = null;
                end.run();
            }
        }
    };

    private void cancel() {
        handler.removeCallbacks(tick);
        segEnd = null;
        paused = false;
    }

    public void pause() {
        if (segEnd == null || paused) return;
        handler.removeCallbacks(tick);
        segElapsed += SystemClock.uptimeMillis() - segStart;
        paused = true;
    }

    public void resume() {
        if (segEnd == null || !paused || !isEnabled()) return;
        paused = false;
        segStart = SystemClock.uptimeMillis();
        handler.post(tick);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) cancel();
        mCircleProgress.invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (segEnd != null && !paused) {
            pause();
            detachPaused = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (detachPaused) {
            detachPaused = false;
            resume();
        }
    }

    public void setMsg(String msg) {
        tvMsg.setText(msg);
        tvMsg.setVisibility(TextUtils.isEmpty(msg) ? GONE : VISIBLE);
    }

    /** Floats "+num" (coins for type 0) up from the ring's centre and fades it out. */
    public void showRewardToast(int num, int type) {
        tvReward.setText("+" + num + (type == 0 ? "金币" : ""));
        tvReward.animate().cancel();
        tvReward.setAlpha(1f);
        tvReward.setTranslationY(0);
        tvReward.setVisibility(VISIBLE);
        tvReward.animate().translationY(-mCircleProgress.getHeight() / 2f).alpha(0f)
                .setDuration(1500).withEndAction(() -> {
                    tvReward.setVisibility(INVISIBLE);
                    mCircleProgress.invalidate();
                }).start();
        mCircleProgress.invalidate();
    }

    private class Ring extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();

        Ring(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float r = Math.min(getWidth(), getHeight()) / 2f, cx = getWidth() / 2f, cy = getHeight() / 2f;
            float stroke = r / 5f;
            oval.set(cx - r + stroke / 2, cy - r + stroke / 2, cx + r - stroke / 2, cy + r - stroke / 2);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x99000000);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(0x55FFFFFF);
            canvas.drawOval(oval, paint);
            paint.setColor(!RewardTimerView.this.isEnabled() ? Color.GRAY
                    : highlight ? Color.parseColor("#FFD700") : Color.parseColor("#FF4A3D"));
            paint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawArc(oval, -90, 360f * Math.min(progress, 100f) / 100f, false, paint);
            if (tvReward.getVisibility() == VISIBLE) return;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setTextSize(r * 0.6f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(type == 1 ? "金币" : "红包", cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
