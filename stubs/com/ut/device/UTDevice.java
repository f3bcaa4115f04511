// Stands in for Alibaba's UTDID SDK (com.ut.device.UTDevice): a random per-install device id.
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public class UTDevice {
    public static synchronized String getUtdid(Context context) {
        SharedPreferences sp = context.getSharedPreferences("utdid", Context.MODE_PRIVATE);
        String id = sp.getString("utdid", null);
        if (id == null) {
            byte[] b = new byte[18];
            new SecureRandom().nextBytes(b);
            id = Base64.encodeToString(b, Base64.NO_WRAP);
            sp.edit().putString("utdid", id).apply();
        }
        return id;
    }
}
