/*
 * Runs the launch screen. It first makes sure the user has accepted the agreement, and keeps
 * cycling through refusal dialogs until the user accepts or quits. It then initializes app config,
 * refreshes the login and game list on a cold start, counts launches, and starts a fixed-length
 * timer that may be paired with a splash ad request. Every route away from the screen ends in
 * jumpWhenCanClick: the timer and the ad callbacks set canJumpImmediately and then call it, while
 * an ad click defers the jump until the activity pauses and resumes. jumpMain opens MainActivity
 * unless this is a hot start, then finishes the activity.
 */
package com.ly.taokandian.view.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.ly.taokandian.R;
import com.ly.taokandian.admanager.AdManager;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.VideoEntity;
import com.ly.taokandian.model.game.DyGameBaseEntity;
import com.ly.taokandian.model.game.DyGameEntity;
import com.ly.taokandian.model.newuser.RedPackRewardEntity;
import com.ly.taokandian.model.user.DataEntity;
import com.ly.taokandian.utils.LogUtils;
import com.ly.taokandian.utils.PermissionUtils;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.view.dialog.PopUpWindowUtil;
import com.ly.taokandian.view.dialog.viewholder.DefaultWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.UserAgreementWindowHolder;
import com.umeng.analytics.MobclickAgent;
import com.dalrevex.sdk.ad.listener.SplashAdListener;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;
import com.windmill.sdk.splash.WMSplashAdRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class WelcomeActivity extends BaseActivity {

    private static final String TAG = WelcomeActivity.class.getSimpleName();
    /**
     * onRequestPermissionsResult acts only on results that carry this code and ignores all others.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 2;
    private static final String UPLOAD_APP_LIST = "UPLOAD_APP_LIST";
    /**
     * Becomes true once the screen may leave. The ad callbacks test it first, so only the first of
     * several end signals jumps, and onResume uses it to finish a jump that an ad click deferred.
     */
    private boolean canJumpImmediately = false;
    FrameLayout flSplash;
    ImageView ivLogo;
    ImageView imgKaipingImg;
    private String mPushText;
    private VideoEntity mPushVideoEntity;
    /**
     * Read from the HOT_START intent extra in init. When true, login and the game list are
     * skipped, and jumpMain only finishes the activity.
     */
    private boolean isHotStart = false;
    /**
     * Set by the splash-ad load and show callbacks. Once it is set, the animation timer stops
     * navigating and leaves the exit to the ad's own close, skip or failure callbacks.
     */
    private boolean adRecieved = false;
    /**
     * Set right after jumpMain calls finish. It stops the timer and the WindMill callbacks that
     * fire later from jumping a second time.
     */
    private boolean isDestory = false;
    /**
     * Set when a splash ad is clicked. The next onPause turns it into a pending jump.
     */
    private boolean isAdClick = false;
    private String[] permissions = {"android.permission.READ_PHONE_STATE"};
    /**
     * Held in a field so the load callback can check isReady and show the ad inside flSplash.
     */
    private WMSplashAd splashAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getContextView() {
        return R.layout.activity_welcome;
    }

    @Override
    public String setTitle() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        LogUtils.d("WelcomeActivity", "initData");
        // The whole startup chain begins here, and nothing past the agreement check runs until the
        // user accepts.
        verifyUserAgreementWindow();
    }

    /**
     * Shows a dialog that cannot be cancelled, with url as HTML content. Its callback only returns
     * true.
     */
    private void deeplinkTest(String url) {
        String content = url;
        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(WelcomeActivity.this);
        Map<String, Object> tempContent = new HashMap<>();
        tempContent.put("title", "提示");
        tempContent.put("content", content);
        tempContent.put("content_html", true);
        tempContent.put("confirm_text", "确定");
        PopUpWindowUtil.PopUpWindow takeCashDescWindow = builder
                .setCancelable(false)
                .setCover(false)
                .create(new DefaultWindowHolder(WelcomeActivity.this, tempContent, R.layout.pop_take_cash_desc), (data) -> true);
        PopUpWindowUtil.getInstance().insertPop(takeCashDescWindow, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // An ad click usually takes the user to another screen. Pausing after a click therefore
        // marks the jump as ready, and onResume carries it out when the user comes back.
        if (isAdClick) {
            isAdClick = false;
            canJumpImmediately = true;
            app.notifyMainThred();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // On the first resume the flag is still false, so nothing happens. It only fires after a
        // pause that followed an ad click.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
    }

    /**
     * Every exit path goes through here. Callers must set canJumpImmediately first, or the call
     * does nothing.
     */
    private void jumpWhenCanClick() {
        if (canJumpImmediately) {
            jumpMain();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        canJumpImmediately = false;
    }

    public void videoPush() {
    }

    /**
     * Asks for no permissions itself. It initializes app config and continues straight into init.
     */
    private void requestMorePermissions() {
        LogUtils.d("WelcomeActivity", "requestMorePermissions");
        app.initConfig();
        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Granted, denied and permanently denied all continue startup the same way, so a refusal
        // never blocks the app.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            PermissionUtils.onRequestMorePermissionsResult(this, permissions,
                    new PermissionUtils.PermissionCheckCallBack() {
                        @Override
                        public void onHasPermission() {
                            app.initConfig();
                            init();
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDown(String... permission) {
                            app.initConfig();
                            init();
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                            app.initConfig();
                            init();
                        }
                    });
        }
    }

    private void init() {
        LogUtils.d(TAG, "init->");
        // A hot start leaves out the session refresh and the game-list request. It still counts
        // the launch and runs the timer.
        isHotStart = getIntent().getBooleanExtra("HOT_START", false);
        if (!isHotStart) {
            tokenLogin();
            getCyGameList();
        }

        //读取启动次数（最多记到50），首次启动等初始化完成后再继续，且不加载开屏广告
        int startTims = (int) SharedPreferencesUtil.getData(context, "START_TIMES", 0);
        // Once the count reaches 50 it is no longer written, so it stays at 50. Below, only zero
        // versus non-zero matters. For example, the first launch reads 0 and stores 1, and the
        // second reads 1 and requests an ad.
        if (startTims < 50) {
            SharedPreferencesUtil.saveData(WelcomeActivity.this, "START_TIMES", startTims + 1);
        }

        LogUtils.i(TAG, "启动次数：" + startTims);
        if (startTims == 0) {
            // The listener unregisters itself before starting the timer, so a repeated init
            // notification cannot start a second timer.
            app.setInitListener(() -> {
                app.setInitListener(null);
                initAd(false);
            });
        } else {
            initAd(true);
        }
    }

    private void initAd(boolean isAddAd) {
        LogUtils.d(TAG, "isAddAd:" + isAddAd);
        if (isAddAd) {
            // The container turns white and the placeholder image is hidden only when an ad is
            // requested. On the first launch the image stays visible during the 1000 ms wait.
            requestSplashScreenAd();
            flSplash.setBackgroundColor(getResources().getColor(R.color.color_white));
            imgKaipingImg.setVisibility(View.GONE);
        }

        // Animating alpha from 1.0 to 1.0 changes nothing on screen. The animator serves only as a
        // timer: 4000 ms when an ad was requested, 1000 ms otherwise.
        ObjectAnimator mLandscapeAnimator = ObjectAnimator.ofFloat(flSplash,
                "alpha", 1.0f, 1.0f);

        mLandscapeAnimator.setDuration(isAddAd ? 4000 : 1000);
        mLandscapeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // AdManager.loadAd starts with the timer, separately from the splash ad request.
                AdManager.getInstance().loadAd(WelcomeActivity.this);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                LogUtils.d(TAG, "onAnimationEnd->adRecieved:" + adRecieved);
                // A received ad takes over navigation, and a finished jump is not repeated, so the
                // timer must not jump here.
                if (adRecieved || isDestory) {
                    return;
                }
                // The flag must be set before the call, because jumpWhenCanClick checks it.
                canJumpImmediately = true;
                LogUtils.i(WelcomeActivity.class.getName(), "===============onAnimationEnd==");
                jumpWhenCanClick();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        mLandscapeAnimator.start();
    }


    SplashAdListener adViewSplashListener = new SplashAdListener() {

        @Override
        public void onAdClick() {
            isAdClick = true;
            LogUtils.i(WelcomeActivity.class.getName(), "===============onAdClick==");
            MobclickAgent.onEvent(context, "kaipingguanggao");
        }

        @Override
        public void onAdDisplay() {
            adRecieved = true;
            LogUtils.i(WelcomeActivity.class.getName(), "===============onAdDisplay==");
        }

        @Override
        public void onAdClose() {
            // The flag test makes close and failure one-shot: whichever comes first jumps, and the
            // later one is ignored.
            if (!canJumpImmediately) {
                canJumpImmediately = true;
                LogUtils.i(WelcomeActivity.class.getName(), "===============onAdClose==");
                jumpWhenCanClick();
            }
        }

        @Override
        public void onAdReady() {
            // Marking the ad as received at this point makes the timer give way even before the ad
            // has been displayed.
            adRecieved = true;
            boolean isFinishing = isDestory;
            LogUtils.i(WelcomeActivity.class.getName(), "===============onAdRecieved==");
        }

        @Override
        public void onAdFailed(String s) {
            LogUtils.i(WelcomeActivity.class.getName(), "s===" + s);
            if (!canJumpImmediately) {
                canJumpImmediately = true;
                jumpWhenCanClick();
            }
        }
    };

    private void jumpMain() {
        /**
         * 热启动进来的不需要跳转到主页
         */
        if (!isHotStart) {
            // WELCOME tells MainActivity that it was opened from this screen. When a pushed video
            // is present, it is passed along as a Parcelable under the key VEDIO.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("WELCOME", true);
            LogUtils.d(TAG, "jumpMain->" + mPushVideoEntity);
            if (null != mPushVideoEntity) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("VEDIO", mPushVideoEntity);
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
        // isDestory is set after finish so that timer or ad callbacks arriving later return
        // without starting MainActivity again.
        finish();
        isDestory = true;
    }

    /**
     * 显示到应用权限设置
     */
    private void showToAppSettingDialog() {
        // The positive button opens the app's settings page through PermissionUtils. The negative
        // button only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_apply_permission)
                .setMessage(R.string.dialog_msg_apply_permission)
                .setPositiveButton(R.string.go,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionUtils.toAppSetting(WelcomeActivity.this);
                            }
                        })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }


    private void tokenLogin() {
        // Without a stored login there is no token to refresh, so nothing is sent.
        if (!TaoApplication.getInstance().isLogin()) {
            return;
        }
        // The body is a single form-style pair, token=<stored token>.
        StringBuffer modifyUserNameParams = new StringBuffer();

        modifyUserNameParams.append("token=").append(TaoApplication.getInstance().getToken());

        // The request runs on the io scheduler and its result is handled on the main thread, so
        // onNext can update app state and show toasts. Because onError is empty, a network failure
        // leaves the stored session as it was.
        ApiService.getInstance(this)
                .apiInterface
                .tokenLogin(modifyUserNameParams.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseEntity<DataEntity>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseEntity<DataEntity> baseBean) {
                        if (baseBean.code == 0) {
                            // The top-level token is copied into user_info before saving, so the
                            // saved user carries the fresh token as well.
                            baseBean.data.user_info.token = baseBean.data.token;
                            TaoApplication.getInstance().saveToken(baseBean.data.token);
                            TaoApplication.getInstance().saveUser(baseBean.data.user_info);
                            TaoApplication.getInstance().saveRuleUrl(baseBean.data.rule_url);
                            TaoApplication.getInstance().saveInviteUrl(baseBean.data.invite_url);
                            RedPackRewardEntity.getInstance().saveTakeCashReward(baseBean.data.cash_task_reward);
                            //新用户标志
                            SharedPreferencesUtil.saveData(WelcomeActivity.this, "IS_NEW_USER", baseBean.data.is_new_user);
                        } else if (baseBean.code == 109 || baseBean.code == 142 || baseBean.code == 103) {
                            TaoApplication.getInstance().logOut();
                        } else {
                            ToastUtils.showLong(baseBean.message);
                        }
                    }
                });
    }

    private void getCyGameList() {
        // Only the response code is logged, and nothing from the list is stored here.
        Map<String, String> map = new HashMap<>();
        map.put("token", TaoApplication.getInstance().getToken());
        ApiService.getInstance(this).apiInterface.getCyGameList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<DyGameBaseEntity<List<DyGameEntity>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(DyGameBaseEntity<List<DyGameEntity>> entity) {
                        LogUtils.d(TAG, "getCyGameList->" + entity.code);
                    }
                });
    }

    private void verifyUserAgreementWindow() {
        // Stays false until the user accepts once. After that, later launches skip the agreement
        // dialog.
        boolean isAgree = (boolean) SharedPreferencesUtil.getData(WelcomeActivity.this, "isAgreement", false);
        if (isAgree) {
            requestMorePermissions();
        } else {
            showUserAgreementWindow();
        }
    }

    private void showUserAgreementWindow() {
        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(this);
        PopUpWindowUtil.PopUpWindow userAgreementWindow
                = builder.setCancelable(false)
                .setCover(false)
                .create(new UserAgreementWindowHolder(this), (data) -> {
                    // data is true on acceptance, which saves the flag and continues startup.
                    // false opens the first refusal dialog.
                    if (data) {
                        SharedPreferencesUtil.saveData(context, "isAgreement", true);
                        requestMorePermissions();
                    } else {
                        userAgreementDisagree();
                    }
                    return true;
                });
        PopUpWindowUtil.getInstance().insertPop(userAgreementWindow, false);
    }


    private void userAgreementDisagree() {
        // Skips showing a window on an activity that is already finishing.
        if (isFinishing()) {
            return;
        }
        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(WelcomeActivity.this);
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("content",
                "如果您不同意\n" +
                        "我们可能无法为您提供服务");
        contentMap.put("cancel_text", "不同意");
        contentMap.put("confirm_text", "再次查看");
        PopUpWindowUtil.PopUpWindow popUpWindow = builder
                .setCancelable(false)
                .setCover(false)
                .create(new DefaultWindowHolder(WelcomeActivity.this, contentMap, R.layout.popupwindow_default), (data) -> {
                    // The confirm button reopens the agreement. The cancel button escalates to the
                    // second refusal dialog.
                    if (data) {
                        showUserAgreementWindow();
                    } else {
                        userAgreementDisagree2();
                    }
                    return true;
                });
        PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
    }

    private void userAgreementDisagree2() {
        if (isFinishing()) {
            return;
        }
        PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(WelcomeActivity.this);
        Map<String, Object> contentMap = new HashMap<>();
        contentMap.put("content", "淘看点致力于为您提供最有价值的服务，您确定要离开吗？");
        contentMap.put("cancel_text", "退出");
        contentMap.put("confirm_text", "再次查看");
        PopUpWindowUtil.PopUpWindow popUpWindow = builder
                .setCancelable(false)
                .setCover(false)
                .create(new DefaultWindowHolder(WelcomeActivity.this, contentMap, R.layout.popupwindow_default), (data) -> {
                    // Cancel here finishes the activity, which is the only way out of the
                    // agreement loop without accepting.
                    if (data) {
                        showUserAgreementWindow();
                    } else {
                        finish();
                    }
                    return true;
                });
        PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
    }


    public void requestSplashScreenAd() {
        WMSplashAdRequest request =
                new WMSplashAdRequest("YOUR_SPLASH_PLACEMENT_ID",
                        String.valueOf(0), null);

        // Only loads the ad. Showing it is left to the success-load callback, which places it
        // inside flSplash.
        splashAd = new WMSplashAd(this, request, new WMSplashAdListener() {
            @Override
            public void onSplashAdSuccessPresent(AdInfo adInfo) {
                LogUtils.d(TAG, "onSplashAdSuccessPresent");
            }

            @Override
            public void onSplashAdSuccessLoad(String s) {
                LogUtils.d(TAG, "onSplashAdSuccessLoad");
                // Set on load even before the ready check, so the timer gives way here. From then
                // on the exit depends on the close or failure callbacks.
                adRecieved = true;
                if (splashAd != null && splashAd.isReady()) {
                    splashAd.showAd(flSplash);
                }

            }

            @Override
            public void onSplashAdFailToLoad(WindMillError windMillError, String s) {
                LogUtils.d(TAG, "onSplashAdFailToLoad->" + windMillError.toString());
                // Guarded by both flags, so a failure after a jump, or after another end signal,
                // does nothing.
                if (!canJumpImmediately && !isDestory) {
                    canJumpImmediately = true;
                    jumpWhenCanClick();
                }
            }

            @Override
            public void onSplashAdClicked(AdInfo adInfo) {
                LogUtils.d(TAG, "onSplashAdClicked");
                // The jump now waits for onPause and onResume. The close callback can still jump
                // first, if it comes before the pause.
                isAdClick = true;
            }

            @Override
            public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd iwmSplashEyeAd) {
                LogUtils.d(TAG, "onSplashClosed");
                if (!canJumpImmediately && !isDestory) {
                    canJumpImmediately = true;
                    jumpWhenCanClick();
                }
            }
        });
        splashAd.loadAdOnly();
    }

    private void adError() {
        // A shared one-shot jump, used by addView and by the interaction listener when the ad
        // cannot be shown.
        if (!canJumpImmediately) {
            canJumpImmediately = true;
            jumpWhenCanClick();
        }
    }

    /**
     * Puts the ad's view into fl_splash at full size, after removing any earlier children. A null
     * view is handled as an ad error, and a finishing activity is left alone.
     */
    private void addView(KsSplashScreenAd ad) {
        if (isFinishing()) {
            return;
        }
        View view = ad.getView(this, mInteractionListener);
        if (view != null) {
            ViewGroup container = (ViewGroup) findViewById(R.id.fl_splash);
            container.removeAllViews();
            //把获取的View添加到自己的容器中
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
        } else {
            adError();
        }
    }

    /**
     * Show start marks the ad as received so the timer stands aside. Show end, skip and show error
     * each lead to a single guarded jump, and a click defers the jump to onResume.
     */
    private final KsSplashScreenAd.SplashScreenAdInteractionListener mInteractionListener = new KsSplashScreenAd.SplashScreenAdInteractionListener() {
        @Override
        public void onAdClicked() {
            isAdClick = true;
            LogUtils.i(WelcomeActivity.class.getName(), "===============onAdClick==");
            MobclickAgent.onEvent(context, "kaipingguanggao");

        }

        @Override
        public void onDownloadTipsDialogShow() {

        }

        @Override
        public void onDownloadTipsDialogDismiss() {

        }

        @Override
        public void onDownloadTipsDialogCancel() {

        }

        @Override
        public void onAdShowError(int i, String s) {
            LogUtils.e(WelcomeActivity.class.getName(), "code:" + i + " extra:" + s);
            adError();
        }

        @Override
        public void onAdShowEnd() {
            if (!canJumpImmediately) {
                canJumpImmediately = true;
                LogUtils.i(WelcomeActivity.class.getName(), "===============onAdClose==");
                jumpWhenCanClick();
            }
        }

        @Override
        public void onAdShowStart() {
            adRecieved = true;
            LogUtils.i(WelcomeActivity.class.getName(), "===============onAdDisplay==");
        }

        @Override
        public void onSkippedAd() {
            if (!canJumpImmediately) {
                canJumpImmediately = true;
                LogUtils.i(WelcomeActivity.class.getName(), "===============onAdClose==");
                jumpWhenCanClick();
            }
        }
    };

}
