package com.ly.taokandian.view.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.ly.taokandian.view.receiver.DataChangeReceiver;

/**
 * The timing service MainActivity runs: while it lives, DataChangeReceiver hears the clock's
 * minute ticks and date and time changes, and refreshes the app's day when the day has turned.
 */
public class TimeService extends Service {

    private DataChangeReceiver dataChangeReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        dataChangeReceiver = new DataChangeReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(dataChangeReceiver, filter);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(dataChangeReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
