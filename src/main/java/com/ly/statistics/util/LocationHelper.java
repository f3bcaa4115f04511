/*
 * Requests the device location once fine or coarse location permission is held, and reports
 * longitude and latitude as strings to the caller's callback. Each call stores its callback in a
 * shared static field, then either creates and starts the single shared client or restarts it. The
 * client reads that field when a fix or timeout arrives, and a timeout is reported as two empty
 * strings.
 */
package com.ly.statistics.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

public class LocationHelper {
    public interface LocationCallback {
        void onLocation(String lon, String lat);
    }

    public static LocationClient locationClient;

    private static LocationCallback currentCallback;

    public static void requestLocation(Context context, LocationCallback callback) {
        // With neither permission granted it returns quietly and the callback is never called.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationOptions options = new LocationOptions();
        // Options are built on every call but reach the client only when it is first created, so a
        // restart keeps the first call's options.
        options.setGpsFirst(false).setNeedAddress(true).setOnceLocation(false).setTimeout(10 * 1000);
        currentCallback = callback;
        if (locationClient == null) {
            // Results go to the callback passed on the most recent call.
            locationClient = new LocationClient(context, options) {
                @Override
                public void onLocationResult(Location location) {
                    if (location != null) {
                        Log.i(LocationHelper.class.getName(), "====================location==success===lon=" + location.getLongitude() + "===lat==" + location.getLatitude());
                        // Copied to a local so the null check and the call see the same callback.
                        LocationCallback cb = currentCallback;
                        if (cb != null) {
                            cb.onLocation(location.getLongitude() + "", location.getLatitude() + "");
                        }
                    }
                }

                @Override
                public void onTimeout() {
                    Log.i(LocationHelper.class.getName(), "====================location==timeout");
                    LocationCallback cb = currentCallback;
                    if (cb != null) {
                        cb.onLocation("", "");
                    }
                }
            };
            locationClient.start();
        } else {
            // the client already exists, so it is only restarted
            locationClient.restart();
        }
    }
}
