package com.ly.taokandian.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One waiting dialog for the whole app: showing a new one closes the one before.
 */
public class DialogSUtils {
    private static ProgressDialog dialog;

    public static void showProgressDialog(Activity activity) {
        dimissProgressDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dimissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
