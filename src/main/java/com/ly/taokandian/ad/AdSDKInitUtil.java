package com.ly.taokandian.ad;

import android.app.Application;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dalrevex.sdk.AdOptions;
import com.dalrevex.sdk.AdRequestHost;
import com.dalrevex.sdk.report.InitModel;
import com.dalrevex.sdk.utils.PrefsStore;
import com.ly.taokandian.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the ad SDK (com.dalrevex.sdk) with the app's account and channel (as TaoApplication.getChannel
 * stored it), the device's OAID and the sizes its native-template and draw-feed slots are shown at.
 */
public class AdSDKInitUtil {
    /** The native-template slot of the short video list (AdDateListUtil) and its height in dp. */
    private static final String SLOT_NATIVE_TEMPLATE = "YOUR_AD_SLOT_ID";
    private static final int NATIVE_TEMPLATE_HEIGHT_DP = 280;
    /** The draw-feed slot of the Kuaishou video feed (SmallVideoFragment_ks) and the height it leaves out. */
    private static final String SLOT_DRAW_FEED = "";
    private static final int DRAW_FEED_BOTTOM_PX = 52;

    public static void initSDK(Application app, String oaid) {
        if (!TextUtils.isEmpty(oaid)) {
            PrefsStore.put(app, "SP_OAID", oaid);
        }
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        List<AdOptions> options = new ArrayList<>();
        options.add(new AdOptions(SLOT_NATIVE_TEMPLATE, (int) (dm.widthPixels / dm.density + 0.5f), NATIVE_TEMPLATE_HEIGHT_DP));
        options.add(new AdOptions(SLOT_DRAW_FEED, dm.widthPixels, dm.heightPixels - DRAW_FEED_BOTTOM_PX));
        InitModel.getInstance().init2(app, new AdRequestHost(AdConstants.APPID, SharedPreferencesUtil.getData(app, "APP_CHANNEL", "")), options);
    }
}
