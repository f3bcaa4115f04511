package com.ly.taokandian.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.taokandian.utils.ScreenUtils;

/**
 * Reward timer: a ring (mCircleProgress) that fills from 0 to 100 while a video plays, a message
 * line under it and a "+N" toast above it. Reaching 100 is a finished round.
 */
public class RewardTimerView extends LinearLayout {

    public interface OnActionListener {
        /** The ring reached a target below 100. */
        void onAnimFinish();

        /** The ring reached 100. */
        void onRoundFinish();

        void onProgressUpdate(float progress);
    }

    /** Length of a segment of weight 1 in startTimerReward(from, to, weight). */
    private static final int WEIGHT_SECONDS = 10;

    public final View mCircleProgress;
    private final TextView tvMsg;
    private final TextView tvReward;
    private OnActionListener listener;
    private ValueAnimator animator;
    private float progress;
    private int type;
    private boolean highlight;

    public RewardTimerView(Context context) {
        this(context, null);
    }

    public RewardTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        tvReward = label(context, Color.parseColor("#FFD700"));
        tvReward.setVisibility(INVISIBLE);
        addView(tvReward);
        int size = ScreenUtils.dip2px(context, 48);
        mCircleProgress = new Ring(context);
        addView(mCircleProgress, new LayoutParams(size, size));
        tvMsg = label(context, Color.WHITE);
        tvMsg.setVisibility(GONE);
        addView(tvMsg);
    }

    private static TextView label(Context context, int color) {
        TextView tv = new TextView(context);
        tv.setTextColor(color);
        tv.setTextSize(12);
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
            ValueAnimator self = animator;
            finishRound();
            // Goes on with the next round unless the listener disabled or restarted the timer.
            if (isEnabled() && animator == self) startTimerReward(roundSeconds);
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

    private void run(float from, float to, long durationMs, final Runnable onEnd) {
        cancel();
        if (!isEnabled()) return;
        final ValueAnimator a = ValueAnimator.ofFloat(from, Math.max(from, to));
        a.setDuration(Math.max(durationMs, 0));
        a.setInterpolator(new LinearInterpolator());
        a.addUpdateListener(va -> {
            setProgress((float) va.getAnimatedValue());
            if (listener != null) listener.onProgressUpdate(progress);
        });
        a.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled || animator != a) return;
                onEnd.run();
            }
        });
        animator = a;
        a.start();
    }

    private void cancel() {
        ValueAnimator a = animator;
        animator = null;
        if (a != null) a.cancel();
    }

    public void pause() {
        if (animator != null) animator.pause();
    }

    public void resume() {
        if (animator != null && isEnabled()) animator.resume();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) cancel();
        mCircleProgress.invalidate();
    }

    public void setMsg(String msg) {
        tvMsg.setText(msg);
        tvMsg.setVisibility(TextUtils.isEmpty(msg) ? GONE : VISIBLE);
    }

    /** Floats "+num" (coins for type 0) up over the ring and fades it out. */
    public void showRewardToast(int num, int type) {
        tvReward.setText("+" + num + (type == 0 ? "金币" : ""));
        tvReward.animate().cancel();
        tvReward.setAlpha(1f);
        tvReward.setTranslationY(0);
        tvReward.setVisibility(VISIBLE);
        tvReward.animate().translationY(-mCircleProgress.getHeight() / 2f).alpha(0f)
                .setDuration(1500).withEndAction(() -> tvReward.setVisibility(INVISIBLE)).start();
    }

    private class Ring extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();

        Ring(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float stroke = getWidth() / 10f;
            float r = Math.min(getWidth(), getHeight()) / 2f;
            oval.set(stroke / 2, stroke / 2, 2 * r - stroke / 2, 2 * r - stroke / 2);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x99000000);
            canvas.drawCircle(r, r, r, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(0x55FFFFFF);
            canvas.drawOval(oval, paint);
            paint.setColor(!RewardTimerView.this.isEnabled() ? Color.GRAY
                    : highlight ? Color.parseColor("#FFD700") : Color.parseColor("#FF4A3D"));
            paint.setStrokeCap(Paint.Cap.ROUND);
            canvas.drawArc(oval, -90, 360f * Math.min(progress, 100f) / 100f, false, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setTextSize(r * 0.7f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(type == 1 ? "金币" : "红包", r, r - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
