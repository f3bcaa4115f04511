package com.dalrevex.sdk.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalrevex.sdk.AdKeyManager;
import com.dalrevex.sdk.AdOptions;
import com.dalrevex.sdk.AdRequestHost;
import com.dalrevex.sdk.AdapterLoader;
import com.dalrevex.sdk.ad.listener.AdItem;
import com.dalrevex.sdk.ad.listener.FeedAdListener;
import com.dalrevex.sdk.ad.listener.FullScreenAdDismissListener;
import com.dalrevex.sdk.ad.listener.RewardVideoAdListener;
import com.dalrevex.sdk.adapter.NativeTemplateAdapter;
import com.dalrevex.sdk.adapter.RewardVideoAdapter;
import com.dalrevex.sdk.entity.AdParams;
import com.dalrevex.sdk.protoentity.AdRequest;
import com.dalrevex.sdk.protoentity.InitRequest;
import com.dalrevex.sdk.report.InitModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.adserver.AdServer;

/** The ad SDK's jobs through its public calls, against the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkTest {
    private static final String INIT = "/v2/init/initRequest";
    private static final String LAYERED = "/v1/layeredVerify/layeredVerify";
    private static final String INTERSTITIAL = "RTLSLUOK";
    private static final String NATIVE_TEMPLATE = "YOUR_AD_SLOT_ID";
    private static final String REWARD = "4474479649338652";
    private static final String SPLASH = "1841956835667640";

    private Application app;
    private Activity activity;
    private AdServer server;
    private final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Networks under Kuaishou's keys for the formats its stand-in has no ad for yet (interstitial,
     * native template): they load at once (the interstitial after failuresLeft failures).
     */
    public static class InterstitialNetwork extends RewardVideoAdapter {
        static volatile int loads, failuresLeft;

        @Override
        public void initialize() {
        }

        @Override
        public void load() {
            loads++;
            postToHandler(failuresLeft-- > 0 ? () -> onLoadFailed(3, "no fill") : this::onReady);
        }

        @Override
        public void showInActivity(Activity activity) {
            reportShow(this);
            onRewardDismissed();
        }
    }

    public static class NativeTemplateNetwork extends NativeTemplateAdapter {
        @Override
        public void initialize() {
        }

        @Override
        public void load() {
            List<AdItem> items = new ArrayList<>();
            for (int i = 0; i < listener.requestCount; i++) {
                items.add(new AdItem() {
                    public Object getData() { return adEntry.getSourceItem().getKey(); }
                    protected View createView() { return new TextView(listener.getContext()); }
                });
            }
            postToHandler(() -> onLoadSuccess(items));
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh install: no init answer cached by an earlier test.
        new File(app.getCacheDir(), "dalrevex/CACHE_DISK_INIT").delete();
        AdapterLoader.getInstance(app).registerAdapter("kuaishou_instl", InterstitialNetwork.class);
        InterstitialNetwork.loads = 0;
        InterstitialNetwork.failuresLeft = 0;
        AdapterLoader.getInstance(app).registerAdapter("kuaishou_tempnative", NativeTemplateNetwork.class);
        server = new AdServer().start();
        server.pointSdkHere();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper, letting time pass by step, until done; the first calls load many classes. */
    private static void await(Duration step, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(10);
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        await(Duration.ZERO, done);
    }

    private void init() throws InterruptedException {
        // The slots are configured in the order of the answer; the splash slot is the last.
        AdParams before = SplashManager.getInstance(app, SPLASH).adConfig;
        InitModel.getInstance().init2(app, new AdRequestHost("YOUR_APP_ID", "test"),
                Arrays.asList(new AdOptions(NATIVE_TEMPLATE, 360, 280)));
        await(() -> SplashManager.getInstance(app, SPLASH).adConfig != before);
        assertTrue(AdKeyManager.configLoaded);
    }

    private int reports(String event) {
        return server.received("/v1/report/" + event).size();
    }

    @Test
    public void initConfiguresEachSlotsManagerFromTheServer() throws Exception {
        init();
        InitRequest request = InitRequest.parseFrom(server.received(INIT).get(0).body);
        assertEquals("YOUR_APP_ID", request.getAppId());
        assertEquals("test", request.getChannel());
        AdParams inter = InterstitialManager.getInstance(app, INTERSTITIAL).adConfig;
        assertEquals("_instl", inter.getSlotType());
        assertEquals(2, inter.getPlatformKey().size());
        NativeTemplateManager nativeManager = NativeTemplateManager.getInstance(app, NATIVE_TEMPLATE);
        assertEquals("_tempnative", nativeManager.adConfig.getSlotType());
        // The app's options reach only their slot's manager: the preload size.
        assertEquals(360, nativeManager.sourceId);
        assertEquals(280, nativeManager.sourceIndex);
        assertEquals("_drawnative", DrawFeedManager.getInstance(app, "").adConfig.getSlotType());
        assertEquals("_rewardvideo", RewardVideoManager.getInstance(app, REWARD).adConfig.getSlotType());
        assertEquals("_spread", SplashManager.getInstance(app, SPLASH).adConfig.getSlotType());
    }

    @Test
    public void initReplaysTheCachedConfigWhenTheServerFailsAndIsNotLoadedWithoutOne() throws Exception {
        server.failNext(INIT, 1);
        InitModel.getInstance().init2(app, new AdRequestHost("YOUR_APP_ID", "test"), null);
        await(() -> server.received(INIT).size() == 1);
        Thread.sleep(200);
        assertFalse(AdKeyManager.configLoaded);

        init();
        AdParams fromServer = InterstitialManager.getInstance(app, INTERSTITIAL).adConfig;
        server.failNext(INIT, 1);
        InitModel.getInstance().init2(app, new AdRequestHost("YOUR_APP_ID", "test"), null);
        await(() -> server.received(INIT).size() == 3);
        await(() -> InterstitialManager.getInstance(app, INTERSTITIAL).adConfig != fromServer);
        assertTrue(AdKeyManager.configLoaded);
        AdParams replayed = InterstitialManager.getInstance(app, INTERSTITIAL).adConfig;
        assertNotSame(fromServer, replayed);
        assertEquals(12, replayed.getPlatformKey().get(1).getId());
    }

    @Test
    public void anInterstitialLoadsThroughTheVerifiedLayerAndShows() throws Exception {
        init();
        InterstitialManager manager = InterstitialManager.getInstance(activity, INTERSTITIAL);
        manager.load(activity, 320, 480, new Listener() {
            @Override
            public void onAdReady() {
                events.add("ready");
                manager.show(activity);
            }

            @Override
            public void onAdDisplay() {
                events.add("display");
            }

            @Override
            public void onAdDismiss() {
                events.add("dismiss");
            }
        });
        await(() -> events.contains("dismiss") && reports("impress") == 1 && reports("request") == 1 && reports("touchImpress") == 1);
        assertEquals(Arrays.asList("ready", "display", "dismiss"), events);
        // Layer 11 fails its exposure rule on the client; only layer 12 goes to the server.
        AdRequest verify = AdRequest.parseFrom(server.received(LAYERED).get(0).body);
        assertEquals(1, verify.getLayersCount());
        assertEquals(12, verify.getLayers(0).getLayerId());
        assertEquals(Arrays.asList(121L), verify.getLayers(0).getAdIdList());
    }

    @Test
    public void aFailedNetworkLoadCoolsItsKeyDownYetIsRetriedAndBothResultsAreReported() throws Exception {
        init();
        InterstitialNetwork.failuresLeft = 1;
        InterstitialManager.getInstance(activity, INTERSTITIAL).load(activity, 320, 480, new Listener() {
            @Override
            public void onAdReady() {
                events.add("ready");
            }

            @Override
            public void onAdFailed(String errMsg) {
                events.add(errMsg);
            }
        });
        await(() -> events.contains("ready") && reports("request") == 1);
        assertEquals(Arrays.asList("ready"), events);
        assertEquals(2, InterstitialNetwork.loads);
        // The failed load and the successful one, by the key's alias.
        assertEquals(Arrays.asList("ks_inter", "ks_inter"), server.received("/v1/report/request").get(0).fields().get(48));
    }

    @Test
    public void aNativeTemplateLoadReturnsTheAskedNumberOfItems() throws Exception {
        init();
        List<AdItem> returned = new CopyOnWriteArrayList<>();
        NativeTemplateManager.getInstance(app, NATIVE_TEMPLATE).load(app, 360, 280, 3, new FeedAdListener() {
            public void onAdReturned(List<AdItem> list) { returned.addAll(list); }
            public void onAdClick() { }
            public void onAdDisplay() { }
            public void onAdFailed(String errMsg) { events.add(errMsg); }
        });
        await(() -> returned.size() == 3);
        assertEquals("9000000211", returned.get(0).getData());
        assertTrue(events.isEmpty());
        assertEquals(1, server.received(LAYERED).size());
    }

    @Test
    public void aRewardVideoFromKuaishouPlaysToItsRewardAndCloses() throws Exception {
        init();
        RewardVideoManager manager = RewardVideoManager.getInstance(activity, REWARD);
        manager.load(activity, new RewardVideoAdListener() {
            public void onAdRewardVideoCached() { events.add("cached"); }
            public void onAdReady() { events.add("ready"); manager.show(activity); }
            public void onAdRewardVideoComplete() { events.add("complete"); }
            public void onAdRewardVideoReward() { events.add("reward"); }
            public void onAdClose() { events.add("close"); }
            public void onAdClick() { events.add("click"); }
            public void onAdDisplay() { events.add("display"); }
            public void onAdFailed(String errMsg) { events.add(errMsg); }
        });
        await(() -> events.contains("ready"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> events.contains("close") && reports("videoStart") == 1 && reports("videoComplete") == 1);
        assertEquals(Arrays.asList("ready", "cached", "display", "complete", "reward", "close"), events);
        // No rule or limit needs the server: the layer is answered on the client.
        assertEquals(0, server.received(LAYERED).size());
    }

    @Test
    public void aFailedLayerAnswerFailsTheLoadAndItsReportIsResentUntilAccepted() throws Exception {
        init();
        server.failNext(LAYERED, 1);
        server.failNext("/v1/report/request", 2);
        InterstitialManager.getInstance(activity, INTERSTITIAL).load(activity, 320, 480, new Listener() {
            @Override
            public void onAdFailed(String errMsg) {
                events.add(errMsg);
            }
        });
        await(Duration.ofMillis(100), () -> reports("request") == 3);
        assertEquals(Arrays.asList("no layered"), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Thread.sleep(200);
        assertEquals(3, reports("request"));
        List<AdServer.Received> sent = server.received("/v1/report/request");
        assertArrayEquals(sent.get(0).body, sent.get(2).body);
        assertEquals(INTERSTITIAL, sent.get(2).fields().get(29).get(0));
    }

    /** Hears nothing; tests override what they watch. */
    private static class Listener implements FullScreenAdDismissListener {
        public void onAdFullScreenVideoCached() { }
        public void onAdDismiss() { }
        public void onAdReady() { }
        public void onAdFullScreenVideoReward() { }
        public void onAdFullScreenVideoComplete() { }
        public void onSkippedVideo() { }
        public void onAdClick() { }
        public void onAdDisplay() { }
        public void onAdFailed(String errMsg) { }
    }
}
