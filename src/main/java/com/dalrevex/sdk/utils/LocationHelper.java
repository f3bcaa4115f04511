/*
 * Returns the device's last known location, trying the GPS provider before the network provider.
 * The first non-null result is kept in a static field and reused by all later calls.
 */
package com.dalrevex.sdk.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

public class LocationHelper {

    private static Location cachedLocation;

    /**
     * Once cached, the location is returned without asking any provider again, however old it is.
     * Returns null when GPS yields nothing and the network provider is not enabled, or when both
     * yield null. Without location permission, getLastKnownLocation throws SecurityException,
     * which is not caught here.
     */
    public static Location getLastLocation(Context context) {
        if (null != cachedLocation) {
            return cachedLocation;
        }
        LocationManager locationManager =
                (LocationManager) context
                        .getSystemService(Context.LOCATION_SERVICE);
        // getProviders(true) lists only providers that are currently enabled.
        List<String> providers = locationManager.getProviders(true);
        String network = "network";
        String gps = "gps";
        if (providers.contains(gps)) {
            cachedLocation = locationManager.getLastKnownLocation(gps);
        }
        if (null == cachedLocation) {
            if (providers.contains(network)) {
                cachedLocation = locationManager.getLastKnownLocation(network);
            } else {
                return null;
            }
        }
        return cachedLocation;
    }

}
