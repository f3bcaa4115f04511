/*
 * Shows the cached user's avatar and cancels the account after the user confirms in a popup. A
 * click bound by the view binding calls confirmCancelWindow. Choosing yes there calls
 * cancelAccount. A successful server reply opens cancelSuccWindow, and confirming that popup calls
 * logout, which starts WChatLoginActivity and closes this screen. Both popups go into the queue of
 * PopUpWindowUtil's shared instance, and neither is created while the activity is finishing.
 * ivWxHead must be injected before initData loads the avatar into it and before logout posts on
 * it.
 */
package com.ly.taokandian.view.activity.cancelAccount;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.view.activity.BaseActivity;
import com.ly.taokandian.view.activity.my.WChatLoginActivity;
import com.ly.taokandian.view.dialog.PopUpWindowUtil;
import com.ly.taokandian.view.dialog.viewholder.DefaultWindowHolder;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CancelAccountWxVerifyActivity extends BaseActivity {


    ImageView ivWxHead;

    public void confirmCancelWindow() {
        // A popup is not created at all if the activity is already finishing, so no window is
        // queued for a screen that is going away.
        if (!isFinishing()) {
            PopUpWindowUtil.Builder windowBuilder = new PopUpWindowUtil.Builder(CancelAccountWxVerifyActivity.this);
            Map<String, Object> params = new HashMap<>();
            params.put("content", "是否注销");
            params.put("cancel_text", "否");
            params.put("confirm_text", "是");
            params.put("confirm_text_color", R.color.FF2D2C2C);
            // The callback returns true for both choices. Only a true click, the confirm button,
            // starts the cancellation request.
            PopUpWindowUtil.PopUpWindow popWindow = windowBuilder.setCancelable(false).setCover(false).create(new DefaultWindowHolder(CancelAccountWxVerifyActivity.this, params, R.layout.popupwindow_default_icon), click -> {
                if (click) {
                    cancelAccount();
                }
                return true;
            });
            PopUpWindowUtil.getInstance().insertPop(popWindow, false);
        }
    }

    private void cancelSuccWindow() {
        if (!isFinishing()) {
            PopUpWindowUtil.Builder windowBuilder = new PopUpWindowUtil.Builder(CancelAccountWxVerifyActivity.this);
            Map<String, Object> params = new HashMap<>();
            params.put("content", "注销完成 即将跳转到登陆页");
            params.put("confirm_text", "确定");
            params.put("confirm_text_color", R.color.FF2D2C2C);
            PopUpWindowUtil.PopUpWindow popWindow = windowBuilder.setCancelable(false).setCover(false).create(new DefaultWindowHolder(CancelAccountWxVerifyActivity.this, params, R.layout.popupwindow_default), click -> {
                if (click) {
                    logout();
                }
                return true;
            });
            PopUpWindowUtil.getInstance().insertPop(popWindow, false);
        }
    }

    /**
     * 退出登陆
     */
    private void logout() {
        // The local session is cleared first, and then the login screen is started. finish is
        // posted on ivWxHead with a 500 ms delay, so this activity stays briefly while the new one
        // opens.
        app.logOut();
        startActivity(WChatLoginActivity.class);
        ivWxHead.postDelayed(() -> finish(), 500);
    }

    @Override
    public String setTitle() {
        return getResources().getString(R.string.cancel_account);
    }

    @Override
    public int getContextView() {
        return R.layout.activity_cancel_account_wx_verify;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // If no user is cached, nothing is loaded and the avatar keeps whatever the layout shows.
        UserEntity userEntity = TaoApplication.getInstance().getUser_2();
        if (userEntity != null) {
            RequestBuilder<Drawable> request = Glide.with(this).load(userEntity.getIcon());
            // The icon URL is drawn circle-cropped. If the load fails, the default error head
            // image is shown instead.
            request.apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.img_my_default_head_error)).into(ivWxHead);
        }
    }

    /**
     * 注销账号
     */
    private void cancelAccount() {
        showProgressDialog();
        // The token and type go into a map that StringUtil.getMapToString flattens into the single
        // string argument of logOff.
        Map<String, String> params = new HashMap<>();
        params.put("token", app.getToken());
        params.put("type", "2");
        // The request runs on the io scheduler and its results arrive on the main thread, which
        // lets the callbacks dismiss dialogs and open popups directly.
        ApiService.getInstance(context).apiInterface
                .logOff(StringUtil.getMapToString(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<BaseEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        // On error the progress dialog is dismissed and nothing else happens, so
                        // the user stays on this screen.
                        dimissProgressDialog();
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        dimissProgressDialog();
                        // Success requires a non-null entity, code 0 and non-null data. A non-null
                        // entity that fails either of the last two checks passes its message to
                        // ToastUtils.c. A null entity only closes the progress dialog.
                        if (entity != null && entity.code == 0 && entity.data != null) {
                            cancelSuccWindow();
                        } else if (entity != null) {
                            ToastUtils.c(entity.message);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
}
