// Stands in for Baidu's content-union page view: shows the channel as a plain label; it keeps no page history to go back in.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CpuAdView extends FrameLayout {
    private final int channelId;

    public CpuAdView(Context context, String appSid, int channelId, CPUWebAdRequestParam param) {
        super(context);
        this.channelId = channelId;
    }

    public void requestData() {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setText("Channel " + channelId);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean onKeyBackDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }
}
