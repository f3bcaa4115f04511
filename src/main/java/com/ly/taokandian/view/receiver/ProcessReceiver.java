package com.ly.taokandian.view.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ly.taokandian.view.HotSplashManager;

/**
 * "com.action.process" (TaoApplication.notifyMainThred): the user is leaving for an ad or a
 * try-play app on purpose, so coming back shows no hot splash that time.
 */
public class ProcessReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("flag", false)) {
            HotSplashManager.getInstance().skipNextSplash();
        }
    }
}
