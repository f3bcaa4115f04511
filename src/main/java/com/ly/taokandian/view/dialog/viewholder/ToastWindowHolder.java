/*
 * Shows a short message popup. startAction writes the "content" value into the text view, then
 * uses RxTimer with 2000L to report id 0 to the listener, which the caller can use to dismiss it.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.content.Context;
import android.widget.TextView;

import com.ly.taokandian.R;
import com.ly.taokandian.utils.RxTimer;

import java.util.Map;

public class ToastWindowHolder extends BaseHolder<Integer> {

    private final String TAG = ToastWindowHolder.class.getSimpleName();

    public static final String PARAM_CONENT = "content";

    TextView tvContent;

    public ToastWindowHolder(Context context,
            Map<String, Object> data) {
        super(context, data);
    }

    @Override
    public int initView() {
        return R.layout.pop_toast;
    }

    @Override
    public void startAction() {
        // The content value is cast to CharSequence, so the caller must put a CharSequence, such
        // as a String, under PARAM_CONENT.
        tvContent.setText((CharSequence) getData().get(PARAM_CONENT));
        RxTimer mRxTimer = new RxTimer();
        mRxTimer.timer(2000L, (number) -> {
            // The listener is checked when the timer fires, not when it starts, so a listener set
            // or cleared in between is respected.
            if (getListener() != null) {
                getListener().onClick(0);
            }
        });
    }

}
