/*
 * Application subclass that holds process-wide state: the login token and cached user, server
 * time, feature switches, channel and the current activity. initConfig drives startup: it sets the
 * static instance and lifecycle callbacks, starts analytics and sharing setup, and once the OAID
 * callback fires it configures crash reporting and the ad SDKs. In parallel it requests device,
 * init and share configuration, and writes each response into SharedPreferencesUtil, DBService and
 * ay. The lifecycle callbacks read the cached SPLASH_AD_TIME to show a splash ad when the app
 * returns after a long enough pause. Push payloads are parsed and turned into a video-detail
 * request that opens MainActivity or feeds a listener.
 */
package com.ly.taokandian.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.blankj.utilcode.util.at;
import com.blankj.utilcode.util.ay;
import com.blankj.utilcode.util.bf;
import com.blankj.utilcode.util.d;
import com.google.gson.reflect.TypeToken;
import com.elmevio.floatingview.ProfileFloatingView;
import com.liulishuo.filedownloader.FileDownloader;
import com.ly.statistics.StatisticsAgent;
import com.ly.taokandian.VideoConfigure;
import com.ly.taokandian.ad.AdSDKInitUtil;
import com.ly.taokandian.ad.ReportVIVO;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.eventbus.ChangeLoginStatusEvent;
import com.ly.taokandian.listener.VideoPushListener;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.GuestIndexText;
import com.ly.taokandian.model.InitEntity;
import com.ly.taokandian.model.InviteShareConfigEntity;
import com.ly.taokandian.model.OpeningAppAdvertisingEntity;
import com.ly.taokandian.model.PeriodRedEnvelop;
import com.ly.taokandian.model.PushEntity;
import com.ly.taokandian.model.SwitchInfoEntity;
import com.ly.taokandian.model.VideoEntity;
import com.ly.taokandian.model.eventbus.TakeCashBarEvent;
import com.ly.taokandian.model.eventbus.TaskEnterEvent;
import com.ly.taokandian.model.init.AdExpConfigure;
import com.ly.taokandian.model.init.ReadConfigure;
import com.ly.taokandian.model.init.RedCashConfigure;
import com.ly.taokandian.model.init.TabConfigure;
import com.ly.taokandian.model.taskcenter.VajraEntity;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.AssetsUtils;
import com.ly.taokandian.utils.DeviceUtils;
import com.ly.taokandian.utils.GsonUtils;
import com.ly.taokandian.utils.LogUtils;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.utils.TimeUtils;
import com.ly.taokandian.utils.database.DBService;
import com.ly.taokandian.view.HotSplashManager;
import com.ly.taokandian.view.activity.MainActivity;
import com.ly.taokandian.view.activity.WelcomeActivity;
import com.meituan.android.walle.h;
import com.tencent.bugly.crashreport.CrashReport;
import com.uc.crashsdk.export.CrashApi;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.windmill.sdk.WMAdConfig;
import com.windmill.sdk.WMCustomController;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillConsentStatus;
import com.windmill.sdk.WindMillUserAgeStatus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSizeConfig;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityInitListener;
import net.security.device.api.SecuritySession;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import static com.ly.taokandian.utils.SharedPreferencesUtil.saveData;
import static com.ly.taokandian.utils.SharedPreferencesUtil.saveDataByName;

public class TaoApplication extends Application {
    private static final String TAG = TaoApplication.class.getSimpleName();
    private static final String ALIYUN_APPKEY = "YOUR_ALIYUN_APPKEY";
    /**
     * Assigned only inside init(), so getInstance() returns null until initConfig() has run at
     * least once.
     */
    private static TaoApplication instance;//全局application


    /**
     * 竖向完播奖励比例
     */
    private float shortVideoProgress;
    /**
     * 横向完播奖励比例
     */
    private float smallVideoProgress;
    /**
     * Server time in seconds taken from the init and share-config responses; 0 means no response
     * has set it yet, and getServerTime then falls back to the device clock.
     */
    private long serverTime;

    /**
     * Lazily filled by getSwitch_info and replaced by requestInit when the init response carries
     * switch data.
     */
    private SwitchInfoEntity switch_info;

    /**
     * Looks in memory first, then the database, then builds an empty SwitchInfoEntity, so callers
     * never receive null. The empty fallback is kept in the field, so the database is not asked
     * again until setSwitch_info replaces it.
     */
    public SwitchInfoEntity getSwitch_info() {
        if (switch_info == null) {
            switch_info = DBService.getInstance(getApplicationContext()).getSwitchInfo();
        }
        if (switch_info == null) {
            switch_info = new SwitchInfoEntity();
        }
        return switch_info;
    }

    public void setSwitch_info(SwitchInfoEntity switch_info) {
        this.switch_info = switch_info;
    }

    public boolean isNewDevices() {
        return isNewDevices;
    }

    /**
     * In-memory flag only; the lasting trace is the NEW_DEVICES_50 and START_TIMES preferences
     * written by setNewDevices.
     */
    private boolean isNewDevices = false;

