package com.ly.taokandian.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * Shares to WeChat (friends or moments) through Umeng's share component, which holds the WeChat
 * app id (PlatformConfig.setWeixin). A share that WeChat reports done calls the notice set with
 * setNoticeServiceShareWX, once: it is the caller's cue to claim the share reward.
 */
public class WeiXinShareUtil {
    public interface NoticeServiceShareWX {
        void noticeServiceListener();
    }

    private static NoticeServiceShareWX noticeServiceShareWX;

    public static void setNoticeServiceShareWX(NoticeServiceShareWX notice) {
        noticeServiceShareWX = notice;
    }

    /** A link with its title, description and thumbnail (none when null). */
    public static void shareWeixin(Activity activity, SHARE_MEDIA media, String appId, String url, String title, String desc, Bitmap thumb) {
        UmengUtils.shareWeb(activity, media, NOTICE, title, desc, url, thumb == null ? null : new UMImage(activity, thumb));
    }

    public static void shareText(Activity activity, SHARE_MEDIA media, String appId, String text) {
        UmengUtils.shareText(activity, media, NOTICE, text);
    }

    /** The picture in file to WeChat moments, with text. */
    public static void sharePhotoToWX(Activity activity, String text, File file) {
        Bitmap bitmap = file == null ? null : BitmapFactory.decodeFile(file.getPath());
        if (bitmap == null) {
            LogUtils.e("WeiXinShareUtil", "sharePhotoToWX: no picture in " + file);
            return;
        }
        ShareAction action = new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(new UMImage(activity, bitmap));
        if (text != null) {
            action.withText(text);
        }
        action.setCallback(NOTICE).share();
    }

    /** Whether the app packageName is installed. */
    public static boolean uninstallSoftware(Context context, String packageName) {
        return DeviceUtils.isInstalled(context, packageName);
    }

    private static final UMShareListener NOTICE = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            NoticeServiceShareWX notice = noticeServiceShareWX;
            noticeServiceShareWX = null;
            if (notice != null) {
                notice.noticeServiceListener();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.e("WeiXinShareUtil", "share to " + platform + ": " + t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
