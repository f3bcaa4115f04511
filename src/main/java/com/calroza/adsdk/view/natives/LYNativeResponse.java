/*
 * Wraps one ad of a feed response together with its request snapshot and response stamp t. Getters
 * expose the ad's texts and image URLs. recordImpression and handleClick send their reports
 * through HttpUtils and use flags on the model to send each report once per model. handleClick
 * then picks a target and, for app ads, follows confirmPolicy before DownLoadInterface downloads.
 */
package com.calroza.adsdk.view.natives;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.calroza.adsdk.constant.Constant;
import com.calroza.adsdk.listener.DownLoadInterface;
import com.calroza.adsdk.model.ADModel;
import com.calroza.adsdk.model.ADRequestModel;
import com.calroza.adsdk.model.MoModel;
import com.calroza.adsdk.utils.DeviceUtils;
import com.calroza.adsdk.utils.HttpUtils;
import com.calroza.adsdk.utils.LogUtils;
import com.calroza.adsdk.utils.RequestParamUtils;

/**
 * One feed ad of the ad server. recordImpression and handleClick each report once to the ad
 * server and to the ad's monitors; a click then opens the deeplink, else downloads the app (app
 * ads), else opens the click URL.
 */
public class LYNativeResponse {
    /** Download-confirm policies: ask only on a mobile network, always, never. */
    public static final int CONFIRM_ON_MOBILE = 1;
    public static final int CONFIRM_ALWAYS = 2;
    public static final int CONFIRM_NEVER = 3;

    /**
     * RequestParamUtils echoes the snapshot and the stamp into every report query.
     */
    private final ADRequestModel request;
    private final int t;
    private final ADModel model;
    private final int confirmPolicy;

    /**
     * Package-private, so instances are built within this package, as NativeAdManager does.
     */
    LYNativeResponse(ADRequestModel request, int t, ADModel model, int confirmPolicy) {
        this.request = request;
        this.t = t;
        this.model = model;
        this.confirmPolicy = confirmPolicy;
    }

    public String getTitle() {
        return model.getAtext();
    }

    public String getDesc() {
        return model.getDc();
    }

    public String getIconUrl() {
        return model.getIcon();
    }

    public String getImageUrl() {
        return model.getPic();
    }

    public String getAdLogoUrl() {
        return model.getAlogo();
    }

    public String getAdIcon() {
        return model.getIc();
    }

    /**
     * An app ad is one with a non-empty download URL; handleClick uses this to choose between
     * downloading and opening the click URL.
     */
    public boolean isDownloadApp() {
        return !TextUtils.isEmpty(model.getDownload_url());
    }

    public void recordImpression(View view) {
        // The flag lives on the model, so wrappers sharing one model report once between them.
        if (model.isShow()) {
            return;
        }
        model.setShow(true);
        // The system property, when set, replaces the report URL.
        HttpUtils.doGetAsyn(System.getProperty("tkd.calroza.show", Constant.SHOW_REPORT_HTTP_URL),
                RequestParamUtils.getParams(request, model, Constant.REQUEST_TYPE.SHOW_REPORT_AD, t), null);
        if (model.getMo() != null) {
            for (MoModel mo : model.getMo()) {
                // doGetAsyn skips the request for a null or empty tracker URL.
                HttpUtils.doGetAsyn(mo.getS(), null, null);
            }
        }
    }

    public void handleClick(View view) {
        final Context context = view.getContext();
        // Reports go out on the first click only; the navigation below runs on every click.
        if (!model.isClick()) {
            model.setClick(true);
            HttpUtils.doGetAsyn(System.getProperty("tkd.calroza.click", Constant.CLICK_REPORT_HTTP_URL),
                    RequestParamUtils.getParams(request, model, Constant.REQUEST_TYPE.CLICK_REPORT_AD, t), null);
            if (model.getMo() != null) {
                for (MoModel mo : model.getMo()) {
                    HttpUtils.doGetAsyn(mo.getC(), null, null);
                }
            }
        }
        // When no app opens the deeplink, control falls through to the download or the click URL.
        if (!TextUtils.isEmpty(model.getDplurl()) && open(context, model.getDplurl())) {
            return;
        }
        if (!isDownloadApp()) {
            if (!TextUtils.isEmpty(model.getCu())) {
                open(context, model.getCu());
            }
            return;
        }
        // && binds before ||: CONFIRM_ALWAYS asks; CONFIRM_ON_MOBILE asks on any network but
        // Wi-Fi, "none" included; CONFIRM_NEVER or any other value does not ask.
        boolean ask = confirmPolicy == CONFIRM_ALWAYS
                || confirmPolicy == CONFIRM_ON_MOBILE && !"wifi".equals(DeviceUtils.getNetType(context));
        // A dialog needs an activity window, so from any other context the download starts without
        // asking.
        if (ask && context instanceof Activity) {
            new AlertDialog.Builder(context)
                    .setMessage("\u4e0b\u8f7d " + (model.getAn() == null ? "" : model.getAn()) + "?")
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DownLoadInterface.download(context, model);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            // download ignores a model that is already downloading, so repeated clicks queue it
            // once.
            DownLoadInterface.download(context, model);
        }
    }

    private static boolean open(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an activity requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtils.i("LYNativeResponse", "nothing opens " + url);
            return false;
        }
    }
}
