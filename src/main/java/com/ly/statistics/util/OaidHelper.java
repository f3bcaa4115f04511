/*
 * Delivers the device OAID to an optional callback on Android Q and later, reusing a value cached
 * in Prefs under "OAID" when it is non-empty. Otherwise it confirms by reflection that the
 * MdidSdkHelper class exists and starts MiitHelper, whose onOaid result is cached and forwarded.
 * Failures and older Android versions yield an empty string.
 */
package com.ly.statistics.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/**
 * OAID信息工具类，在Android Q及以上版本手机下，需要从SDK中获取OAID。
 */
public class OaidHelper {

    public static final String TAG = "OaidUtil";

    /**
     * 获取OAID
     */
    public static void getOaid(Context context, OaidCallback callback) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                String oaid = Prefs.getInstance().getSPStringValue("OAID", "");

                if (!TextUtils.isEmpty(oaid)) {
                    LogUtil.debug(TAG, "oaid:" + oaid);
                    if (callback != null) {
                        callback.onOaidResult(oaid);
                    }
                    return;
                }

                // Resets the cached key before a new lookup, so a later read sees an empty value
                // until onOaid stores a result.
                Prefs.getInstance().setSPStringValue("OAID", "");

                LogUtil.debug(TAG, "getOAID start");

                try {
                    Class clx = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
                    if (clx != null) {
                        // Only onOaid acts, and the other two id callbacks do nothing.
                        MiitHelper miitHelper = new MiitHelper(new MiitHelper.IdsCallback() {
                            @Override
                            public void onVaid(String str) {

                            }

                            @Override
                            public void onOaid(String oaid) {
                                //缓存起来
                                Prefs.getInstance().setSPStringValue("OAID", oaid);

                                LogUtil.debug(TAG, "oaid:" + oaid);

                                if (callback != null) {
                                    callback.onOaidResult(oaid);
                                }
                            }

                            @Override
                            public void onAaid(String str) {

                            }
                        });

                        miitHelper.getDeviceIds(context);
                    }
                } catch (ClassNotFoundException e) {
                    // A missing SDK class is reported as an empty result, just as on older Android
                    // versions.
                    if (callback != null) {
                        callback.onOaidResult("");
                    }
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();

                if (callback != null) {
                    callback.onOaidResult("");
                }
            }

        } else {
            // Below Q the callback always gets an empty string and nothing is cached.
            if (callback != null) {
                callback.onOaidResult("");
            }
        }

    }

    public interface OaidCallback {
        void onOaidResult(String result);
    }

}
