/*
 * On any broadcast, asks TaoApplication.clearSpCache(), and only when that returns true hands bg.a
 * a task together with the value 60000. The task calls requestInit() on the application and then
 * posts a TaskEnterEvent on the default EventBus.
 */
package com.ly.taokandian.view.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.bg;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.eventbus.TaskEnterEvent;

import org.greenrobot.eventbus.EventBus;

public class DataChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        if (TaoApplication.getInstance().clearSpCache()){
            bg.a(new Runnable() {
                @Override
                public void run() {
                    TaoApplication.getInstance().requestInit();
                    EventBus.getDefault().post(new TaskEnterEvent());
                }
            },60000);
        }
    }
}
