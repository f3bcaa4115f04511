/*
 * getNetworkType reads the active network and maps "not connected", Wi-Fi and each mobile radio
 * subtype onto NetworkType; getOperatorType maps the SIM operator code onto OperatorType. Both
 * fall back to UNKNOWN when they cannot tell. The int codes come from getValue, which is set per
 * constant and is not the ordinal.
 */
package com.ly.statistics.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The network and carrier codes of the upload ("network", "mno").
 */
public class NetworkUtils {

    public enum NetworkType {
        /**
         * UNKNOWN has ordinal 6 but value 9, so the codes must come from getValue, never from
         * ordinal().
         */
        NONE(0), WIFI(1), MOBILE_2G(2), MOBILE_3G(3), MOBILE_4G(4), MOBILE_5G(5), UNKNOWN(9);

        private final int value;

        NetworkType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum OperatorType {
        /**
         * Here the values equal the ordinals, but they are still fixed explicitly, so reordering
         * the constants keeps the codes.
         */
        UNKNOWN(0), CHINA_MOBILE(1), CHINA_UNICOM(2), CHINA_TELECOM(3);

        private final int value;

        OperatorType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static NetworkType getNetworkType() {
        try {
            // Any failure while getting the service or network info, including a null service,
            // lands in the catch and gives UNKNOWN.
            ConnectivityManager cm = (ConnectivityManager) AppInfo.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A network that exists but is not connected counts as NONE.
            if (info == null || !info.isConnected()) return NetworkType.NONE;
            if (info.getType() == ConnectivityManager.TYPE_WIFI) return NetworkType.WIFI;
            // Connection types other than Wi-Fi and mobile, such as Ethernet, give UNKNOWN rather
            // than a mobile generation.
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) return NetworkType.UNKNOWN;
            // Subtypes are grouped by radio generation: for example HSPAP counts as 3G and IWLAN
            // as 4G, so an LTE subtype gives MOBILE_4G, code 4.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return NetworkType.MOBILE_2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return NetworkType.MOBILE_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return NetworkType.MOBILE_4G;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NetworkType.MOBILE_5G;
                // Unlisted subtypes, including NETWORK_TYPE_UNKNOWN and any newer ones, give
                // UNKNOWN.
                default:
                    return NetworkType.UNKNOWN;
            }
        } catch (Exception e) {
            return NetworkType.UNKNOWN;
        }
    }

    /**
     * By the SIM's MCC+MNC (460xx are the mainland carriers).
     */
    public static OperatorType getOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        // This check is needed because a switch on a null String throws NullPointerException.
        if (op == null) return OperatorType.UNKNOWN;
        // For example "46001" matches the second group and gives CHINA_UNICOM, code 2.
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return OperatorType.CHINA_MOBILE;
            case "46001": case "46006": case "46009":
                return OperatorType.CHINA_UNICOM;
            case "46003": case "46005": case "46011":
                return OperatorType.CHINA_TELECOM;
            // Foreign carriers, a missing SIM and unlisted 460 codes all give UNKNOWN.
            default:
                return OperatorType.UNKNOWN;
        }
    }
}
