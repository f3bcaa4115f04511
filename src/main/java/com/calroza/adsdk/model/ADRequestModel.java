/*
 * Captures the slot ids, the requested ad type and count, and the device's package, OS, screen,
 * network and last known location when it is constructed. It keeps them as final public fields
 * that RequestParamUtils turns into query parameters.
 */
package com.calroza.adsdk.model;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import com.calroza.adsdk.constant.Constant;
import com.calroza.adsdk.utils.DeviceUtils;
import com.calroza.adsdk.utils.LocationUtils;
import com.calroza.adsdk.utils.ScreenUtils;

/**
 * What an ad request says of the slot and the device; taken when it is made.
 */
public class ADRequestModel {
    public final String pid;
    public final String adverId;
    public final int adType;
    public final int count;
    public final String sdkVersion = Constant.SDK_VERSION;
    public final String packageName;
    public final String osVersion = Build.VERSION.RELEASE;
    public final String brand = Build.BRAND;
    public final String model = Build.MODEL;
    public final String deviceId;
    public final int screenWidth;
    public final int screenHeight;
    public final String net;
    public final double lat;
    public final double lng;

    public ADRequestModel(Context context, String pid, String adverId, int adType, int count) {
        this.pid = pid;
        this.adverId = adverId;
        this.adType = adType;
        this.count = count;
        packageName = context.getPackageName();
        deviceId = DeviceUtils.getDeviceId(context);
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        net = DeviceUtils.getNetType(context);
        // Only as fresh as LocationUtils' cache, which getLocation fills; with no fix yet, lat and
        // lng both stay 0.
        Location location = LocationUtils.getLastLocation();
        lat = location == null ? 0 : location.getLatitude();
        lng = location == null ? 0 : location.getLongitude();
    }
}
