package com.ly.taokandian.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    public interface PermissionCheckCallBack {
        void onHasPermission();

        /** Refused; the system would still ask again. */
        void onUserHasAlreadyTurnedDown(String... permission);

        /** Refused with "don't ask again": only the app settings can grant them now. */
        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    /**
     * Sorts the answer to a permission request: all granted, some refused, or some refused for
     * good (those win when both kinds are refused).
     */
    public static void onRequestMorePermissionsResult(Activity activity, String[] permissions, PermissionCheckCallBack callBack) {
        List<String> refused = new ArrayList<>();
        List<String> refusedForGood = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    refused.add(permission);
                } else {
                    refusedForGood.add(permission);
                }
            }
        }
        if (!refusedForGood.isEmpty()) {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(refusedForGood.toArray(new String[0]));
        } else if (!refused.isEmpty()) {
            callBack.onUserHasAlreadyTurnedDown(refused.toArray(new String[0]));
        } else {
            callBack.onHasPermission();
        }
    }

    /** Opens this app's page in the system settings. */
    public static void toAppSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
