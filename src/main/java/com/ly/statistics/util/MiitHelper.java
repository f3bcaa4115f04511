package com.ly.statistics.util;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * Gets the device's OAID through Umeng's UMConfigure.getOaid, which asks the MSA / vendor OAID
 * services. VAID and AAID are not available that way, so only onOaid is called.
 */
public class MiitHelper {
    private final IdsCallback callback;

    public interface IdsCallback {
        void onVaid(String str);

        void onOaid(String str);

        void onAaid(String str);
    }

    public MiitHelper(IdsCallback callback) {
        this.callback = callback;
    }

    public void getDeviceIds(Context context) {
        UMConfigure.getOaid(context, oaid -> callback.onOaid(oaid == null ? "" : oaid));
    }
}
