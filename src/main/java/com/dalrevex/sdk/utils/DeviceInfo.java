/*
 * Gathers device, app, screen and network facts from Android system services, Build fields and
 * network interfaces, mapping null system answers to "" through nn. Many methods take a Context
 * only for a uniform signature and do not use it. Hardware identifiers and the cell location are
 * answered with fixed empty values without asking the system. Because getCellLocation yields null,
 * getLac and getCellId given its result return 0.
 */
package com.dalrevex.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.dalrevex.sdk.protoentity.ConnectionType;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * Device facts for the SDK's requests. Identifiers Android no longer hands to apps (IMEI, IMSI,
 * MAC, Wi-Fi names, cell location) are empty or 0. No getter returns null.
 */
@SuppressWarnings("deprecation")
public class DeviceInfo {

    /**
     * Used by the getters that read system strings, so each of them yields "" instead of null.
     */
    private static String nn(String s) {
        return s == null ? "" : s;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getAndroidId(Context context) {
        return nn(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * The device id is the ANDROID_ID, or "" when the system has none.
     */
    public static String getDeviceId(Context context) {
        return getAndroidId(context);
    }

    public static String getImei(Context context) {
        return "";
    }

    public static String getImsi(Context context) {
        return "";
    }

    public static String getMacAddress(Context context) {
        return "";
    }

    public static String getSsid(Context context) {
        return "";
    }

    public static String getBssid(Context context) {
        return "";
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return nn(String.valueOf(info.loadLabel(context.getPackageManager())));
    }

    public static int getAppVersionCode(Context context) {
        try {
            PackageInfo p = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A missing package or any other exception gives 0.
            return p.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getOsVersion() {
        return nn(Build.VERSION.RELEASE);
    }

    public static String getBrand() {
        return nn(Build.BRAND);
    }

    public static String getModel() {
        return nn(Build.MODEL);
    }

    public static String getManufacturer() {
        return nn(Build.MANUFACTURER);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * The density bucket in dots per inch, e.g. 480 on an xxhdpi screen.
     */
    public static int getDensityDpi(Context context) {
        return metrics(context).densityDpi;
    }

    /**
     * Reads the system resources, not a context. density is densityDpi / 160, e.g. 3.0 at 480 dpi.
     */
    public static float getDensity() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().density;
    }

    /** 1 portrait, 2 landscape, as Configuration.orientation. */
    public static int getOrientation(Context context) {
        // Can also be 0 when the orientation is undefined.
        return context.getResources().getConfiguration().orientation;
    }

    public static String getLanguage(Context context) {
        // Uses the JVM default locale, not the context's configuration.
        return Locale.getDefault().getLanguage();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as having no active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** "wifi", "mobile" or "" when offline. */
    public static String getNetworkType(Context context) {
        NetworkInfo n = activeNetwork(context);
        if (n == null || !n.isConnected()) return "";
        // Any connected type other than TYPE_WIFI, ethernet included, is reported as "mobile".
        return n.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static ConnectionType getConnectionType(Context context) {
        String t = getNetworkType(context);
        // "" (offline) maps to UNKNOWN.
        return "wifi".equals(t) ? ConnectionType.WIFI : "mobile".equals(t) ? ConnectionType.CELLULAR : ConnectionType.UNKNOWN;
    }

    /** MCC+MNC of the network operator, e.g. "46000". */
    public static String getOperator(Context context) {
        TelephonyManager tm = telephony(context);
        // The operator string is MCC then MNC. It can be "" when no network is registered.
        return tm == null ? "" : nn(tm.getNetworkOperator());
    }

    public static int getMcc(CellLocation location) {
        return 0;
    }

    public static int getMnc(Context context, CellLocation location) {
        String op = getOperator(context);
        // The text after the three-digit MCC goes to StringUtils.parseIntOrDefault, e.g. "46000"
        // hands it "00" and "310260" hands it "260". An operator of three characters or fewer
        // gives 0.
        return op.length() > 3 ? StringUtils.parseIntOrDefault(op.substring(3)) : 0;
    }

    public static CellLocation getCellLocation(Context context) {
        return null;
    }

    public static int getLac(CellLocation location) {
        // A null or non-GSM location gives 0, since instanceof is false for null.
        return location instanceof GsmCellLocation ? ((GsmCellLocation) location).getLac() : 0;
    }

    public static int getCellId(CellLocation location) {
        return location instanceof GsmCellLocation ? ((GsmCellLocation) location).getCid() : 0;
    }

    public static String getIpAddress(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order, skipping
            // IPv6. If getNetworkInterfaces returns null, Collections.list throws, and that
            // exception, like any other, ends in "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) return a.getHostAddress();
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getUserAgent(Context context) {
        try {
            // If the WebView call throws, the fallback is the http.agent system property, or ""
            // when that is unset.
            return nn(WebSettings.getDefaultUserAgent(context));
        } catch (Exception e) {
            return nn(System.getProperty("http.agent"));
        }
    }

    public static boolean isRooted(Context context) {
        // Only these two paths are checked for an su binary.
        return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    public static boolean isEmulator(Context context) {
        // true when the build fingerprint or hardware name matches these emulator values.
        return Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }

    public static String getDeviceSummary(Context context) {
        // e.g. "Brand Model Android 13 1080x2400".
        return getBrand() + " " + getModel() + " Android " + getOsVersion() + " " + getScreenWidth(context) + "x" + getScreenHeight(context);
    }
}
