/*
 * Exercises the ad SDK's init, slot managers and reporting through their public calls under
 * Robolectric, against a local ad server that setUp starts and points the SDK at. init() loads
 * slot configuration from the server's answer and waits until the splash manager holds a new
 * config object. serveSlots() does the same after rewriting the server's slot JSON by text
 * replacement. Tests then load ads through each manager and record listener callbacks in events.
 * They check the callback order and the counts and protobuf bodies of the requests the server
 * received. await advances the main looper's clock a step per round, so timed dismissals and video
 * ends can happen.
 */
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalrevex.sdk.AdKeyManager;
import com.dalrevex.sdk.AdOptions;
import com.dalrevex.sdk.AdRequestHost;
import com.dalrevex.sdk.ad.listener.AdItem;
import com.dalrevex.sdk.ad.listener.DrawVideoAdListener;
import com.dalrevex.sdk.ad.listener.FeedAdListener;
import com.dalrevex.sdk.ad.listener.FullScreenAdDismissListener;
import com.dalrevex.sdk.ad.listener.FullScreenVideoAdListener;
import com.dalrevex.sdk.ad.listener.RewardVideoAdListener;
import com.dalrevex.sdk.ad.listener.SplashAdListener;
import com.dalrevex.sdk.entity.AdParams;
import com.dalrevex.sdk.protoentity.AdRequest;
import com.dalrevex.sdk.protoentity.InitRequest;
import com.dalrevex.sdk.report.InitModel;
import com.ly.taokandian.admanager.AdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.adserver.AdServer;

