/*
 * Shows a full-width dialog at the bottom of the screen for sharing a link to WeChat, WeChat
 * Moments, QQ or QZone, or for copying the link. Callers pass the content with share() before the
 * user clicks, because onClick reads the fields that share() fills. WeChat targets first load the
 * image as a bitmap with Glide, then share through WeiXinShareUtil. Before that, they register a
 * callback that asks the server for a share reward for a logged-in user. The other targets go
 * through UmengUtils with umShareListener, which shows a toast naming the platform on certain
 * errors. Every click path ends by dismissing the dialog.
 */
package com.ly.taokandian.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.Glide;
import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.ShareIconEntity;
import com.ly.taokandian.utils.ClipboardUtils;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.utils.UmengUtils;
import com.ly.taokandian.utils.WeiXinShareUtil;
import com.ly.taokandian.view.adapter.ShareIconAdapter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;
import rx.Subscriber;

/**
 * 分享对话框
 */
public class ShareDialog extends Dialog {
    private static final String TAG = ShareDialog.class.getSimpleName();

    private final String COPY_URL = "copy_url";

    /**
     * Kept as an Activity because Glide, the share utilities and resource lookups all need it.
     */
    private Activity mContext;

    private List<ShareIconEntity> mIconList = new ArrayList<>();

    private ShareIconAdapter iconAdapter;

    /**
     * Each of these stays null until share() is called.
     */
    private String typeValue;
    private String videoId;
    private String mTitle;
    private String mDescribe;
    private String mUrl;
    private String mImageUrl;
    /**
     * Reads videoId and typeValue when it runs, not when it is registered, so it uses the values
     * from the latest share() call.
     */
    WeiXinShareUtil.NoticeServiceShareWX noticeServiceShareWX = new WeiXinShareUtil.NoticeServiceShareWX() {
        @Override
        public void noticeServiceListener() {
            getShareNewsReward(videoId,typeValue);
        }
    };

    public ShareDialog(Activity context) {
        // Uses the custom_dialog theme by default.
        super(context, R.style.custom_dialog);
        this.mContext = context;
    }

    public ShareDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected ShareDialog(Activity context, boolean cancelable,
                          DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * @param title       标题
     * @param url         分享地址
     * @param imageUrl    分享图标
     */
    public void share(String title, String url, String imageUrl, String videoId, String type) {
        this.mTitle = title;
        this.mUrl = url;
        // The description is the same fixed text whatever arguments are passed.
        this.mDescribe = "下载APP，看视频还能赚钱";
        this.mImageUrl = imageUrl;
        this.videoId = videoId;
        this.typeValue = type;
    }

    /**
     * Replacing the default listener also removes its onError toast for platforms that are not
     * installed.
     */
    public void setUmShareListener(UMShareListener umShareListener) {
        this.umShareListener = umShareListener;
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before binding, because ButterKnife looks up the ids in the
        // window's decor view and fails if they are missing.
        setContentView(R.layout.layout_dialog_share);

        ButterKnife.bind(this);

        setUpWindow();

        initView();
    }

    public void onClick(View v) {
        SHARE_MEDIA shareType = null;
        switch (v.getId()) {
            case R.id.ll_copy_url:
                // Copies only when a URL was given, but the dialog is dismissed either way.
                if (mUrl != null) {
                    ClipboardUtils.copyUri(Uri.parse(mUrl));
                    ToastUtils.showShort(R.string.copy_url_succ);
                    if (umShareListener != null) {
                        umShareListener.onStart(SHARE_MEDIA.ALIPAY);
                    }
                }
                dismiss();
                // Returns so that none of the sharing code below runs for a copy.
                return;
            case R.id.ll_qq:
                shareType = SHARE_MEDIA.QQ;
                break;
            case R.id.ll_wchat:
                shareType = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.ll_qzone:
                shareType = SHARE_MEDIA.QZONE;
                break;
            case R.id.ll_wxcircle:
                shareType = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
        }
        if (shareType == SHARE_MEDIA.WEIXIN || shareType == SHARE_MEDIA.WEIXIN_CIRCLE) {
            // A final copy is needed because the anonymous Glide target captures it, and shareType
            // is assigned more than once.
            final SHARE_MEDIA share_media = shareType == SHARE_MEDIA.WEIXIN ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE;
            // Registers this dialog's reward callback before the share starts.
            WeiXinShareUtil.setNoticeServiceShareWX(noticeServiceShareWX);
            // The bitmap loads asynchronously, so the share itself happens in a callback, often
            // after dismiss() below has already run.
            Glide
                    .with(mContext)
                    .asBitmap()
                    .load(mImageUrl)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            WeiXinShareUtil.shareWeixin(mContext, share_media, "YOUR_WECHAT_APP_ID", mUrl, mTitle, mDescribe, resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // If the image fails to load, the share still goes ahead with no
                            // thumbnail.
                            WeiXinShareUtil.shareWeixin(mContext, share_media, "YOUR_WECHAT_APP_ID", mUrl, mTitle, mDescribe, null);
                        }
                    });
        } else {
            // 友盟分享
            UmengUtils.shareNews(mContext, shareType, umShareListener
                    , mTitle
                    , mDescribe
                    , mUrl
                    , mImageUrl);
        }
        // Dismisses right away, without waiting for the image to load or the share to finish.
        dismiss();
    }

    private void initView() {
    }

    private void setUpWindow() {
        Window dialogWindow = getWindow();
        // Width MATCH_PARENT together with gravity BOTTOM makes the dialog span the screen width
        // and sit on its bottom edge.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        //设置窗口高度为包裹内容
        dialogWindow.setAttributes(lp);
    }

    /**
     * Dismisses only if the dialog is showing, so repeated calls do nothing.
     */
    public void onViewClicked() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Returns early for a user who is not logged in, so no request is sent. Otherwise it sends
     * token, vid and type as one flattened string, runs the call on the IO scheduler, and does
     * nothing with the result.
     */
    private void getShareNewsReward(String videoId, String typeValue) {
        if(!TaoApplication.getInstance().isLogin()){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", TaoApplication.getInstance().getToken());
        params.put("vid", videoId);
        params.put("type", typeValue);
        ApiService.getInstance(mContext).apiInterface.getShareNewsReward(StringUtil.getMapToString(params))
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {

                    }
                });
    }

    /**监听分享的结果*/
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Checks for a null message before calling contains, because some errors carry no
            // message.
            if (throwable.getMessage() != null && throwable.getMessage().contains("2008")) {
                String message = null;
                String regex = mContext.getResources().getString(R.string.share_error_not_install);
                // Fills the platform name into the share_error_not_install format string. Any
                // other platform leaves message null, so no toast is shown.
                switch (share_media) {
                    case QQ:
                        message = String.format(regex, "QQ");
                        break;
                    case WEIXIN:
                    case WEIXIN_CIRCLE:
                        message = String.format(regex, mContext.getResources().getString(R.string.wchat));
                        break;
                    case QZONE:
                        message = String.format(regex, mContext.getResources().getString(R.string.qzone));
                        break;
                }
                if (message != null) {
                    ToastUtils.showShort(message);
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

}
