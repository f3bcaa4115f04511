// Stands in for blankj utilcode's ActivityUtils (real name): the top activity, start and finish by class.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtils {

    /** The most recently created or resumed activity that is still alive, or null. */
    public static Activity getTopActivity() {
        Utils.getApp();
        synchronized (Utils.ACTIVITIES) {
            for (int i = Utils.ACTIVITIES.size() - 1; i >= 0; i--) {
                Activity a = Utils.ACTIVITIES.get(i);
                if (!a.isFinishing()) return a;
            }
        }
        return null;
    }

    /** Starts cls from the top activity, or as a new task from the application. */
    public static void startActivity(Class<?> cls) {
        Activity top = getTopActivity();
        Context from = top != null ? top : Utils.getApp();
        Intent intent = new Intent(from, cls);
        if (top == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    /** Finishes every activity above the newest one of cls; returns false when none of cls is alive. */
    public static boolean finishToActivity(Class<?> cls) {
        Utils.getApp();
        List<Activity> above = new ArrayList<>();
        synchronized (Utils.ACTIVITIES) {
            for (int i = Utils.ACTIVITIES.size() - 1; i >= 0; i--) {
                Activity a = Utils.ACTIVITIES.get(i);
                if (a.getClass() == cls) {
                    for (Activity f : above) f.finish();
                    return true;
                }
                above.add(a);
            }
        }
        return false;
    }
}