/** The ad SDK's jobs through its public calls, against the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdSdkTest {
    /**
     * Request paths whose received requests the tests count or parse.
     */
    private static final String INIT = "/v2/init/initRequest";
    private static final String LAYERED = "/v1/layeredVerify/layeredVerify";
    /**
     * Slot ids passed to the managers; the tests expect the server's config answer to configure a
     * slot under each.
     */
    private static final String INTERSTITIAL = "RTLSLUOK";
    private static final String NATIVE_TEMPLATE = "YOUR_AD_SLOT_ID";
    private static final String REWARD = "4474479649338652";
    private static final String SPLASH = "1841956835667640";
    private static final String FULL_SCREEN = "YOUR_FULL_VIDEO_AD_ID";

    private Application app;
    private Activity activity;
    private AdServer server;
    /**
     * A concurrent list because callbacks may add while the test thread reads.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh install: no init answer cached by an earlier test.
        new File(app.getCacheDir(), "dalrevex/CACHE_DISK_INIT").delete();
        server = new AdServer().start();
        server.pointSdkHere();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper, letting time pass by step, until done; the first calls load many classes. */
    private static void await(Duration step, BooleanSupplier done) throws InterruptedException {
        // Sixty seconds, since the first calls load many classes.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor moves the looper clock forward by step and runs what falls due; with
            // Duration.ZERO only tasks already due run.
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
        // Comparison by reference: equal content in a new object still ends the wait.
        await(() -> SplashManager.getInstance(app, SPLASH).adConfig != before);
        assertTrue(AdKeyManager.configLoaded);
    }

    /** Restarts the ad server on slots.json with each pair of texts replaced, and inits the SDK from it. */
    private void serveSlots(String... replacements) throws Exception {
        server.stop();
        File slots = File.createTempFile("slots", ".json");
        slots.deleteOnExit();
        String json = new String(Files.readAllBytes(new File(AdServer.DEFAULT_CONFIG).toPath()), StandardCharsets.UTF_8);
        // Takes the arguments in pairs, replacing every occurrence of the first text by the
        // second; an odd count throws at replacements[i + 1].
        for (int i = 0; i < replacements.length; i += 2) json = json.replace(replacements[i], replacements[i + 1]);
        Files.write(slots.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // A new server on the edited file, so pointSdkHere is called again for it.
        server = new AdServer(slots).start();
        server.pointSdkHere();
        init();
    }

    private int reports(String event) {
        // Counts requests received at /v1/report/<event>.
        return server.received("/v1/report/" + event).size();
    }

    @Test
    public void initConfiguresEachSlotsManagerFromTheServer() throws Exception {
        init();
        // The first init request, parsed from its body, carries the app id and channel given to
        // AdRequestHost.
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
        // The draw feed manager is fetched with an empty slot id.
        assertEquals("_drawnative", DrawFeedManager.getInstance(app, "").adConfig.getSlotType());
        assertEquals("_rewardvideo", RewardVideoManager.getInstance(app, REWARD).adConfig.getSlotType());
        assertEquals("_spread", SplashManager.getInstance(app, SPLASH).adConfig.getSlotType());
    }

    @Test
    public void initReplaysTheCachedConfigWhenTheServerFailsAndIsNotLoadedWithoutOne() throws Exception {
        // Only the next init request fails; with the cache file deleted in setUp there is nothing
        // to replay.
        server.failNext(INIT, 1);
        InitModel.getInstance().init2(app, new AdRequestHost("YOUR_APP_ID", "test"), null);
        await(() -> server.received(INIT).size() == 1);
        // Leaves time for the failure to be handled before checking that the config stayed
        // unloaded.
        Thread.sleep(200);
        assertFalse(AdKeyManager.configLoaded);

        // This successful init also leaves the answer in the cache for the replay below.
        init();
        AdParams fromServer = InterstitialManager.getInstance(app, INTERSTITIAL).adConfig;
        server.failNext(INIT, 1);
        InitModel.getInstance().init2(app, new AdRequestHost("YOUR_APP_ID", "test"), null);
        // Three init requests: the failed one, the one in init(), and this failed one.
        await(() -> server.received(INIT).size() == 3);
        // A new object appears only when the cached answer is replayed.
        await(() -> InterstitialManager.getInstance(app, INTERSTITIAL).adConfig != fromServer);
        assertTrue(AdKeyManager.configLoaded);
        AdParams replayed = InterstitialManager.getInstance(app, INTERSTITIAL).adConfig;
        // The replay builds a new object whose content matches the server's answer, e.g. id 12 on
        // the second platform key.
        assertNotSame(fromServer, replayed);
        assertEquals(12, replayed.getPlatformKey().get(1).getId());
    }

    @Test
    public void anInterstitialLoadsThroughTheVerifiedLayerAndShows() throws Exception {
        init();
        InterstitialManager manager = InterstitialManager.getInstance(activity, INTERSTITIAL);
        // Showing right inside onAdReady checks that show works from the ready callback.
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
        // Kuaishou's interstitial closes by itself after SHOW_MS.
        await(Duration.ofMillis(500), () -> events.contains("dismiss") && reports("impress") == 1 && reports("request") == 1 && reports("touchImpress") == 1);
        assertEquals(Arrays.asList("ready", "display", "dismiss"), events);
        // Layer 11 fails its exposure rule on the client; only layer 12 goes to the server.
        AdRequest verify = AdRequest.parseFrom(server.received(LAYERED).get(0).body);
        assertEquals(1, verify.getLayersCount());
        assertEquals(12, verify.getLayers(0).getLayerId());
        // Ad 121 is the only ad id sent for layer 12.
        assertEquals(Arrays.asList(121L), verify.getLayers(0).getAdIdList());
    }

    @Test
    public void aFailedNetworkLoadCoolsItsKeyDownSoTheNextKeyLoadsAndBothResultsAreReported() throws Exception {
        // The interstitial's platform gets a key ahead of its good one that is no Kuaishou position id.
        serveSlots("{\"key\": \"9000000121\"", "{\"key\": \"ks-9000000121\", \"alias\": \"ks_inter_bad\"}, {\"key\": \"9000000121\"");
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
        // Waits for the ready callback and the single request report that lists both load
        // attempts.
        await(() -> events.contains("ready") && reports("request") == 1);
        assertEquals(Arrays.asList("ready"), events);
        // The failed load and the successful one, by the key's alias.
        assertEquals(Arrays.asList("ks_inter_bad", "ks_inter"), server.received("/v1/report/request").get(0).fields().get(48));
    }

    @Test
    public void aFailedPlatformHandsTheAppsInterstitialToTheLayersNextPlatformAndTheLastFailureReachesTheApp() throws Exception {
        // Layer 12 gets a Kuaishou platform ahead of its good one, with a key that is no position id.
        String platform121 = "{\"id\": 121,";
        String bad = "{\"id\": 120, \"platform\": \"kuaishou\", \"coolTime\": 30, \"apps\": [{\"appId\": \"YOUR_KS_APP_ID\", \"keys\": [{\"key\": \"ks-120\", \"alias\": \"ks_inter_bad\"}]}]}, ";
        serveSlots(platform121, bad + platform121);
        // Loads through AdManager, whose callback fires when the interstitial closes.
        AdManager.getInstance().loadInterAd(activity, INTERSTITIAL, () -> events.add("close"));
        await(Duration.ofMillis(500), () -> events.contains("close") && reports("impress") == 1 && reports("request") == 1);
        assertEquals(Arrays.asList("close"), events);
        // Still one request report, listing the failed platform's alias before the good one.
        assertEquals(Arrays.asList("ks_inter_bad", "ks_inter"), server.received("/v1/report/request").get(0).fields().get(48));

        // Both platforms failing: the app hears the end, and nothing shows.
        serveSlots(platform121, bad.replace("ks-120", "ks-122") + platform121, "\"9000000121\", \"alias\": \"ks_inter\"", "\"ks-123\", \"alias\": \"ks_inter\"");
        AdManager.getInstance().loadInterAd(activity, INTERSTITIAL, () -> events.add("close"));
        // A second close callback with nothing shown counts as the end reaching the app.
        await(() -> events.size() == 2 && reports("request") == 1);
        assertEquals(Arrays.asList("ks_inter_bad", "ks_inter"), server.received("/v1/report/request").get(0).fields().get(48));
        // Counts only this new server's reports, so no impression was sent this time.
        assertEquals(0, reports("impress"));
    }

    @Test
    public void aNativeTemplateLoadReturnsTheAskedNumberOfItemsAndAShownItemIsReported() throws Exception {
        init();
        List<AdItem> returned = new CopyOnWriteArrayList<>();
        // Asks for three 360×280 items.
        NativeTemplateManager.getInstance(app, NATIVE_TEMPLATE).load(app, 360, 280, 3, new FeedAdListener() {
            public void onAdReturned(List<AdItem> list) { returned.addAll(list); }
            public void onAdClick() { }
            public void onAdDisplay() { events.add("display"); }
            public void onAdFailed(String errMsg) { events.add(errMsg); }
        });
        await(() -> returned.size() == 3);
        // One layered request serves the whole load of three items.
        assertEquals(1, server.received(LAYERED).size());
        // Attaching the item's view is what sets off its touch-impression and impression reports.
        activity.setContentView(returned.get(0).getView());
        await(() -> reports("touchImpress") == 1 && reports("impress") == 1);
        assertEquals(Arrays.asList("display"), events);
    }

    @Test
    public void aRewardVideoFromKuaishouPlaysToItsRewardAndCloses() throws Exception {
        init();
        RewardVideoManager manager = RewardVideoManager.getInstance(activity.getApplicationContext(), REWARD);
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
        // Two seconds of looper time after ready let the video play through before waiting for the
        // close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> events.contains("close") && reports("videoStart") == 1 && reports("videoComplete") == 1);
        // cached comes after ready, and reward follows complete.
        assertEquals(Arrays.asList("ready", "cached", "display", "complete", "reward", "close"), events);
        // No rule or limit needs the server: the layer is answered on the client.
        assertEquals(0, server.received(LAYERED).size());
    }

    @Test
    public void aFullScreenVideoPlaysToItsEndAndClosesWithoutAReward() throws Exception {
        init();
        FullScreenVideoManager manager = FullScreenVideoManager.getInstance(activity, FULL_SCREEN);
        manager.load(activity, new FullScreenVideoAdListener() {
            public void onAdFullScreenVideoCached() { events.add("cached"); }
            public void onAdReady() { events.add("ready"); manager.show(activity); }
            public void onAdFullScreenVideoReward() { events.add("reward"); }
            public void onAdFullScreenVideoComplete() { events.add("complete"); }
            public void onAdClose() { events.add("close"); }
            public void onSkippedVideo() { events.add("skipped"); }
            public void onAdClick() { events.add("click"); }
            public void onAdDisplay() { events.add("display"); }
            public void onAdFailed(String errMsg) { events.add(errMsg); }
        });
        // Unlike the reward video, no reward callback comes between complete and close.
        await(Duration.ofMillis(200), () -> events.contains("close") && reports("videoStart") == 1 && reports("videoComplete") == 1);
        assertEquals(Arrays.asList("ready", "cached", "display", "complete", "close"), events);
    }

    @Test
    public void aSplashNeedsItsSizeThenShowsInTheContainerUntilItEnds() throws Exception {
        init();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        SplashAdListener listener = new SplashAdListener() {
            public void onAdReady() { events.add("ready"); }
            public void onAdClose() { events.add("close"); }
            public void onAdClick() { events.add("click"); }
            public void onAdDisplay() { events.add("display"); }
            public void onAdFailed(String errMsg) { events.add("failed"); }
        };
        // A 0×0 size fails at once: events is checked right away, without waiting.
        SplashManager.getInstance(activity, SPLASH).load(activity, 0, 0, container, listener);
        assertEquals(Arrays.asList("failed"), events);
        SplashManager.getInstance(activity, SPLASH).load(activity, 1080, 1920, container, listener);
        await(() -> events.contains("display"));
        // The splash puts a TextView reading "Ad" as the container's first child.
        assertEquals("Ad", ((TextView) container.getChildAt(0)).getText().toString());
        await(Duration.ofMillis(500), () -> events.contains("close") && reports("impress") == 1);
        assertEquals(Arrays.asList("failed", "ready", "display", "close"), events);
    }

    @Test
    public void aShownDrawFeedItemReportsItsVideoStartAndEnd() throws Exception {
        init();
        List<AdItem> returned = new CopyOnWriteArrayList<>();
        DrawFeedManager.getInstance(activity, "").loadAd(activity, 1080, 1868, 2, new DrawVideoAdListener() {
            public void onAdReturned(List<AdItem> list) { returned.addAll(list); }
            public void onAdDrawVideoEnd() { events.add("end"); }
            public void onAdDrawVideoStart() { events.add("start"); }
            public void onAdDrawVideoPause() { events.add("pause"); }
            public void onAdDrawVideoResume() { events.add("resume"); }
            public void onAdClick() { events.add("click"); }
            public void onAdDisplay() { events.add("display"); }
            public void onAdFailed(String errMsg) { events.add(errMsg); }
        });
        await(() -> returned.size() == 2);
        activity.setContentView(returned.get(0).getView());
        await(Duration.ofMillis(200), () -> events.contains("end") && reports("videoStart") == 1 && reports("videoComplete") == 1);
        assertEquals(Arrays.asList("display", "start", "end"), events);
    }

    @Test
    public void aFailedLayerAnswerFailsTheLoadAndItsReportIsResentUntilAccepted() throws Exception {
        init();
        // The layer answer fails once and the request report fails twice.
        server.failNext(LAYERED, 1);
        server.failNext("/v1/report/request", 2);
        InterstitialManager.getInstance(activity, INTERSTITIAL).load(activity, 320, 480, new Listener() {
            @Override
            public void onAdFailed(String errMsg) {
                events.add(errMsg);
            }
        });
        // Three request reports: the two refused sends and the accepted one.
        await(Duration.ofMillis(100), () -> reports("request") == 3);
        assertEquals(Arrays.asList("no layered"), events);
        // Ten more seconds of looper time and a pause show that no fourth send follows acceptance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Thread.sleep(200);
        assertEquals(3, reports("request"));
        List<AdServer.Received> sent = server.received("/v1/report/request");
        // The resend is the same bytes as the first send.
        assertArrayEquals(sent.get(0).body, sent.get(2).body);
        // Field 29 of the report carries the slot id.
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
