/*
 * Supplies device fields for the statistics upload from Build, system services and network
 * interfaces. getDeviceId depends on Prefs, and getAndroidId depends on AppInfo having been
 * initialised. Where a system call can be refused, the method catches the exception and returns ""
 * instead.
 */
package com.ly.statistics.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device fields of the upload. An id the system withholds (no permission, newer Android) is "".
 */
public class DeviceInfo {

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * A random id made on first use and kept in Prefs, so it stays the same for this install.
     */
    public static synchronized String getDeviceId() {
        // Reading, creating and storing the id all run under the class lock, so two first calls at
        // the same time still keep a single id.
        String id = Prefs.getInstance().getString("DEVICE_ID", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            Prefs.getInstance().setSPStringValue("DEVICE_ID", id);
        }
        return id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerialNo(Context context) {
        try {
            // From API 26 Build.getSerial needs READ_PHONE_STATE and throws SecurityException
            // without it, which the catch turns into "".
            return Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei exists from API 26, and older releases use getDeviceId. A null
            // TelephonyManager or a SecurityException ends in the catch.
            String imei = Build.VERSION.SDK_INT >= 26 ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        // AppInfo.init must have run, or getContext returns null and this line throws.
        String id = Settings.Secure.getString(AppInfo.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The wlan0 hardware address as aa:bb:cc:dd:ee:ff.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Only the interface named wlan0 that has a hardware address is used. Every other
                // interface is skipped.
                if (!"wlan0".equals(ni.getName()) || mac == null) continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Each byte becomes two lower-case hex digits, negative bytes included, with a
                    // colon before every byte except the first.
                    sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        // Returns "" when no interface matches or when listing the interfaces throws.
        return "";
    }
}
