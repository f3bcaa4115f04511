package com.ly.taokandian.view.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ly.taokandian.view.activity.MainActivity;

/**
 * Screen on, off and unlock, registered by MainActivity: tells it through setScreenOn.
 */
public class ScreenLockReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context instanceof MainActivity) {
            ((MainActivity) context).setScreenOn(!Intent.ACTION_SCREEN_OFF.equals(intent.getAction()));
        }
    }
}
