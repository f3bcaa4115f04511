/*
 * On API 29 and above, gets an OAID once, stores it in preferences under "SP_OAID" and then calls
 * the Callback. Below API 29 it only calls the callback.
 */
package com.dalrevex.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class OaidHelper {

    public interface Callback {
        void onComplete();
    }

    public static void fetchOaid(final Context context,
                                 final Callback callback) {
        // Below API 29 no lookup happens, and the callback runs at once on the caller's thread.
        if (Build.VERSION.SDK_INT >= 29) {
            // Any exception in this branch is swallowed, and the callback is then not called.
            try {
                // A non-empty stored value counts as already fetched, so the fetcher starts only
                // while the stored value is empty.
                String oaidStr = ((String) PrefsStore.get(context, "SP_OAID", "")).toString();
                if (TextUtils.isEmpty(oaidStr)) {
                    // The empty placeholder is written before fetching, so the key exists even if
                    // the fetch never reports back.
                    PrefsStore.put(context, "SP_OAID", "");
                    Logger.log("OaidUtil",
                            "getOAID start");
                    new OaidFetcher(
                            new OaidFetcher.Listener() {
                                @Override
                                public void onOtherResult(String value) {
                                }

                                @Override
                                public void onOaid(String oaid) {
                                    // The callback runs only from onOaid. onOtherResult and
                                    // onExtraResult do nothing, so if the fetcher reports only
                                    // through them, the callback is never invoked.
                                    PrefsStore.put(context,
                                            "SP_OAID", oaid);
                                    Logger.log("OaidUtil", "oaid:"+ oaid);
                                    if (null != callback) {
                                        callback.onComplete();
                                    }
                                }

                                @Override
                                public void onExtraResult(String value) {
                                }
                            }).fetch(context);
                } else {
                    Logger.log("OaidUtil", "oaid:" + oaidStr);
                    if (null != callback) {
                        callback.onComplete();
                    }
                }
            } catch (Exception ignored) {
            }
        } else {
            if (null != callback) {
                callback.onComplete();
            }
        }
    }

}
