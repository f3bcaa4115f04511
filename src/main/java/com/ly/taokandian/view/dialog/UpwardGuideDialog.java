/*
 * Shows the guide layout on a translucent full-screen theme and loops a hand image upward while
 * the dialog is started; stopping it cancels the loop.
 */
package com.ly.taokandian.view.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.ly.taokandian.R;
import com.ly.taokandian.utils.ScreenUtils;

/** Full-screen hint to swipe up for the next video: a hand moves up beside the arrow; a tap anywhere closes it. */
public class UpwardGuideDialog extends Dialog {
    View ivGuideUpwardArrow;
    View ivGuideUpwardHands;
    private final ObjectAnimator handsAnim;

    public UpwardGuideDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.dialog_upward_guide);
        // Binding follows setContentView, and handsAnim is built only after binding, since it
        // targets ivGuideUpwardHands.
        ButterKnife.bind(this);
        // The climb is 100 dp turned into pixels, so it spans the same distance on any density; a
        // negative translationY moves up, over 1200 ms.
        handsAnim = ObjectAnimator.ofFloat(ivGuideUpwardHands, "translationY", 0f, -ScreenUtils.dip2px(context, 100)).setDuration(1200);
        handsAnim.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        handsAnim.start();
    }

    @Override
    protected void onStop() {
        // Cancelled before super.onStop so the infinite repeat does not keep running once the
        // dialog is hidden.
        handsAnim.cancel();
        super.onStop();
    }

    void onClick(View view) {
        dismiss();
    }
}
