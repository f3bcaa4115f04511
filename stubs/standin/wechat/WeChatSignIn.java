// Stands in for the closed WeChat sign-in service (the OpenSDK's SendAuth grant): gives the code the app hands to its backend's WeChat log-in.
package standin.wechat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The grant a WeChat account gives this install: a code made once per install and kept, so the
 * same install signs in as the same WeChat account (the backend knows the account by the code).
 */
public final class WeChatSignIn {
    private WeChatSignIn() {
    }

    /** The user has granted the sign-in: the code for the backend. */
    public static String code(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("standin_wechat", Context.MODE_PRIVATE);
        String code = prefs.getString("code", "");
        if (code.isEmpty()) {
            code = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("code", code).apply();
        }
        return code;
    }
}
