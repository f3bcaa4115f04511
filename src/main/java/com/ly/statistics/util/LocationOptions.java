package com.ly.statistics.util;

public class LocationOptions {
    boolean gpsFirst;
    boolean needAddress;
    boolean onceLocation;
    long timeout;

    public LocationOptions setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    /**
     * Kept for the caller; a fix is handed on as a Location and carries no address.
     */
    public LocationOptions setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public LocationOptions setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    /**
     * Milliseconds to wait for the first fix; also the least time between repeated fixes.
     */
    public LocationOptions setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }
}
