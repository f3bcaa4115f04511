/*
 * Bottom-anchored dialog that turns a tap on a platform row into a share of the user's invite to
 * WEIXIN, WEIXIN_CIRCLE, QQ or QZONE, or opens FaceToFaceActivity. onCreate binds the views, sizes
 * the window and loads the text templates stored in SharedPreferences. onClick then dismisses the
 * dialog, reads a per-platform share mode from preferences and hands it to shareWay. shareWay logs
 * an Umeng event and branches by mode: 1 builds a captioned picture through getSharePic and
 * sharePic, 2 shares a link, and 3 shares a random template with the invite code filled in. Share
 * inputs come from SharedPreferences and from the user and invite URL held by TaoApplication.
 */
package com.ly.taokandian.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ab;
import com.blankj.utilcode.util.d;
import com.bumptech.glide.request.FutureTarget;
import com.google.gson.reflect.TypeToken;
import com.ly.taokandian.R;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.ShareIconEntity;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.AppUtil;
import com.ly.taokandian.utils.BitmapUtils;
import com.ly.taokandian.utils.ClipboardUtils;
import com.ly.taokandian.utils.GsonUtils;
import com.ly.taokandian.utils.LogUtils;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.utils.StorageUtils;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.utils.UmengUtils;
import com.ly.taokandian.utils.WeiXinShareUtil;
import com.ly.taokandian.view.activity.FaceToFaceActivity;
import com.ly.taokandian.view.adapter.ShareIconAdapter;
import com.ly.taokandian.view.dialog.viewholder.TextCopyTipViewHolder;
import com.ly.taokandian.view.exception.EmptyException;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

public class InviteShareDialog extends Dialog {
    private static final String TAG = InviteShareDialog.class.getSimpleName();
    private static final String downloadurl = "";
    private final String FACE_TO_FACE = "face_to_face";

    /**
     * Owning activity, used for resources, preferences, analytics, starting activities and the
     * isFinishing checks that guard the copy-tip dialog.
     */
    private Activity mContext;
    private String mTitle;
    private String mUrl;
    private String mDescribe;
    private List<ShareIconEntity> mIconList = new ArrayList<>();
    /**
     * These callbacks only log, except onError. There, an error whose message contains "2008"
     * shows a toast naming the platform, and a null message ends the method early. Platforms
     * outside the four cases leave errorMsg null, so no toast appears.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtils.d(TAG, "onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtils.d(TAG, "onResult" + share_media.toString());
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtils.d(TAG, "onError" + throwable.getMessage());
            // 未安装应用 error stCode:2008
            if (throwable.getMessage() == null) return;
            if (throwable.getMessage().contains("2008")) {
                String errorMsg = null;
                // The resource string is used as a String.format pattern that receives the
                // platform name.
                String format = mContext.getResources().getString(R.string.share_error_not_install);
                switch (share_media) {
                    case WEIXIN:
                    case WEIXIN_CIRCLE:
                        errorMsg = String.format(format, mContext.getResources().getString(R.string.wchat));
                        break;
                    case QZONE:
                        errorMsg = String.format(format, mContext.getResources().getString(R.string.qzone));
                        break;
                    case QQ:
                        errorMsg = String.format(format, "QQ");
                        break;
                }
                if (errorMsg!=null){
                    ToastUtils.showShort(errorMsg);
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogUtils.d(TAG, "onCancel");
        }
    };
    private ShareIconAdapter iconAdapter;
    /**
     * Text templates for share mode 3, filled by getShareMsg during onCreate; the list is empty
     * when nothing is stored.
     */
    public  List<String>  share_balance_msg;

    /**
     * Uses the custom_dialog style; each of the three constructors keeps the activity in mContext.
     */
    public InviteShareDialog(Activity activity) {
        super(activity, R.style.custom_dialog);
        mContext = activity;
    }

