// Stands in for Aliyun device-risk SDK: init succeeds on the main looper and the session is a random token made once per process.
package net.security.device.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class SecurityDevice {
    public static final int CODE_SUCCESS = 10000;
    private static final SecurityDevice INSTANCE = new SecurityDevice();

    private volatile SecuritySession session;

    public static SecurityDevice getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, SecurityInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (session == null) session = new SecuritySession(CODE_SUCCESS, UUID.randomUUID().toString().replace("-", ""));
            listener.onInitFinish(CODE_SUCCESS);
        });
    }

    /** Null until init has finished. */
    public SecuritySession getSession() {
        return session;
    }
}
