/*
 * Requests fixes from one provider and races them against a timer, both on the main looper, so
 * every callback runs on the main thread. start arms the timer and registers this object as
 * listener. The first fix cancels the timer; if the timer fires first, it unregisters the listener
 * and calls onTimeout. Unless onceLocation is set, fixes keep arriving no closer than timeout ms
 * apart.
 */
package com.ly.statistics.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks LocationManager for fixes on the main looper. onTimeout fires when no fix comes within the
 * options' timeout, or when no provider can be asked.
 */
public abstract class LocationClient implements LocationListener {
    private final LocationManager manager;
    private final LocationOptions options;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Unregisters before onTimeout so no fix can follow the timeout of the same start.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            manager.removeUpdates(LocationClient.this);
            onTimeout();
        }
    };

    public LocationClient(Context context, LocationOptions options) {
        this.manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        this.options = options;
    }

    public abstract void onLocationResult(Location location);

    public abstract void onTimeout();

    @SuppressLint("MissingPermission")
    public void start() {
        // GPS is used only when it is both asked for and enabled; in every other case the network
        // provider is asked, without checking that it is enabled.
        String provider = options.gpsFirst && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        // The timer is armed before the request so the catch below can cancel it; onTimeout can
        // thus run inside start, for example on a SecurityException when location permission is
        // missing.
        handler.postDelayed(timeoutTask, options.timeout);
        try {
            manager.requestLocationUpdates(provider, options.timeout, 0, this, Looper.getMainLooper());
        } catch (Exception e) {
            handler.removeCallbacks(timeoutTask);
            onTimeout();
        }
    }

    public void restart() {
        // Cancelling the old timer and listener first keeps at most one of each; without it a
        // second start leaves two timers pending.
        handler.removeCallbacks(timeoutTask);
        manager.removeUpdates(this);
        start();
    }

    @Override
    public void onLocationChanged(Location location) {
        // The timer is not re-armed, so onTimeout never fires once a fix has come.
        handler.removeCallbacks(timeoutTask);
        if (options.onceLocation) {
            manager.removeUpdates(this);
        }
        onLocationResult(location);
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
}