    public InviteShareDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        mContext = activity;
    }

    protected InviteShareDialog(Activity activity, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(activity, cancelable, cancelListener);
        mContext = activity;
    }

     public void share(String title, String describe, String url) {
        mTitle = title;
        mUrl = url;
        mDescribe = describe;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binding searches the
        // window's decor view and throws on any id it cannot find.
        setContentView(R.layout.layout_invite_dialog_share);
        ButterKnife.bind(this);
        setUpWindow();
        initView();
        getShareMsg();
    }

    /**
     * Parses the JSON string stored under share_balance_msg into a raw List. A missing or empty
     * value yields an empty list, so mode 3 in shareWay then returns without sharing.
     */
    private void getShareMsg() {
        String data = SharedPreferencesUtil.getData(getContext(), "share_balance_msg", "");
        if (!TextUtils.isEmpty(data)){
            share_balance_msg = GsonUtils.convertObj(data, List.class);
        }else {
            share_balance_msg = new ArrayList<>();
        }
    }

    private void initView() {

    }

    /**
     * Dismisses first, so the dialog is gone whichever branch runs. Each platform reads its own
     * share mode with default 0. A value of 0, or any number outside 1 to 3, matches no case in
     * shareWay, so only the analytics event fires. A stored value that is not numeric makes
     * Integer.parseInt throw NumberFormatException.
     */
    public void onClick(View view) {
        this.dismiss();
        String invite_url = TaoApplication.getInstance().getInviteUrl();
        String shareTitle = (String) SharedPreferencesUtil.getData(mContext, "SHARE_TITLE", "");
        String shareDescribe = (String) SharedPreferencesUtil.getData(mContext, "SHARE_DESCRIBE", "");
        switch (view.getId()) {
            case R.id.ll_wchat:
                int weixin_share = Integer.parseInt(SharedPreferencesUtil.getData(mContext, "WEIXIN_SHARE",0).toString());
                shareWay(SHARE_MEDIA.WEIXIN,weixin_share);
                break;
            case R.id.ll_wxcircle:
                // Only the WEIXIN_CIRCLE row requires a non-empty invite URL; without one it
                // returns silently.
                if (TextUtils.isEmpty(TaoApplication.getInstance().getInviteUrl())) {
                    return;
                }
                int weixincircle_share = Integer.parseInt(SharedPreferencesUtil.getData(mContext, "WEIXIN_CIRCLE_SHARE",0).toString());
                shareWay(SHARE_MEDIA.WEIXIN_CIRCLE,weixincircle_share);
                break;
            case R.id.ll_qq:
                int qq_share = Integer.parseInt(SharedPreferencesUtil.getData(mContext, "QQ_SHATE",0).toString());
                shareWay(SHARE_MEDIA.QQ,qq_share);
                break;
            case R.id.ll_qzone:
                int qzone_share = Integer.parseInt(SharedPreferencesUtil.getData(mContext, "QZONE_SHARE",0).toString());
                shareWay(SHARE_MEDIA.QZONE,qzone_share);
                break;
            case R.id.ll_face_to_face:
                Intent intent = new Intent(mContext, FaceToFaceActivity.class);
                mContext.startActivity(intent);
                break;

        }



    }

    /**
     * Logs one Umeng event per known platform and then dispatches on share_way. Any other platform
     * logs nothing but still reaches the switch.
     */
    public void shareWay(SHARE_MEDIA shareMedia, int share_way) {
        String invite_url = TaoApplication.getInstance().getInviteUrl();
        String shareTitle = (String) SharedPreferencesUtil.getData(mContext, "SHARE_TITLE", "");
        String shareDescribe = (String) SharedPreferencesUtil.getData(mContext, "SHARE_DESCRIBE", "");
        if(shareMedia == SHARE_MEDIA.WEIXIN){
            MobclickAgent.onEvent(mContext,"yaoqinghaoyouyedianjiweixinhaoyou");
        }else if(shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE){
            MobclickAgent.onEvent(mContext,"yaoqinghaoyouyedianjipengyouquan");
        }else if (shareMedia == SHARE_MEDIA.QQ){
            MobclickAgent.onEvent(mContext,"yaoqinghaoyouyedianjiqqhaoyou");
        }else if (shareMedia == SHARE_MEDIA.QZONE){
            MobclickAgent.onEvent(mContext,"yaoqinghaoyouyedianjiqqdongtai");
        }
        // 1: picture with invite code, 2: link, 3: text message
        switch (share_way){
            case 1:
               // Mode 1 passes the stored download URL type and a null link to getSharePic, which
               // picks or downloads a background picture.
               String down_url_type = (String) SharedPreferencesUtil.getData(mContext, "DOWNLOAD_URL_TYPE", "");
                getSharePic(shareMedia,down_url_type.toString(),null);
                break;
            case 2:
                // QQ and QZONE go through UmengUtils with the stored title and an empty
                // description. The WEIXIN targets go through WeiXinShareUtil, with the launcher
                // share icon decoded as the bitmap.
                if(shareMedia == SHARE_MEDIA.QQ || shareMedia == SHARE_MEDIA.QZONE){
                    String url = TextUtils.isEmpty(invite_url) ?  TaoApplication.getInstance().getInviteUrl():invite_url;
                    UmengUtils.share(mContext, shareMedia, null, shareTitle, "", url);
                }else if(shareMedia == SHARE_MEDIA.WEIXIN||shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE){
                    Bitmap bmp= BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_launcher_share);
                    WeiXinShareUtil.shareWeixin(mContext,shareMedia,"YOUR_WX_APP_ID",TaoApplication.getInstance().getInviteUrl(),shareTitle,shareDescribe,bmp);
                }
                break;
            case 3:
                String msg ;
                int index = 0;
                if (share_balance_msg == null || share_balance_msg.size() == 0){
                    return;
                }else {
                    // The random pick uses nextInt(size), so the index lies in 0..size-1.
                    index = getRandom().nextInt(share_balance_msg.size());
                }
                msg = share_balance_msg.get(index);
                // An empty template, or a missing user, also ends the share silently.
                if (TextUtils.isEmpty(msg)){
                   return;
                }
                UserEntity user = TaoApplication.getInstance().getUser_2();
                if (user == null) {
                    return;
                }

                // Every branch replaces the literal token 【code】 with the user's invite_code. For
                // example, the template "join with 【code】" and invite code 123 become "join with
                // 123".
                if(shareMedia == SHARE_MEDIA.WEIXIN||shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE){
                    msg =  msg.replace("【code】",String.valueOf(user.invite_code));
                    WeiXinShareUtil.shareText( mContext,shareMedia,"YOUR_WX_APP_ID", msg);
                }else if(shareMedia == SHARE_MEDIA.QZONE){
                    msg =  msg.replace("【code】",String.valueOf(user.invite_code));
                    UmengUtils.shareText( mContext,shareMedia,null, msg);
                }else{
                    // Any other platform, which from onClick means QQ, first requires the QQ
                    // client to be installed. If it is absent, a long toast is shown and nothing
                    // else happens.
                    if (!AppUtil.isQQClientAvailable(mContext)){
                        ToastUtils.showLong("您还没有安装QQ");
                        return;
                    }
                    // The message is copied to the clipboard, with a toast, before the tip
                    // dialog is shown.
                    ClipboardUtils.copyText(msg.replace("【code】", String.valueOf(user.invite_code)));
                    ToastUtils.showLong("文案已复制到剪贴板，长按上方输入框粘贴");
                    // The tip dialog gets the filled message and the platform. Its view holder's
                    // callbacks either close it or open the platform, and each dismiss is guarded
                    // by isFinishing.
                    View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_text_copy, null, false);
                    TextCopyTipViewHolder textCopyTipViewHolder = new TextCopyTipViewHolder(inflate);
                    textCopyTipViewHolder.initDate(msg.replace("【code】", String.valueOf(user.invite_code)), shareMedia);
                    CustomDialog mCustomDialog = new CustomDialog(mContext, inflate,
                            R.style.custom_dialog, 0.8f);

                    textCopyTipViewHolder.setOnTextClickListener(new TextCopyTipViewHolder.OnTextClickListener() {
                        @Override
                        public void onClickClose() {
                            if (!mContext.isFinishing()) {
                                mCustomDialog.dismiss();
                            }
                        }

                        @Override
                        public void onOpenPlatform(SHARE_MEDIA platform) {
                            if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                d.h("com.tencent.mm");
                            } else if (platform == SHARE_MEDIA.QZONE || platform == SHARE_MEDIA.QQ) {
                                d.h("com.tencent.mobileqq");
                            }

                            if (!mContext.isFinishing()) {
                                mCustomDialog.dismiss();
                            }
                        }
                    });
                    // Showing a dialog from a finishing activity can fail with a bad-token error,
                    // hence this check.
                    if (!mContext.isFinishing()) {
                        mCustomDialog.show();
                    }
                }
                break;

        }
    }
    /**
     * Creates the Random on first use and then returns the same instance. The second null check,
     * made under the lock on Random.class, stops two concurrent first calls from each building
     * one.
     */
    public  Random getRandom() {

        if (random==null){
            synchronized (Random.class){
                if (random==null){
                    random = new Random();
                }
            }
        }

        return random;
    }
    /**
     * Backing field for getRandom; it stays null until the first call.
     */
    Random random;

    /**
     * Makes the dialog span the full width, size to its content height and sit at the bottom of
     * the screen.
     */
    private void setUpWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * Cancel handler bound to tv_cancel; it dismisses only while the dialog is showing.
     */
    public void onViewClicked() {
        if (this.isShowing())
            this.dismiss();
    }

    // 获取分享图片
    private void getSharePic(SHARE_MEDIA share_media,String down_url_type,String url) {
        // INVITE_PICS holds a JSON list of background image URLs. An empty value or an empty list
        // falls back to the bundled share_pic.png asset.
        String invite_pics = (String) SharedPreferencesUtil.getData(mContext, "INVITE_PICS", "");
        if(!TextUtils.isEmpty(invite_pics.toString())){
                List<String> invitePics = GsonUtils.convertList(invite_pics.toString(), new TypeToken<List<String>>() {
            });
            if (invitePics != null && invitePics.size()> 0) {
                // Math.random() lies in [0,1). With 4 URLs the product lies in [0,4), so the cast
                // gives an index from 0 to 3.
                String bgUrl = invitePics.get((int) (Math.random()*invitePics.size()));
                // The name keeps its leading slash, so a URL ending in /pics/bg.png gives
                // "/bg.png", and the File is resolved under the disk cache dir; a picture fetched
                // once is then reused from there. A URL with no slash at all makes substring
                // throw.
                String name = bgUrl.substring(bgUrl.lastIndexOf("/"), bgUrl.length());
                File sfile = new File(StorageUtils.getDiskCacheDir(mContext), name);
                if (sfile.exists()) {
                    LogUtils.d(TAG,"bg file exists");
                    // A cached file is decoded on the calling thread and shared at once. Open or
                    // read failures are only printed, and no share happens.
                    try (FileInputStream fis = new FileInputStream(sfile)) {
                        sharePic(url,share_media,down_url_type, BitmapFactory.decodeStream(fis));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }else{
                    // Otherwise the picture is fetched through Glide on the io scheduler, where
                    // submit().get() blocks the worker until Glide has the file. The file is then
                    // passed to ab.a along with a path under the same cache name that the lookup
                    // above checks, and the bitmap is decoded from that path. Interruption or a
                    // failed fetch returns null.
                    Observable.just(bgUrl)
                            .subscribeOn(Schedulers.io())
                            .map(picUrl -> {
                                FutureTarget<File> fileFutureTarget = com.bumptech.glide.Glide.with(mContext).asFile().load(picUrl).submit();
                                try {
                                    File pic = fileFutureTarget.get();
                                    String name_ph = picUrl.substring(picUrl.lastIndexOf("/"), picUrl.length());
                                    File file_ph = new File(StorageUtils.getDiskCacheDir(mContext), name_ph);
                                    ab.a(pic,file_ph, new OnFileCopyListener() {
                                        @Override
                                        public void copySuccess(File targetFile) {
                                            LogUtils.d(TAG,"dowload bg file success");
                                        }

                                        @Override
                                        public void copyFailed(String s) {
                                            LogUtils.d(TAG,"dowload bg file fail");
                                        }
                                    });
                                    Bitmap bitmap = BitmapFactory.decodeFile(file_ph.getPath());
                                    return bitmap;
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                }
                                return null;
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Bitmap>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    LogUtils.e(TAG, e.getMessage());
                                    ToastUtils.showShort(R.string.share_fail);
                                }

                                @Override
                                public void onNext(Bitmap bitmap) {
                                    // Results arrive on the main thread. A null bitmap becomes
                                    // EmptyException, and because RxJava 1 routes an exception
                                    // thrown in onNext to onError, the error is logged and the
                                    // share_fail toast appears.
                                    if (bitmap == null) {
                                        throw new EmptyException();
                                    }
                                    sharePic(url,share_media,down_url_type,bitmap);
                                }
                            });
                }
            } else {
                sharePic(url,share_media,down_url_type,BitmapUtils.getImageFromAssetsFile(mContext, "share_pic.png"));
            }
        }else {
            sharePic(url,share_media,down_url_type,BitmapUtils.getImageFromAssetsFile(mContext, "share_pic.png"));
        }
    }
    /**
     * Builds a two-line caption, a fixed label followed by the user's invite code (the label alone
     * when no user is loaded). It passes the caption with the bitmap to BitmapUtils.createBitmap.
     * WEIXIN sends the result through shareWeixin, WEIXIN_CIRCLE first compresses it to a file for
     * sharePhotoToWX, and every other platform goes through UmengUtils.shareQRcode.
     */
    private void sharePic(String url,SHARE_MEDIA share_media,String down_url_type,Bitmap bitmap) {
        StringBuffer stringBuffer = new StringBuffer("我的邀请码\n");
        if(TaoApplication.getInstance().getUser_2() != null){
            stringBuffer.append(TaoApplication.getInstance().getUser_2().invite_code);
        }
        Bitmap compressBitmap = BitmapUtils.createBitmap(bitmap, stringBuffer.toString());
        if(share_media == SHARE_MEDIA.WEIXIN){
            WeiXinShareUtil.shareWeixin(mContext,share_media,"YOUR_WX_APP_ID","",url,url,compressBitmap);

        }else if(share_media == SHARE_MEDIA.WEIXIN_CIRCLE){
            File qrFile = BitmapUtils.compressImage(mContext,compressBitmap);
            WeiXinShareUtil.sharePhotoToWX(mContext,url,qrFile);
        }else {
            UmengUtils.shareQRcode(mContext, share_media,url, compressBitmap,null);

        }
    }

}
