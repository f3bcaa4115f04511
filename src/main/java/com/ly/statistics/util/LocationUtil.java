/*
 * Static helpers that ask the system LocationManager whether the GPS, network or passive provider
 * is enabled. They also show a dialog whose positive button opens the location source settings
 * screen.
 */
package com.ly.statistics.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;

public class LocationUtil {
    public static boolean isGpsEnabled(Context mContext) {
        return isProviderEnabled2(mContext, LocationManager.GPS_PROVIDER);
    }

    public static boolean isNetworkEnabled(Context mContext) {
        return isProviderEnabled2(mContext, LocationManager.NETWORK_PROVIDER);
    }

    public static boolean isPassiveEnabled(Context mContext) {
        return isProviderEnabled2(mContext, LocationManager.PASSIVE_PROVIDER);
    }

    public static void showNotice(final Context context, int resStringId) {

    }

    public static void prepare(Context context) {
    }

    public static void showLocationDialog(final Context context, int resMsgId,
                                          int resPositiveButtonStringId, int resNegativeButtonStringId) {
        // Any exception while building or showing the dialog is swallowed, so the caller gets
        // neither a dialog nor an error.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // setCancelable(false) means the back key or a touch outside cannot close the dialog,
            // so only its two buttons do.
            builder.setMessage(resMsgId)
                    .setCancelable(false)
                    .setPositiveButton(resPositiveButtonStringId,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opens the system location source settings screen through its
                                    // intent action string.
                                    Intent gpsOptionsIntent = new Intent(
                                            "android.settings.LOCATION_SOURCE_SETTINGS");
                                    context.startActivity(gpsOptionsIntent);
                                }
                            })
                    .setNegativeButton(resNegativeButtonStringId,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the LOCATION_SERVICE system service on every call and returns its isProviderEnabled
     * answer for the given name. The three public checks differ only in the provider constant they
     * pass.
     */
    private static boolean isProviderEnabled2(Context mContext, String provider) {
        LocationManager mLocationManager = (LocationManager) mContext
                .getSystemService(Context.LOCATION_SERVICE);
        return mLocationManager.isProviderEnabled(provider);
    }
}
