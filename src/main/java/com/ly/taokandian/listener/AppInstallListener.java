/*
 * Forwards the package name from each package-added broadcast to one callback held in a static
 * field.
 */
package com.ly.taokandian.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives package-added broadcasts and tells the registered callback which package was installed.
 */
public class AppInstallListener extends BroadcastReceiver {
    /**
     * The field is static, so every receiver instance shares the last callback set; while it is
     * null, onReceive ignores broadcasts.
     */
    private static AppInstallCallBack appInstallCallBack;

    public static void setAppInstallCallBack(AppInstallCallBack callBack) {
        appInstallCallBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null
                && appInstallCallBack != null) {
            // The broadcast data is a package: URI, and its scheme-specific part is the installed
            // package name.
            appInstallCallBack.installCallBack(intent.getData().getSchemeSpecificPart());
        }
    }

    public interface AppInstallCallBack {
        void installCallBack(String packageName);
    }
}
