/*
 * Runs the SDK's start-up handshake as a single lazily created instance. init2 stores the caller's
 * context and options, builds a protobuf device and app request, and posts it after the OAID fetch
 * completes. On success, or from the disk-cached copy on failure, handleInitResponse parses the
 * reply and saves the test group and config hash that the next request sends back. It then
 * configures one manager per slot, may start a platform adapter found by reflection, and preloads
 * slots flagged for preloading. The context, config and adConfigs fields set by init2 are read
 * later by these asynchronous callbacks, so init2 must run first.
 */
package com.dalrevex.sdk.report;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.dalrevex.sdk.ad.AdEntity;
import com.dalrevex.sdk.ad.BannerListener;
import com.dalrevex.sdk.ad.DrawFeedManager;
import com.dalrevex.sdk.ad.FullScreenVideoManager;
import com.dalrevex.sdk.ad.InterstitialManager;
import com.dalrevex.sdk.ad.NativeTemplateManager;
import com.dalrevex.sdk.ad.RewardVideoManager;
import com.dalrevex.sdk.ad.SplashManager;
import com.dalrevex.sdk.AdKeyManager;
import com.dalrevex.sdk.AdOptions;
import com.dalrevex.sdk.AdRequestHost;
import com.dalrevex.sdk.AdapterLoader;
import com.dalrevex.sdk.core.AdSupportChecker;
import com.dalrevex.sdk.entity.AdParams;
import com.dalrevex.sdk.entity.platform.AdCampaign;
import com.dalrevex.sdk.entity.platform.AdGroup;
import com.dalrevex.sdk.params.InitParamsBuilder;
import com.dalrevex.sdk.stats.ConfigStore;
import com.dalrevex.sdk.stats.StatsInitializer;
import com.dalrevex.sdk.net.HttpCallbacks;
import com.dalrevex.sdk.net.HttpClient;
import com.dalrevex.sdk.protobuf.InvalidProtocolBufferException;
import com.dalrevex.sdk.protoentity.InitResponseOuterClass;
import com.dalrevex.sdk.protoentity.InitRequest;
import com.dalrevex.sdk.protoentity.ConnectionType;
import com.dalrevex.sdk.protoentity.Platform2;
import com.dalrevex.sdk.utils.ByteStoreHelper;
import com.dalrevex.sdk.utils.CacheStore;
import com.dalrevex.sdk.utils.DeviceInfo;
import com.dalrevex.sdk.utils.HashUtil;
import com.dalrevex.sdk.utils.LocationHelper;
import com.dalrevex.sdk.utils.Logger;
import com.dalrevex.sdk.utils.MetaInfo;
import com.dalrevex.sdk.utils.OaidHelper;
import com.dalrevex.sdk.utils.PrefsStore;
import com.dalrevex.sdk.utils.StringUtils;
import identity.app.util.AppIdentity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InitModel {
    /**
     * Created on the first getInstance call; later calls return the same object, whose fields are
     * overwritten by each init2 call.
     */
    private static InitModel instance;
    private Context context;
    private AdRequestHost config;
    private List<AdOptions> adConfigs;

    /**
     * Looks up the named holder class by reflection and calls its static doInit(Context, String)
     * with the given id. Any exception is swallowed, so a build without that class simply skips
     * this step.
     */
    private void initBaiduAd(String appId) {
        try {
            Class<?> baiduClass = Class.forName("com.dalrevex.sdk.BaiduAdManagerHolder");
            Method initMethod = baiduClass.getMethod("doInit", Context.class, String.class);
            initMethod.invoke(null, context, appId);
        } catch (Exception e) {

        }
    }

    /**
     * Creates the instance on first use and returns the same instance on every later call; there
     * is no locking.
     */
    public static InitModel getInstance(){
        if (instance == null) {
            instance = new InitModel();
        }
        return instance;
    }

    /**
     * 日志级别为3时，将初始化数据通过广播发出。
     */
    private void broadcastInitData(InitResponseOuterClass.InitData provinceInfo) {
        // Builds a map from seven fixed type keys to lists of slot ids. Every key is present even
        // when its list stays empty.
        HashMap<String,Object> map = new HashMap<>();
        List<String> bannerList = new ArrayList<>();
        List<String> interList = new ArrayList<>();
        List<String> nativeList = new ArrayList<>();
        List<String> drawNativeList = new ArrayList<>();
        List<String> splashList = new ArrayList<>();
        List<String> fullVideoList = new ArrayList<>();
        List<String> rewardVideoList = new ArrayList<>();
        map.put("banner",bannerList);
        map.put("inter",interList);
        map.put("native",nativeList);
        map.put("drawnative",drawNativeList);
        map.put("splash",splashList);
        map.put("fullvideo",fullVideoList);
        map.put("rewardvideo",rewardVideoList);
        // Single slots come first, then slot groups, so each list keeps that order. Example: a
        // BANNER slot "s1" and a BANNER group ["s2","s3"] give banner = [s1, s2, s3]. Ad types
        // without a case here are dropped.
        List<InitResponseOuterClass.Slot> provinceVOS = provinceInfo.getSlotsList();
        for (int i = 0; i < provinceVOS.size(); i++) {
            InitResponseOuterClass.Slot provinceVOSonly = provinceVOS.get(i);
            switch (provinceVOSonly.getAdType()) {
                case BANNER:
                    bannerList.add(provinceVOSonly.getSlotId());
                    break;
                case PLUG_IN_SCREEN:
                    interList.add(provinceVOSonly.getSlotId());
                    break;
                case INFORMATION_FLOW:
                    nativeList.add(provinceVOSonly.getSlotId());
                    break;
                case DRAW_INFORMATION_FLOW:
                    drawNativeList.add(provinceVOSonly.getSlotId());
                    break;
                case OPEN_SCREEN:
                    splashList.add(provinceVOSonly.getSlotId());
                    break;
                case FULL_SCREEN_VIDEO:
                    fullVideoList.add(provinceVOSonly.getSlotId());
                    break;
                case MOTIVATIONAL_VIDEO:
                    rewardVideoList.add(provinceVOSonly.getSlotId());
                    break;
            }
        }
        List<InitResponseOuterClass.SlotGroup> drawSlot = provinceInfo.getSlotGroupsList();
        for (int i = 0; i < drawSlot.size(); i++) {
            InitResponseOuterClass.SlotGroup drawSlotOnly = drawSlot.get(i);
            switch (drawSlotOnly.getAdType()) {
                case BANNER:
                    bannerList.addAll(drawSlotOnly.getSlotIdsList());
                    break;
                case PLUG_IN_SCREEN:
                    interList.addAll(drawSlotOnly.getSlotIdsList());
                    break;
                case INFORMATION_FLOW:
                    nativeList.addAll(drawSlotOnly.getSlotIdsList());
                    break;
                case DRAW_INFORMATION_FLOW:
                    drawNativeList.addAll(drawSlotOnly.getSlotIdsList());
                    break;
                case OPEN_SCREEN:
                    splashList.addAll(drawSlotOnly.getSlotIdsList());
                    break;
                case FULL_SCREEN_VIDEO:
                    fullVideoList.addAll(drawSlotOnly.getSlotIdsList());
                    break;
                case MOTIVATIONAL_VIDEO:
                    rewardVideoList.addAll(drawSlotOnly.getSlotIdsList());
                    break;
            }
        }

        // The whole map goes out as a serializable extra under "INITDATA" with the fixed action
        // string.
        Intent intent = new Intent();
        intent.setAction("com.dalrevex.sdk.InitData");
        intent.putExtra("INITDATA", map);
        context.sendBroadcast(intent);
    }

    /**
     * The three fields are assigned before the null checks below. After an early return, the
     * instance still holds the null context or config, and configLoaded stays false.
     */
    public void init2(Context ctx, AdRequestHost adConfig, List<AdOptions> adConfigs) {
        Logger.debug("InitModel","UThread->init() "+Thread.currentThread().getId()+" "+Thread.currentThread().getName());

        // Adapters are loaded before any null check, so this runs even when initialization is then
        // refused.
        AdapterLoader.load(ctx);

        // Reset on each call; only requestInit's callbacks set it back to true.
        AdKeyManager.configLoaded = false;
        context = ctx;
        this.config = adConfig;
        this.adConfigs = adConfigs;
        if(ctx == null){
            Logger.error("InitModel", "init context is null");
            return;
        }
        if (adConfig == null) {
            Logger.error("InitModel", "init config is null");
            return;
        }
        Logger.debug("InitModel", "初始化");
        // A missing or empty option list only logs a warning. findAdConfig then returns null for
        // every slot, and the native managers get a null user config.
        if (adConfigs == null || adConfigs.size() == 0) {
            Logger.warn("InitModel", "未配置信息流和Draw信息流预加载");
        }

        String channel = adConfig.channel;
        // An empty or null channel is stored as the literal "NULL" so the preference always has a
        // value.
        PrefsStore.put(context, "CHANNEL", StringUtils.isEmpty(channel) ? "NULL" : channel);

        // This first build only checks that a request can be produced; a null result aborts init
        // with an unchecked exception. The bytes actually sent are built again in the callback.
        byte[] buffer = buildInitRequest(context, adConfig.appId, adConfig.channel);
        if (buffer == null) {
            throw new RuntimeException("param is null");
        }
        AdKeyManager.appId = adConfig.appId;
        AdKeyManager.channel = adConfig.channel;

        // Stores the device summary in MetaInfo and logs the same string in one expression.
        Logger.warn("InitModel", MetaInfo.deviceSummary = DeviceInfo.getDeviceSummary(ctx));

        // The request is rebuilt after the OAID fetch completes. Values read at build time, such
        // as the "SP_OAID" preference, therefore reflect state after the fetch rather than before
        // it.
        OaidHelper.fetchOaid(ctx, new OaidHelper.Callback() {
            @Override
            public void onComplete() {
                StatsInitializer.init(ctx);
                requestInit(ctx, buildInitRequest(ctx, adConfig.appId, adConfig.channel));
            }
        });
    }

    private void requestInit(final Context ctx, byte[] params){
        // The base URL can be replaced through the "tkd.adsdk.init" system property; the path is
        // always appended.
        String url = System.getProperty("tkd.adsdk.init", "https://api.sdk-host.example") + "/v2/init/initRequest";
        HttpClient.post(url, params, new HttpCallbacks.HttpCallback(){
            @Override
            public void onFailure(int i,String msg){
                Logger.error("InitModel","onFailure("+i+","+msg+")");
                // On network failure, the last successful response saved under "CACHE_DISK_INIT"
                // is used. configLoaded becomes true only if such a copy exists. With no copy,
                // handleInitResponse gets null and logs the failure.
                byte[] data = CacheStore.getInstance().read("CACHE_DISK_INIT");
                if (data != null) {
                    AdKeyManager.configLoaded = true;
                }
                // Cached bytes are passed with isCache false, just like fresh ones. They are
                // therefore saved again and trigger preloading as well.
                handleInitResponse(data, false);
            }
            @Override
            public void onSuccess(byte[] data){
                Logger.debug("InitModel","UThread->request() "+Thread.currentThread().getId()+" "+Thread.currentThread().getName());
                AdKeyManager.configLoaded = true;
                handleInitResponse(data, false);
            }
        });
    }

    /**
     * Both calls in this class pass isCache false. With true, a null response would be ignored
     * silently, and the disk save and preload at the end would be skipped.
     */
    private void handleInitResponse(byte[] data, boolean isCache) {
        if (data == null) {
            if (!isCache) {
                Logger.error("InitModel", "初始化接口失败 response is null");
            }
            return;
        }
        InitResponseOuterClass.InitResponse initResponse = null;
        try {
            // Parse errors are caught below and only logged, so a corrupt or cached-but-stale
            // payload leaves the managers unconfigured.
            initResponse = InitResponseOuterClass.InitResponse.parseFrom(data);
            if (initResponse == null) {
                Logger.error("InitModel", "初始化接口失败");
                return;
            }

            // Only code 0 counts as success; any other code logs the server message and changes
            // nothing.
            if (initResponse.getCode() == 0) {
                AdCacheManager.getInstance().startCacheThread(context);
                InitResponseOuterClass.InitData initData = initResponse.getData();
                if (initData != null) {
                    // The slot summary is broadcast only at log level 3.
                    if (Logger.logLevel == 3) {
                        broadcastInitData(initData);
                    }
                    long testGroupId = initData.getTestGroupId();
                    String configMd5 = initData.getConfigMd5();
                    // Saved so that the next buildInitRequest sends this test group id and config
                    // hash back to the server.
                    PrefsStore.put(context,  "INITDATA_TESTGROUPID", testGroupId);
                    PrefsStore.put(context,  "INITDATA_CONFIGMD5", configMd5);
                    List<AdParams> adParams = InitParamsBuilder.build(context, config, initResponse);
                    // Managers are configured from the built params before preloadAds below calls
                    // preload on them through the same getInstance keys.
                    initAdManagers(adParams);
                    ConfigStore.save(context, config, initData.getSettings(), initData.getSettingsVersion());
                    // 初始化百度
                    String baiduToken = findPlatformId(initData, "baidu");
                    if (baiduToken != null && !"".equals(baiduToken)) {
                        initBaiduAd(baiduToken);
                    }
                    // The raw response bytes are written to disk only after everything above has
                    // succeeded, so onFailure can replay them on a later start.
                    if (!isCache) {//如果不是read缓存
                        ByteStoreHelper.save("CACHE_DISK_INIT", data);
                        preloadAds(initData);
                    }
                }
            } else {
                Logger.error("InitModel", "initResponse: code=" + initResponse.getCode() + " message=" + initResponse.getMessage());
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            Logger.warnException("InitModel", e);
        }
    }


    /**
     * Walks single slots, then slot groups, and within each goes through layer, then account. It
     * returns the first app id of the first account whose platform equals platformId and that has
     * at least one app. A matching account with no apps is skipped and the search goes on. Returns
     * null when nothing matches.
     */
    private String findPlatformId(InitResponseOuterClass.InitData initData, String platformId) {
        List<InitResponseOuterClass.Slot> provinceVOS = initData.getSlotsList();
        for (int i = 0; i < provinceVOS.size(); i++) {
            InitResponseOuterClass.Slot provinceVOSonly = provinceVOS.get(i);
            List<InitResponseOuterClass.Layered> layereds = provinceVOSonly.getLayeredList();
            for (int j = 0; j < layereds.size(); j++) {
                InitResponseOuterClass.Layered layereds1 = layereds.get(j);
                List<InitResponseOuterClass.PlatFormAccount> platFormAccounts = layereds1.getPlatFormAccountList();
                for (int k = 0; k < platFormAccounts.size(); k++) {
                    InitResponseOuterClass.PlatFormAccount platFormAccounts1 = platFormAccounts.get(k);
                    if (platformId.equals(platFormAccounts1.getPlatform())) {
                        List<InitResponseOuterClass.PlatformApp> apps = platFormAccounts1.getAppsList();
                        if (apps.size() > 0) {
                            return apps.get(0).getAppId();
                        }
                    }
                }
            }
        }
        List<InitResponseOuterClass.SlotGroup> drawSlot = initData.getSlotGroupsList();
        for (int i = 0; i < drawSlot.size(); i++) {
            InitResponseOuterClass.SlotGroup drawSlotOnly = drawSlot.get(i);
            List<InitResponseOuterClass.Layered> layereds = drawSlotOnly.getLayeredList();
            for (int j = 0; j < layereds.size(); j++) {
                InitResponseOuterClass.Layered layereds1 = layereds.get(j);
                List<InitResponseOuterClass.PlatFormAccount> platFormAccounts = layereds1.getPlatFormAccountList();
                for (int k = 0; k < platFormAccounts.size(); k++) {
                    InitResponseOuterClass.PlatFormAccount platFormAccounts1 = platFormAccounts.get(k);
                    if (platformId.equals(platFormAccounts1.getPlatform())) {
                        List<InitResponseOuterClass.PlatformApp> apps = platFormAccounts1.getAppsList();
                        if (apps.size() > 0) {
                            return apps.get(0).getAppId();
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Preloading happens in three passes: single slots flagged in any layer, then registered ad
     * groups with a flagged campaign, then queued AdEntity items. The last pass sleeps on the
     * calling thread.
     */
    private void preloadAds(InitResponseOuterClass.InitData initData) {
        List<InitResponseOuterClass.Slot> provinceVOS = initData.getSlotsList();
        List<InitResponseOuterClass.Slot> preloadProvinces = new ArrayList<>();
        for (InitResponseOuterClass.Slot p : provinceVOS) {
            for (InitResponseOuterClass.Layered a : p.getLayeredList()) {
                // The break adds a slot at most once, even when several of its layers carry
                // preloadFlag 1.
                if (a.getPreloadFlag() == 1) {
                    preloadProvinces.add(p);
                    break;
                }
            }
        }
        // For each group, the first campaign with preloadFlag 1 preloads the group's first slot
        // id, and the loop then stops. It also stops when the group has no slot ids, so that group
        // is not preloaded.
        for (AdGroup adPlanGroup : AdGroupRegistry.getAllGroups()) {
            InitResponseOuterClass.AdType.Type planGroupType = adPlanGroup.getAdType();
            List<AdCampaign> adPlans = adPlanGroup.getCampaigns();
            for (AdCampaign adPlan : adPlans) {
                if (adPlan.getPreloadFlag() == 1) {
                    if (adPlanGroup.getSlotIds() != null && adPlanGroup.getSlotIds().size() > 0) {
                        String userAppId = (String) adPlanGroup.getSlotIds().get(0);
                        preloadAdByType(planGroupType, userAppId);
                    }
                    break;
                }

            }
        }
        // Slot preloads run after the group preloads, in response order.
        for (InitResponseOuterClass.Slot p : preloadProvinces) {
            preloadAdByType(p.getAdType(), p.getSlotId());
        }

        List<AdEntity> preloadAdList = AdCacheManager.getInstance().getPreloadAds();
        List<AdEntity> supported = new ArrayList<>();
        List<AdEntity> unsupported = new ArrayList<>();
        Logger.debug("InitModel", "preloadAdList:" + preloadAdList.size() +" "+supported.size()+" "+unsupported.size());
        // Entities are split by whether AdSupportChecker accepts their platform and ad type.
        // Unsupported ones are all dispatched with false before any supported one is dispatched
        // with true.
        for (AdEntity entity : preloadAdList) {
            InitResponseOuterClass.AdType.Type adType = entity.getAdType();
            if (AdSupportChecker.getInstance().isSupported(entity.getPlatform(), adType)) {
                supported.add(entity);
            } else {
                unsupported.add(entity);
            }
        }
        for (AdEntity entity : unsupported) {
            AdCacheManager.getInstance().dispatchPreloadAd(context, entity, false);
        }
        for (AdEntity entity : supported) {
            AdCacheManager.getInstance().dispatchPreloadAd(context, entity, true);
            try {
                // A 100 ms pause follows each supported dispatch and blocks the calling thread.
                // Five supported entities add about 500 ms.
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据运营位广告类型，预缓存相应广告
     */
    private void preloadAdByType(InitResponseOuterClass.AdType.Type adType, String userAppId) {
        // Only interstitial, native, draw native and reward video slots are preloaded here.
        // Banner, splash and full-screen video reach the default case and do nothing.
        switch (adType) {
            case PLUG_IN_SCREEN:
                InterstitialManager.getInstance(context, userAppId).preload(context);
                break;
            case INFORMATION_FLOW:
                NativeTemplateManager.getInstance(context, userAppId).preload(context);
                break;
            case DRAW_INFORMATION_FLOW:
                DrawFeedManager.getInstance(context, userAppId).preload(context);
                break;
            case MOTIVATIONAL_VIDEO:
                RewardVideoManager.getInstance(context, userAppId).preload(context);
                break;


            default:
                break;
        }
    }

    /**
     * 初始化运营位Manager
     */
    private void initAdManagers(List<AdParams> adParams) {
        // A null list does nothing, and null entries are skipped, so one bad entry does not stop
        // the rest.
        if (adParams == null) {
            return;
        }
        for (int j = 0; j < adParams.size(); j++) {
            AdParams params = adParams.get(j);
            if (params == null) {
                continue;
            }
            Logger.debug("InitModel","init "+params.getSlotType()+" manager ["+params.getSlotId()+"]");
            // The suffix-like slot type string chooses the manager. A type matching none of the
            // seven strings gets no manager.
            if ("_banner".equals(params.getSlotType())) {
                BannerListener.getInstance(context, params.getSlotId()).initialize(config, params);
            } else if ("_instl".equals(params.getSlotType())) {
                InterstitialManager.getInstance(context, params.getSlotId()).initialize(config, params);
            } else if ("_spread".equals(params.getSlotType())) {
                SplashManager.getInstance(context, params.getSlotId()).initialize(config, params);
            } else if ("_tempnative".equals(params.getSlotType())) {
                // The two native types also get the caller's AdOptions for this slot id, or null
                // when none was supplied.
                AdOptions userConf = findAdConfig(params.getSlotId());
                NativeTemplateManager.getInstance(context, params.getSlotId()).initializeWithOptions(config, params, userConf);
            } else if ("_rewardvideo".equals(params.getSlotType())) {
                RewardVideoManager.getInstance(context, params.getSlotId()).initialize(config, params);
            } else if ("_fullscreenvideo".equals(params.getSlotType())) {
                FullScreenVideoManager.getInstance(context, params.getSlotId()).initialize(config, params);
            } else if ("_drawnative".equals(params.getSlotType())) {
                AdOptions userConf = findAdConfig(params.getSlotId());
                DrawFeedManager.getInstance(context, params.getSlotId()).initializeWithOptions(config, params, userConf);
            }
        }
    }

    /**
     * 查找广告配置
     */
    private AdOptions findAdConfig(String userAppId) {
        // Linear search that returns the first option whose slot id equals the argument, so with
        // duplicates the earliest entry wins. Null input or a missing list gives null.
        if (userAppId == null) {
            return null;
        }
        if (this.adConfigs != null && this.adConfigs.size() > 0) {
            for (AdOptions conf : this.adConfigs) {
                if (userAppId.equals(conf.getSlotId())) {
                    return conf;
                }
            }
        }
        return null;
    }


    /**
     * Builds the request from current device state on each call, so two calls made at different
     * times can differ.
     */
    private byte[] buildInitRequest(Context context, String userAppId, String channel) {
        Location location = LocationHelper.getLastLocation(context);
        // The request id hashes the device id, app id and current millis together, so each build
        // gets a new id. Missing location sends 0.0 for both coordinates. Test group and config
        // hash default to 0 and "" until a successful response has saved them. Many fields are
        // fixed zero or empty values.
        InitRequest.Builder builder = InitRequest.newBuilder()
                .setRequestId(HashUtil.hash(DeviceInfo.getDeviceId(context) + userAppId + System.currentTimeMillis()))
                .setTimestamp(System.currentTimeMillis())
                .setAppId(userAppId)
                .setAppName(DeviceInfo.getAppName(context))
                .setPackageName(context.getPackageName())
                .setAppVersionCode(DeviceInfo.getAppVersionCode(context))
                .setOsVersion(DeviceInfo.getOsVersion())
                .setPlatform(Platform2.ANDROID)
                .setOaid(PrefsStore.get(context,  "SP_OAID", ""))
                .setBrand(DeviceInfo.getBrand())
                .setModel(DeviceInfo.getModel())
                .setScreenWidth(DeviceInfo.getScreenWidth(context))
                .setScreenHeight(DeviceInfo.getScreenHeight(context))
                .setDensityDpi(DeviceInfo.getDensityDpi(context))
                .setOrientation(DeviceInfo.getOrientation(context))
                .setImei(DeviceInfo.getImei(context))
                .setDeviceId(DeviceInfo.getDeviceId(context))
                .setManufacturer(DeviceInfo.getManufacturer())
                .setAndroidId(DeviceInfo.getAndroidId(context))
                .setMacAddress(DeviceInfo.getMacAddress(context))
                .setImsi(DeviceInfo.getImsi(context))
                .setNetworkType(DeviceInfo.getNetworkType(context))
                .setOperator(DeviceInfo.getOperator(context))
                .setIpAddress(DeviceInfo.getIpAddress(context))
                .setLac(DeviceInfo.getLac(DeviceInfo.getCellLocation(context)))
                .setCellId(DeviceInfo.getCellId(DeviceInfo.getCellLocation(context)))
                .setMcc(DeviceInfo.getMcc(DeviceInfo.getCellLocation(context)))
                .setMnc(DeviceInfo.getMnc(context, DeviceInfo.getCellLocation(context)))
                .setChannel(channel)
                .setLongitude(location == null ? 0.0 : location.getLongitude())
                .setLatitude(location == null ? 0.0 : location.getLatitude())
                .setIdfa("")
                .setIdfv("")
                .setSdkVersion("1.6.0")
                .setAge(0)
                .setGender("")
                .setKeywords("")
                .setUserTags("")
                .setRooted(DeviceInfo.isRooted(context))
                .setEmulator(DeviceInfo.isEmulator(context))
                .setInstallTime(0L)
                .setConnectionType(ConnectionType.UNKNOWN)
                .setSensorX(0f)
                .setSensorY(0f)
                .setSensorZ(0f)
                .setBatteryLevel(0)
                .setBootMark("")
                .setUpdateMark("")
                .setBootTime(0L)
                .setUpdateTime(0L)
                .setStorageSize(0L)
                .setCpuCores(0)
                .setMemorySize(0)
                .setAppIdentity(AppIdentity.get(context))
                .setTestGroupId(PrefsStore.get(context,  "INITDATA_TESTGROUPID", 0L))
                .setConfigMd5(PrefsStore.get(context,  "INITDATA_CONFIGMD5", ""));
        // The built message is serialized to the protobuf wire bytes that HttpClient.post sends as
        // the body.
        return ((InitRequest) builder.build()).toByteArray();
    }
}
