/*
 * Caches the newest location fix for ad requests. For each provider, getLocation checks permission
 * and whether the provider is enabled. It then asks for one fresh fix, delivered to LISTENER on
 * the main looper, and offers the last known fix to take. Failures come back as ProviderError and
 * are only logged.
 */
package com.calroza.adsdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.calroza.adsdk.location.ProviderError;

/**
 * Keeps the device's latest location for ad requests: getLocation takes the freshest last-known
 * fix of the network and GPS providers and asks each usable one for a new fix.
 */
public class LocationUtils {
    /**
     * Volatile because LISTENER writes it on the main thread while ad requests may read it from
     * other threads.
     */
    private static volatile Location lastLocation;

    private static final LocationListener LISTENER = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            take(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public static Location getLastLocation() {
        return lastLocation;
    }

    public static void getLocation(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        // Network first, then GPS; one provider's failure does not stop the other.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            try {
                take(lastKnown(context, lm, provider));
            } catch (ProviderError e) {
                LogUtils.i("LocationUtils", e.toString());
            }
        }
    }

    private static Location lastKnown(Context context, LocationManager lm, String provider) throws ProviderError {
        boolean fine = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = fine || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        // GPS needs fine permission and network needs coarse or fine: with only coarse granted,
        // network goes on and GPS throws.
        if (LocationManager.GPS_PROVIDER.equals(provider) ? !fine : !coarse) {
            throw new ProviderError(provider, "no location permission");
        }
        if (!lm.isProviderEnabled(provider)) {
            throw new ProviderError(provider, "disabled");
        }
        // Requested before the last-known read, so a fix can still arrive later when there is none
        // yet; it is delivered on the main looper whatever thread calls this.
        lm.requestSingleUpdate(provider, LISTENER, Looper.getMainLooper());
        Location location = lm.getLastKnownLocation(provider);
        if (location == null) {
            throw new ProviderError(provider, "no fix yet");
        }
        return location;
    }

    private static void take(Location location) {
        // The cache only moves forward: a fix whose time equals the cached one's does not replace
        // it.
        if (lastLocation == null || location.getTime() > lastLocation.getTime()) {
            lastLocation = location;
        }
    }
}