    /**
     * True writes NEW_DEVICES_50 = 1. False writes START_TIMES = 50, but only when NEW_DEVICES_50
     * was never set to 1, so once a device has been flagged new, a later false leaves START_TIMES
     * alone.
     */
    public void setNewDevices(boolean newDevices) {
        isNewDevices = newDevices;
        if (isNewDevices) {
            saveData(this, "NEW_DEVICES_50", 1);
        } else {
            int ifNewDevice = SharedPreferencesUtil.getData(this, "NEW_DEVICES_50", 0);
            if (ifNewDevice == 0) {
                saveData(this, "START_TIMES", 50);
            }
        }

    }

    /**
     * Cache for getUserId_2; logOut resets it to null so the next call reloads it by token.
     */
    UserEntity user;
    private long initDataTime = 0;
    String channel;
    private static final String TOKEN_KEY = "token_key";

    private InitListener mInitListener;

    private String ruleUrl;
    /**
     * Last activity passed to onActivityStarted; getCurActivity returns it. It is not cleared on
     * stop or destroy.
     */
    private Activity mCurActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        hook();

    }

    private void hook() {
    }

    private long lastPauseTime; //缓存Activity执行onPause()方法时的时间
    private int mFinalCount = 0;

    /**
     * The initial 30000 is replaced from getTimeInterval on every onActivityStarted, so only the
     * cached SPLASH_AD_TIME value counts.
     */
    private long timeInterval = 30000;

    public void setShortVideoRewardProgress(float shortVideoProgress) {
        this.shortVideoProgress = shortVideoProgress;
    }

    public float getShortVideoProgress() {
        return shortVideoProgress;
    }

    public void setSmallVideoProgress(float smallVideoProgress) {
        this.smallVideoProgress = smallVideoProgress;
    }

    public float getSmallVideoProgress() {
        return smallVideoProgress;
    }

    private String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION};

    private void getDeviceID() {
    }

    /**
     * Both branches yield seconds: currentTimeMillis / 1000 matches the unit of server_time.
     * Example: serverTime 0 at millis 1,700,000,000,123 returns 1,700,000,000.
     */
    public long getServerTime() {
        if (serverTime == 0) {
            return System.currentTimeMillis() / 1000;
        }
        return serverTime;
    }

    /**
     * Null before initConfig has run, because the field is set in init() and not in onCreate.
     */
    public static TaoApplication getInstance() {
        return instance;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * The token comes from preferences, not from the argument, so saveToken must run before
     * saveUser; otherwise the stored user carries an empty or stale token, and loadUserByToken in
     * getUser_2 will not find it. A null user is ignored.
     */
    public void saveUser(UserEntity user) {
        if (user != null) {
            user.token = getToken();
            DBService.getInstance(this).saveUser(user);
        }
    }

    public void saveToken(String token) {
        LogUtils.i(TAG, "saveToken");
        SharedPreferencesUtil.saveData(this, TOKEN_KEY, token);
    }

    public void saveRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }


    /**
     * Order matters: init() must come first because it sets the static instance used by
     * getInstance() inside the OAID callback and by requestInit. The lambda runs later, when the
     * OAID arrives, whereas initData and FileDownloader.setup run immediately, so the network
     * requests do not wait for crash reporting or ad SDK setup.
     */
    public void initConfig() {
        init();
        StatisticsAgent.init(this, getChannel());
        initUmeng();
        // The OAID is normalised from null to "" before use, so the crash reporter, initAd and
        // AdSDKInitUtil all receive a non-null string.
        UMConfigure.getOaid(this, oaid -> {
            LogUtils.i(TAG, "oaid:" + oaid);
            if (oaid == null) {
                oaid = "";
            }
            ay.a().a("SP_OAID", oaid);
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());

            // When bf.a reports true for the OAID, the Android ID is used as the crash-report
            // device ID instead.
            if (bf.a((CharSequence) oaid)) {
                strategy.setDeviceID(DeviceUtils.getAndroidId(getApplicationContext()));
            } else {
                strategy.setDeviceID(oaid);
            }
            strategy.setAppChannel(getChannel()); //设置渠道
            strategy.setDeviceModel(DeviceUtils.getDeviceModel());
            strategy.setAppPackageName(getApplicationContext().getPackageName()); //设置包名
            strategy.setAppVersion(d.m()); //App的版本
            // Bugly's own upload address unless the tkd.bugly.url setting names another.
            if (System.getProperty("tkd.bugly.url") != null) {
                CrashReport.setServerUrl(System.getProperty("tkd.bugly.url"));
            }
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);

            // WindMill is started with the OAID that the custom controller later returns from
            // getDevOaid; the other ad SDKs then start from the same value.
            initAd(oaid);

            AdSDKInitUtil.initSDK(getInstance(), oaid);

            ReportVIVO.reportActivation();
            ReportVIVO.reportUserAgreement();


        });


        initData();

        FileDownloader.setup(this);

    }

    public void initAdConfig() {
    }


    private void init() {

        // Turns off AutoSize scaling for SP units, so font sizes in sp are not rescaled along with
        // dp.
        AutoSizeConfig.getInstance().getUnitsManager().setSupportSP(false);

        instance = this;
        // The stored FIRST_TIME (default 0) and the current server time both pass through
        // TimeUtils.dataToLong before they are compared. When no server time has been set yet,
        // getServerTime supplies the device clock in seconds.
        long firstTime = TimeUtils.dataToLong(Long.parseLong(SharedPreferencesUtil.getData(this, "FIRST_TIME", Long.valueOf(0)).toString()));
        long curTime = TimeUtils.dataToLong(getServerTime());
        LogUtils.i(TaoApplication.class.getName(), "=========first==" + firstTime + "=========cur==" + curTime);
        // When the converted current time is later than the stored one, FIRST_TIME moves forward
        // and the take-cash guide dialog is marked as not shown, so the dialog can appear again. A
        // first launch with FIRST_TIME at 0 always takes this branch unless dataToLong maps both
        // to the same value.
        if (curTime > firstTime) {

            SharedPreferencesUtil.saveData(this, "FIRST_TIME", getServerTime());
            SharedPreferencesUtil.saveData(this, "TAKE_CASH_GUIDE_DIALOG_SHOW", false);
        }



        // Registered once per init() call; calling initConfig twice would register a second set of
        // callbacks and double every check below.
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                LogUtils.i(TAG, "====onActivityCreated===" + activity.getLocalClassName());

            }

            @Override
            public void onActivityStarted(Activity activity) {

                Log.i(TaoApplication.class.getName(), "===========onActivityStarted==" + activity.toString());
                // Time away since the last onActivityPaused. On the first start lastPauseTime is
                // still 0, so this value is huge, but the lastPauseTime > 0 test below blocks the
                // splash.
                long time = System.currentTimeMillis() - lastPauseTime;

                // Re-read on each start so that a new SPLASH_AD_TIME from requestInit takes effect
                // without a restart.
                timeInterval = getTimeInterval();
                mCurActivity = activity;
                Log.i(TaoApplication.class.getName(), "===========timeInterval==" + timeInterval + "======time====" + time);
                // Example: SPLASH_AD_TIME 30 gives 30000 ms; a pause at 1,000,000 ms and a start
                // at 1,045,000 ms give 45,000 > 30,000, so the hot splash is shown. A missing
                // setting gives -1000, which fails timeInterval > 0 and never triggers it.
                // WelcomeActivity is excluded from this check.
                if (!(activity instanceof WelcomeActivity) && lastPauseTime > 0 && timeInterval > 0 && time > timeInterval) {


                    HotSplashManager.getInstance().canShowSplashAd(true);
                    HotSplashManager.getInstance().showSplashAd(activity);
                    clearSpCache();

                }
                // Matching is by substring of the local class name, so any activity whose name
                // contains EpisodeDetailActivity gets the episode floating view; onActivityStopped
                // removes it with the same test.
                if (activity.getLocalClassName().indexOf("EpisodeDetailActivity") != -1) {
                    com.elmevio.floatingview.EpisodeFloatingView.get().attach(activity);
                    com.elmevio.floatingview.EpisodeFloatingView.get().resume();
                }

                // The landing URL is the one requestInit passes to ay under SP_KS_LANDING_URL. The
                // profile floating view is attached only when bf.a reports false for it.
                String landingUrl = ay.a().b("SP_KS_LANDING_URL", "");
                if (activity.getLocalClassName().indexOf("ProfileHomeActivity") != -1 && !bf.a((CharSequence) landingUrl)) {
                    ProfileFloatingView.get().attach(activity);
                    ProfileFloatingView.get().resume();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

                if (activity.getLocalClassName().indexOf("com.duoyou.task.sdk.WebViewActivity") != -1) {
                    cplReport();
                }
            }

            // Pause time of any activity is recorded, so switching between two of the app's own
            // activities also updates it. Only the gap before the next start is measured.
            @Override
            public void onActivityPaused(Activity activity) {
                //记录上次Activity执行onPause()方法时的时间
                lastPauseTime = System.currentTimeMillis();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Detaches the floating views attached in onActivityStarted, keyed on the same
                // class-name substrings, so each start/stop pair stays balanced.
                if (activity.getLocalClassName().indexOf("EpisodeDetailActivity") != -1) {
                    com.elmevio.floatingview.EpisodeFloatingView.get().remove();
                }

                if (activity.getLocalClassName().indexOf("ProfileHomeActivity") != -1) {
                    ProfileFloatingView.get().remove();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private void cplReport() {
    }

    /**
     * Resets per-day data once per calendar day. Example: start time saved at 23:50 and a call at
     * 00:10 the next day fails isSameDay, so the "today" ay store and SharedPreferencesUtil's
     * today data are cleared and true is returned. On the same day nothing is cleared. In both
     * cases the start time is refreshed first, so the next call compares against now.
     */
    public boolean clearSpCache() {
        boolean needClear = false;
        long cacheTime = SharedPreferencesUtil.getStartTime(this);
        if (!TimeUtils.isSameDay(System.currentTimeMillis(), cacheTime)) {
            ay.a("today").c();
            SharedPreferencesUtil.clearTodayData(this);
            needClear = true;
        }
        // Saved unconditionally, so repeated calls on the same day keep returning false after the
        // first clear.
        SharedPreferencesUtil.saveStartTime(this);
        return needClear;
    }


    /**
     * Each call reads the token and queries the database; an empty token short-circuits to null
     * without a lookup.
     */
    public UserEntity getUser_2() {
        if (TextUtils.isEmpty(getToken())) {
            return null;
        }
        return DBService.getInstance(this).loadUserByToken(getToken());
    }

    public String getInviteUrl() {
        return SharedPreferencesUtil.getData(this, "INVITE_ADDRESS", "");
    }

    public void saveInviteUrl(String inviteUrl) {
        SharedPreferencesUtil.saveData(this, "INVITE_ADDRESS", inviteUrl);
    }


    /**
     * Returns "" after logOut or before any saveToken, and callers such as getUser_2 and isLogin
     * treat that as logged out.
     */
    public String getToken() {
        return SharedPreferencesUtil.getData(this, TOKEN_KEY, "").toString();
    }

    /**
     * Loads the user once and caches it. When no user exists the field stays null, so every call
     * repeats the lookup until one is found.
     */
    public String getUserId_2() {
        if (user == null) {
            user = getUser_2();
        }
        if (user != null) {
            return user.id;
        } else {
            return "";
        }
    }

    /**
     * Requires both a non-empty token and a stored user for it; a token saved without a matching
     * saveUser still reads as logged out.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken()) && getUser_2() != null;
    }

    /**
     * Blanking the token is what logs the user out for getToken, getUser_2 and isLogin. The three
     * EventBus posts let subscribers refresh their login-dependent views; a subscriber that reads
     * state must see the token already cleared, which this ordering ensures.
     */
    public void logOut() {
        SharedPreferencesUtil.saveData(this, TOKEN_KEY, "");
        user = null;
        saveData(this, "SP_GAME_CY_EMPTY", 0);
        org.greenrobot.eventbus.EventBus.getDefault().post(new ChangeLoginStatusEvent(true));
        org.greenrobot.eventbus.EventBus.getDefault().post(new TaskEnterEvent());
        org.greenrobot.eventbus.EventBus.getDefault().post(new TakeCashBarEvent(false));

    }

    /**
     * Resolution order: the in-memory field unless bf.a reports true for it, then the APP_CHANNEL
     * preference, then h.a called with "ceshi". The last result is persisted, so later launches
     * skip the h.a call.
     */
    public String getChannel() {
        if (bf.a((CharSequence) channel)) {
            channel = SharedPreferencesUtil.getData(this, "APP_CHANNEL", "");
            if (TextUtils.isEmpty(channel)) {
                channel = h.a(getApplicationContext(), "ceshi");
                SharedPreferencesUtil.saveData(this, "APP_CHANNEL", channel);

            }
        }
        return channel;
    }

    private void initUmeng() {
        //初始化组件化基础库, 统计SDK/推送SDK/分享SDK都必须调用
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");

        // The mCallNativeDefaultHandler flag is handed to CrashApi as custom info right after
        // UMConfigure.init.
        Bundle customInfo = new Bundle();
        customInfo.putBoolean("mCallNativeDefaultHandler", true);
        CrashApi.getInstance().updateCustomInfo(customInfo);


        // Sets the WeChat share credentials and the FileProvider authority, built as packageName +
        // ".provider", that the share SDK uses to hand files to WeChat.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setWXFileProvider(getPackageName() + ".provider");

    }


    /**
     * Posts the com.action.process broadcast with flag = true; without setPackage, receivers in
     * other apps that register the same action could also get it.
     */
    public void notifyMainThred() {
        Intent intent = new Intent("com.action.process");
        intent.setPackage(getPackageName()); //重要，指定包名方可接受广播
        intent.putExtra("flag", true);
        sendBroadcast(intent);
    }

    public Activity getCurActivity() {
        return mCurActivity;
    }

    public void setInitListener(InitListener mInitListener) {
        this.mInitListener = mInitListener;
    }

    /**
     * Callback fired by requestInit after each init response, including ones whose code is not 0;
     * it is not called when the request fails with onError.
     */
    public interface InitListener {
        void onResponse();
    }

    /**
     * The device-info request, requestInit and the share config start together; none waits for another.
     */
    private void initData() {
        ApiService.getInstance(this).apiInterface.devicesInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<Map<String, String>>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseEntity<Map<String, String>> baseEntity) {
                        // Only a successful response (code 0) changes device state. An is_new
                        // other than "1", including a missing key, counts as not new and goes
                        // through setNewDevices(false). Errors are silently dropped.
                        if (baseEntity != null && baseEntity.code == 0) {
                            String isNew = baseEntity.data.get("is_new");
                            if (isNew != null && "1".equals(isNew)) {
                                setNewDevices(true);
                            } else {
                                setNewDevices(false);
                            }
                        }
                    }
                });
        requestInit();
        getShareConfig();
    }

    /**
     * Posts the token as a form-style string. An empty token still sends "token=", which lets
     * logged-out devices receive the same configuration.
     */
    public void requestInit() {

        StringBuffer buffer = new StringBuffer();
        buffer.append("token=").append(TaoApplication.getInstance().getToken());

        // Network work runs on the IO scheduler and onNext on the main thread, so every write
        // below and the InitListener callback happen on the main thread.
        ApiService.getInstance(this).apiInterface.init(buffer.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<InitEntity>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        getDeviceID();
                    }

                    @Override
                    public void onNext(BaseEntity<InitEntity> baseEntity) {
                        // Server time and the daily reset happen before the code check, so even a
                        // non-zero code refreshes server time and can trigger clearSpCache.
                        serverTime = baseEntity.server_time;
                        clearSpCache();
                        getDeviceID();
                        if (baseEntity != null && baseEntity.code == 0) {
                            InitEntity data = baseEntity.data;
                            if (data != null) {
                                // Each section is written only when present, so a response missing
                                // a section leaves the previously stored values untouched rather
                                // than clearing them.
                                SwitchInfoEntity switch_info = data.switch_info;
                                if (switch_info != null) {
                                    DBService.getInstance(getApplicationContext()).insertSwitchInfo(switch_info);
                                    setSwitch_info(switch_info);
                                }
                                GuestIndexText guest_index_text = data.guest_index_text;
                                if (guest_index_text != null) {
                                    saveData(getApplicationContext(), "TIP_TEXT", guest_index_text.tip_text);
                                    saveData(getApplicationContext(), "BUTTON_TEXT", guest_index_text.button_text);
                                }
                                OpeningAppAdvertisingEntity opening_app_advertising = data.opening_app_advertising;
                                if (opening_app_advertising != null) {

                                    // This block runs after guest_index_text, so when both are
                                    // present the TIP_TEXT and BUTTON_TEXT keys end up holding
                                    // coin_pop_status and open_screen_status. The stay value
                                    // stored as SPLASH_AD_TIME is the number of seconds that
                                    // getTimeInterval turns into milliseconds.
                                    saveData(getApplicationContext(), "TIP_TEXT", opening_app_advertising.coin_pop_status);
                                    saveData(getApplicationContext(), "BUTTON_TEXT", opening_app_advertising.open_screen_status);
                                    saveData(getApplicationContext(), "PROB", opening_app_advertising.prob);
                                    saveData(getApplicationContext(), "SPLASH_AD_TIME", opening_app_advertising.stay);
                                    saveData(getApplicationContext(), "SP_DISCOVER_PLUG_SCREEN_STATUS", opening_app_advertising.discover_plug_screen_status);
                                    saveData(getApplicationContext(), "SP_DISCOVER_PLUG_SCREEN_RATE", opening_app_advertising.discover_plug_screen_rate);
                                    saveData(getApplicationContext(), "SP_DISCOVER_PLUG_SCREEN_INTERVAL", opening_app_advertising.discover_plug_screen_interval);
                                    saveData(getApplicationContext(), "SP_HOT_PLUG_SCREEN_STATUS", opening_app_advertising.hot_plug_screen_status);
                                    saveData(getApplicationContext(), "SP_HOT_PLUG_SCREEN_RATE", opening_app_advertising.hot_plug_screen_rate);
                                    saveData(getApplicationContext(), "SP_HOT_PLUG_SCREEN_INTERVAL", opening_app_advertising.hot_plug_screen_interval);
                                    saveData(getApplicationContext(), "SP_SCRATCH_INFORMATION_FLOW_STATUS", opening_app_advertising.scratch_information_flow_status);
                                    saveData(getApplicationContext(), "SP_SCRATCH_INFORMATION_FLOW_NUM", opening_app_advertising.scratch_information_flow_num);
                                    saveData(getApplicationContext(), "SP_SCRATCH_FULL_SCREEN_STATUS", opening_app_advertising.scratch_full_screen_status);
                                    saveData(getApplicationContext(), "SP_SCRATCH_FULL_SCREEN_RATE", opening_app_advertising.scratch_full_screen_rate);
                                    saveData(getApplicationContext(), "SP_COIN_FULL_SCREEN_STATUS", opening_app_advertising.coin_full_screen_status);
                                    saveData(getApplicationContext(), "SP_COIN_FULL_SCREEN_RATE", opening_app_advertising.coin_full_screen_rate);


                                }
                                VideoConfigure video_configure = data.video_configure;
                                if (video_configure != null) {
                                    saveData(getApplicationContext(), "SHORT_COIN_MAX", video_configure.short_coin_max);
                                    saveData(getApplicationContext(), "SHORT_COIN_MIN", video_configure.short_coin_min);
                                    saveData(getApplicationContext(), "SHORT_DAY_TIMES", video_configure.short_day_times);
                                    saveData(getApplicationContext(), "SHORT_LOAD_SEC", video_configure.short_load_sec);
                                    saveData(getApplicationContext(), "SHORT_TIMES", video_configure.short_times);
                                    saveData(getApplicationContext(), "SMALL_COIN_MAX", video_configure.small_coin_max);
                                    saveData(getApplicationContext(), "SMALL_COIN_MIN", video_configure.small_coin_min);
                                    saveData(getApplicationContext(), "SMALL_DAY_TIMES", video_configure.small_day_times);
                                    LogUtils.i(TAG, "video_configure.small_load_sec" + video_configure.small_load_sec);
                                    saveData(getApplicationContext(), "SMALL_LOAD_SEC", video_configure.small_load_sec);
                                    saveData(getApplicationContext(), "SMALL_TIMES", video_configure.small_times);

                                }
                                String notlogin_pop_pic = data.notlogin_pop_pic;
                                if (notlogin_pop_pic != null) {
                                    saveData(getApplicationContext(), "NOTLOGIN_POP_PIC", notlogin_pop_pic);
                                }

                                PeriodRedEnvelop period_red_envelop = data.period_red_envelop;
                                if (period_red_envelop != null) {
                                    saveData(getApplicationContext(), "TIME_REWARD_COUNT_NEW", period_red_envelop.times);
                                    saveData(getApplicationContext(), "TIME_REWARD_TIEM_INTERVAL_NEW", period_red_envelop.takt);
                                    saveData(getApplicationContext(), "TIME_REWARD_COIN_NUM_NEW", period_red_envelop.reward);
                                    saveData(getApplicationContext(), "TIME_REWARD_COMING_TEXT_NEW", period_red_envelop.coming_text);
                                    saveData(getApplicationContext(), "TIME_REWARD_FINISH_TEXT_NEW", period_red_envelop.finish_text);
                                }
                                // The message list is saved as a JSON string under
                                // share_balance_msg; readers must parse it back with Gson.
                                List<String> share_balance_msg = data.share_balance_msg;
                                if (share_balance_msg != null) {
                                    saveData(getApplicationContext(), "share_balance_msg", GsonUtils.toJson(share_balance_msg));
                                }
                                List<VajraEntity> vajra_configure = data.vajra_configure;
                                if (vajra_configure != null) {
                                    DBService.getInstance(getApplicationContext()).insertVajraList(vajra_configure);
                                }
                                ReadConfigure read_configure = data.read_configure;
                                if (read_configure != null) {
                                    saveData(getApplicationContext(), "SP_READ_DAY_FIRST_TIMES", read_configure.day_first_times);
                                    saveData(getApplicationContext(), "SP_READ_DAY_REMAIN_TIMES", read_configure.day_remain_times);
                                    saveData(getApplicationContext(), "SP_READ_ALL_READ_LOAD_SEC", read_configure.all_read_load_sec);
                                    saveData(getApplicationContext(), "SP_READ_SINGLE_READ_LOAD_SEC", read_configure.single_read_load_sec);
                                    saveData(getApplicationContext(), "TRIGGER_ONE_AD_ORDER", read_configure.trigger_one_ad_order);
                                    saveData(getApplicationContext(), "trigger_num_ad_order", read_configure.trigger_num_ad_order);
                                    saveData(getApplicationContext(), "trigger_good_id", read_configure.trigger_good_id);
                                    saveData(getApplicationContext(), "trigger_good_id_cash", read_configure.trigger_good_id_cash);
                                    saveData(getApplicationContext(), "trigger_good_id_day_limit", read_configure.trigger_good_id_day_limit);
                                    ay.a().b("SP_READ_ONE_TAKE_CASH_OVER", read_configure.is_trigger_good_id);
                                    // is_next is inverted before being passed on: is_next 1 gives
                                    // 0, any other value gives 1. red_cash and ad_exp below use
                                    // the same mapping into their "today" entries.
                                    ay.a("today").b("SP_READ_TAKE_CASH_OVER", read_configure.is_next == 1 ? 0 : 1);

                                }
                                RedCashConfigure red_cash = data.red_cash;
                                if (red_cash != null) {
                                    ay.a("today").b("SP_READ_CASH_REWARD_OVER", red_cash.is_next == 1 ? 0 : 1);
                                }

                                AdExpConfigure ad_exp = data.ad_exp;
                                if (ad_exp != null) {
                                    // Written through saveDataByName into the "today" store, the
                                    // same name that clearSpCache clears through ay at the start
                                    // of a new day.
                                    saveDataByName(getApplicationContext(), "today", "SP_AD_EXP_OVER", ad_exp.is_next == 1 ? 0 : 1);
                                }
                                List<TabConfigure> tab_configure = data.tab_configure;

                                // An empty or missing server list falls back to the bundled asset
                                // tab_configure.json, so the tab table is always rewritten on
                                // success.
                                if (tab_configure == null || tab_configure.size() == 0) {
                                    tab_configure = GsonUtils.convertList(AssetsUtils.openFile(getApplicationContext(), "tab_configure.json"), new TypeToken<List<TabConfigure>>() {
                                    });
                                }
                                // Removal goes through the iterator, because removing from the
                                // list while using for-each would throw
                                // ConcurrentModificationException. Example: tabs with isDelete 0,
                                // 1 and 0 leave two entries.
                                if (tab_configure != null) {
                                    // 去掉已删除的tab
                                    Iterator<TabConfigure> iterator = tab_configure.iterator();
                                    while (iterator.hasNext()) {
                                        if (iterator.next().getIsDelete() == 1) {
                                            iterator.remove();
                                        }
                                    }
                                    DBService.getInstance(getApplicationContext()).insertTabConfigure(tab_configure);
                                }

                                // Each URL is passed to ay only when bf.a reports false for it, so
                                // an absent value keeps the one cached from an earlier launch.
                                if (!bf.a((CharSequence) data.ks_deeplink_url)) {
                                    ay.a().a("SP_KS_DEEPLINK_URL", data.ks_deeplink_url);
                                }
                                if (!bf.a((CharSequence) data.ks_landing_url)) {
                                    ay.a().a("SP_KS_LANDING_URL", data.ks_landing_url);
                                }

                            }
                        }
                        // Runs after all the writes above, so a listener reading preferences or
                        // the database sees the new values.
                        if (mInitListener != null) {
                            mInitListener.onResponse();
                        }
                    }
                });

        // Runs right after subscribing, without waiting for the response, so the bundled tab list
        // minus deleted entries is written on every call. A successful response then writes the
        // tab table again with its own list.
        List<TabConfigure> tab_configure= GsonUtils.convertList(AssetsUtils.openFile(getApplicationContext(), "tab_configure.json"), new TypeToken<List<TabConfigure>>() {
        });
        if (tab_configure != null) {
            Iterator<TabConfigure> iterator = tab_configure.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getIsDelete() == 1) {
                    iterator.remove();
                }
            }
            DBService.getInstance(getApplicationContext()).insertTabConfigure(tab_configure);
        }

    }

    /**
     * 初始化获取邀请分享配置
     */
    private void getShareConfig() {

        // Same threading as requestInit: IO for the request, main thread for onNext. Network
        // errors are dropped and the previous share settings stay in place.
        ApiService.getInstance(this).apiInterface.inviteConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<InviteShareConfigEntity>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseEntity<InviteShareConfigEntity> baseEntity) {
                        // Server time is taken before the code check, so it is refreshed by any
                        // delivered response.
                        setServerTime(baseEntity.server_time);
                        if (baseEntity.code == 0) {
                            saveData(TaoApplication.this, "WEIXIN_SHARE", baseEntity.data.wx_friend);
                            saveData(TaoApplication.this, "WEIXIN_CIRCLE_SHARE", baseEntity.data.moments);
                            saveData(TaoApplication.this, "QQ_SHATE", baseEntity.data.qq_friend);
                            saveData(TaoApplication.this, "QZONE_SHARE", baseEntity.data.qzone);
                            saveData(TaoApplication.this, "DOWNLOAD_TYPE", baseEntity.data.download_type);
                            saveData(TaoApplication.this, "DOWNLOAD_URL_TYPE", baseEntity.data.url);
                            saveData(TaoApplication.this, "AB_TQ_GAME", baseEntity.data.ab_taoqu_sdk);
                            saveData(TaoApplication.this, "SHARE_TITLE", baseEntity.data.share_title);
                            saveData(TaoApplication.this, "SHARE_DESCRIBE", baseEntity.data.share_second_title);
                            // The picture list is saved as JSON under INVITE_PICS only when
                            // present, which leaves an earlier list in place otherwise.
                            if (baseEntity.data.pic != null) {
                                saveData(getApplicationContext(), "INVITE_PICS", GsonUtils.toJson(baseEntity.data.pic));
                            }

                        }
                    }
                });
    }

    /**
     * 初始化阿里云设备风控，并缓存获取到的session
     */
    public void initAliyunDevice() {
        Log.d("AliyunDevice", "session: ");
        // The init result code is ignored; the session is fetched whatever code arrives, and a
        // failure shows up through the session code or a null session.
        SecurityDevice.getInstance().init(this, ALIYUN_APPKEY, new SecurityInitListener() {
            @Override
            public void onInitFinish(int code) {
                // The session is read on a new plain thread instead of the thread that delivered
                // onInitFinish, and the preference write happens there too.
                new Thread() {
                    @Override
                    public void run() {
                        SecuritySession session = SecurityDevice.getInstance().getSession();
                        if (session!= null) {
                            // Only code 10000 counts as valid. Any other code is logged and
                            // nothing is saved, so SP_ALIYUNDEVICE keeps its earlier value.
                            if (10000 == session.code) {
                                // session有效
                                Log.d("AliyunDevice", "session: " + session.session);
                                if (!bf.a((CharSequence) session.session)) {
                                    saveData(getInstance(), "SP_ALIYUNDEVICE", session.session);
                                }
                            } else {
                                // session错误
                                Log.e("AliyunDevice", "getSession error, code: " + session.code);
                            }

                        } else {
                            Log.e("AliyunDevice", "getSession is null.");
                        }
                    }
                }.start();
            }
        });

    }

    private void initAd(String oaid) {
        // Read once here; the controller methods below return this captured value, so a change to
        // isAgreement takes effect only on the next initAd call.
        boolean isAgreement = SharedPreferencesUtil.getData(this, "isAgreement", false);
        WindMillAd windMillAd = WindMillAd.sharedAds();

        Map<String, String> customInfoMap = new HashMap<>();
        customInfoMap.put("channel", getChannel());
        WindMillAd.sharedAds().initCustomMap(customInfoMap);
        // Personalised ads are on unless SP_PRIVACY_POLICY has been saved as false.
        windMillAd.setPersonalizedAdvertisingOn(SharedPreferencesUtil.getData(this, "SP_PRIVACY_POLICY", true));
        windMillAd.setDebugEnable(true);//sdk日志的打印
        windMillAd.setIsAgeRestrictedUser(WindMillUserAgeStatus.WindAgeRestrictedStatusNO);
        windMillAd.setUserGDPRConsentStatus(WindMillConsentStatus.ACCEPT);
        // The custom controller gates location, phone state and Android ID access on the same
        // agreement flag, and returns the OAID passed in, which is "" when none was obtained.
        windMillAd.startWithAppId(this, "YOUR_WINDMILL_APP_ID", new WMAdConfig.Builder().customController(new WMCustomController() {
            @Override
            public boolean isCanUseLocation() {
                return isAgreement;
            }

            @Override
            public Location getLocation() {
                return super.getLocation();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return isAgreement;
            }

            @Override
            public String getDevImei() {
                return super.getDevImei();

            }

            @Override
            public boolean isCanUseAndroidId() {
                return isAgreement;
            }

            @Override
            public String getAndroidId() {
                return super.getAndroidId();

            }

            @Override
            public String getDevOaid() {
                return oaid;
            }

        }).build());
    }

    /**
     * 进入app多少秒弹开屏广告(毫秒)，单位为s
     *
     * @return
     */
    private long getTimeInterval() {
        // Converts the stored seconds to milliseconds: 5 becomes 5000, and a missing key gives -1
        // × 1000 = -1000, which the lifecycle check treats as disabled.
        return SharedPreferencesUtil.getData(getApplicationContext(), "SPLASH_AD_TIME", -1) * 1000;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install needs the base context attached first, so it must follow
        // super.attachBaseContext and come before any class from a secondary dex is loaded.
        MultiDex.install(this);
    }

    private RefWatcher mRefWatcher;

    /**
     * In LeakCanary's analyzer process the watcher is DISABLED instead of installed, which keeps
     * LeakCanary from watching its own process.
     */
    private void initLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            mRefWatcher = RefWatcher.DISABLED;
        } else {
            mRefWatcher = LeakCanary.install(this);
        }
    }

    public static RefWatcher getRefWatcher(Context context) {
        // The cast holds only when the manifest names TaoApplication as the application class;
        // mRefWatcher stays null unless initLeakCanary has run.
        TaoApplication application = (TaoApplication) context.getApplicationContext();
        return application.mRefWatcher;
    }

    /**
     * 视频被push点击，需要在首页弹出视频详情
     *
     * @param data
     */
    public void videoPushAndJump(String data) {
        LogUtils.d(TAG, "videoPushAndJump->" + data);
        // An empty payload, one that GsonUtils cannot parse into a PushEntity, or one whose type
        // is not 1 or whose URL at.h rejects, ends the call with no request and no feedback.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        PushEntity pushEntity = GsonUtils.convertObj(data, PushEntity.class);
        if (pushEntity == null) {
            return;
        }
        if (pushEntity.getType() == 1 && at.h(pushEntity.getUrl())) {
            ApiService.getInstance(this).apiInterface.getVideoDetails(pushEntity.getUrl())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseEntity<VideoEntity>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(BaseEntity<VideoEntity> baseEntity) {
                    if (baseEntity != null && baseEntity.data != null) {
                        Intent intent = new Intent(getBaseContext(), MainActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
                        // the application context, not from an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle = new Bundle();
                        // MainActivity must read the video under the key "VEDIO", spelled exactly
                        // this way.
                        bundle.putParcelable("VEDIO", baseEntity.data);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * 获取视频详情数据
     *
     * @param data
     */
    public void videoPush(String data, VideoPushListener listener) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        PushEntity pushEntity = GsonUtils.convertObj(data, PushEntity.class);
        if (pushEntity == null) {
            return;
        }
        // Same filtering as videoPushAndJump, but the result goes to the listener instead of
        // opening an activity. Invalid input returns without calling the listener.
        if (pushEntity.getType() == 1 && at.h(pushEntity.getUrl())) {
            ApiService.getInstance(this).apiInterface.getVideoDetails(pushEntity.getUrl())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<BaseEntity<VideoEntity>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(BaseEntity<VideoEntity> baseEntity) {
                            // The listener receives baseEntity.data even when it is null, so it
                            // must handle a null video. Errors never reach it.
                            if (baseEntity != null && listener != null) {
                                listener.onResponse(baseEntity.data);
                            }
                        }
                    });
        }
    }
}
