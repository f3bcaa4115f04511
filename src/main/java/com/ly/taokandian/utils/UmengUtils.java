package com.ly.taokandian.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares through Umeng's share component; the listener (may be null) hears the result.
 */
public class UmengUtils {
    /** A link with its title and description. */
    public static void share(Activity activity, SHARE_MEDIA media, UMShareListener listener, String title, String desc, String url) {
        shareNews(activity, media, listener, title, desc, url, null);
    }

    /** A link with its title, description and the picture at imageUrl (none when empty). */
    public static void shareNews(Activity activity, SHARE_MEDIA media, UMShareListener listener, String title, String desc, String url, String imageUrl) {
        shareWeb(activity, media, listener, title, desc, url, TextUtils.isEmpty(imageUrl) ? null : new UMImage(activity, imageUrl));
    }

    public static void shareText(Activity activity, SHARE_MEDIA media, UMShareListener listener, String text) {
        new ShareAction(activity).setPlatform(media).withText(text).setCallback(listener).share();
    }

    /** A picture (the invitation QR code), with url as its text when there is one. */
    public static void shareQRcode(Activity activity, SHARE_MEDIA media, String url, Bitmap bitmap, UMShareListener listener) {
        ShareAction action = new ShareAction(activity).setPlatform(media).withMedia(new UMImage(activity, bitmap));
        if (!TextUtils.isEmpty(url)) {
            action.withText(url);
        }
        action.setCallback(listener).share();
    }

    static void shareWeb(Activity activity, SHARE_MEDIA media, UMShareListener listener, String title, String desc, String url, UMImage thumb) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        if (thumb != null) {
            web.setThumb(thumb);
        }
        new ShareAction(activity).setPlatform(media).withMedia(web).setCallback(listener).share();
    }
}
