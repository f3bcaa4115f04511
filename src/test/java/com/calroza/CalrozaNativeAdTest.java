/*
 * Drives the ad aggregation and native ad managers end to end under Robolectric against a local ad
 * server whose endpoints setUp injects through system properties. Each test makes requests through
 * the public managers and pumps the main looper with await until a callback fires or a request
 * reaches the server. It then checks which paths and query parts the server recorded. The shared
 * listener writes the returned list or the failed key into fields that await polls. JUnit builds a
 * new instance for each test, so these fields start null every time.
 */
package com.calroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.os.Looper;
import android.view.View;

import com.ak.torch.core.ad.TorchNativeAd;
import com.calroza.adsdk.model.ADModel;
import com.calroza.adsdk.model.MoModel;
import com.calroza.adsdk.view.natives.LYNativeResponse;
import com.calroza.adsdk.view.natives.NativeAdLoadListener;
import com.calroza.adsdk.view.natives.NativeAdManager;
import com.calroza.juhe_sdk.manager.AdViewManager;
import com.calroza.juhe_sdk.model.AdModel;
import com.calroza.juhe_sdk.model.natives.NativeAdModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.calroza.CalrozaAdServer;

@RunWith(RobolectricTestRunner.class)
public class CalrozaNativeAdTest {
    /**
     * Started in setUp and stopped in tearDown; its requests() list is what both received
     * overloads scan.
     */
    private CalrozaAdServer server;
    private Activity activity;
    private List<NativeAdModel> ads;
    private String failedKey;

    /**
     * Feeds the ads and failedKey fields that the tests poll; status changes are ignored.
     */
    private final AdViewManager.NativeAdListener listener = new AdViewManager.NativeAdListener() {
        @Override
        public void onAdReturned(String key, List<NativeAdModel> returned) {
            ads = returned;
        }

        @Override
        public void onAdFailed(String key) {
            failedKey = key;
        }

        @Override
        public void onAdStatusChanged(String key, int status) {
        }
    };

    @Before
    public void setUp() throws Exception {
        server = CalrozaAdServer.start();
        // Points the ad endpoint and every tracking endpoint at the local server, so each report
        // the tests check lands in server.requests().
        System.setProperty("tkd.calroza.ad", server.url("/ad"));
        for (String name : new String[]{"show", "click", "download"}) {
            System.setProperty("tkd.calroza." + name, server.url("/calroza/" + name));
        }
        for (String name : new String[]{"show", "click", "visible"}) {
            System.setProperty("tkd.juhe." + name, server.url("/juhe/" + name));
        }
        // setup() runs the activity to its resumed state; it serves as the context and as the
        // starter of the landing page checked in the first test.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a ration for network na and slot sid with id aid; count 2 is why the first test
     * expects count=2 in the request and two ads back.
     */
    private static AdModel ration(String na, String sid, int aid) {
        AdModel ration = new AdModel();
        ration.setNa(na);
        ration.setPid("app-key");
        ration.setSid(sid);
        ration.setCount(2);
        ration.setAid(aid);
        return ration;
    }

    /**
     * Polls for up to 5 s, idling the main looper each round so callbacks posted there can run;
     * fail ends the test with an AssertionError.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * True if any recorded request begins with prefix, so a prefix can hold the path and the
     * leading query parameters.
     */
    private boolean received(String prefix) {
        for (String request : server.requests()) {
            if (request.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Also requires part anywhere in the request, for parameters whose place in the query is not
     * pinned down.
     */
    private boolean received(String prefix, String part) {
        for (String request : server.requests()) {
            if (request.startsWith(prefix) && request.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void nativeAdThroughAggregationLoadsShowsAndClicks() throws Exception {
        // The unknown network comes first, so the load has to move past it to the calroza ration.
        new AdViewManager().requestNativeAd(activity, "feed",
                Arrays.asList(ration("nosuchnetwork", "x", 1), ration("calroza", "slot1", 7)), listener);
        await(() -> ads != null);

        assertTrue(received("/ad?pid=app-key&sid=slot1", "count=2"));
        assertEquals(2, ads.size());
        NativeAdModel ad = ads.get(0);
        assertTrue(ad.getTitle().startsWith("Ad slot1-"));
        assertEquals(NativeAdModel.NATIVE_1IMAGE, ad.getAdType());
        // Drops the leading "Ad " of the title, e.g. "Ad slot1-…" gives "slot1-…", which the
        // reports carry as id.
        String adId = ad.getTitle().substring(3);

        View view = new View(activity);
        ad.onDisplay(view);
        ad.onClick(view);
        // Waits only on the click reports; the show reports asserted next are expected to have
        // arrived by then.
        await(() -> received("/juhe/click") && received("/calroza/click") && received("/mo/click"));
        assertTrue(received("/calroza/show", "id=" + adId));
        assertTrue(received("/mo/show?id=" + adId));
        assertTrue(received("/juhe/show", "aid=7"));
        assertTrue(received("/calroza/click", "id=" + adId));
        // The click also starts an activity whose data URI is the server's landing URL for this
        // ad's id.
        assertEquals(server.url("/land/" + adId),
                shadowOf(activity).getNextStartedActivity().getData().toString());
    }

    @Test
    public void aQihuVideoAdReportsAClickOnlyWhenTheUserClicks() throws Exception {
        // An array so the anonymous ad below can count clicks into a variable captured from the
        // enclosing method.
        final int[] clicks = {0};
        AdModel ration = ration("qihu", "q1", 5);
        ration.setKeySuffix("feed");
        NativeAdModel ad = new NativeAdModel();
        ad.setAdModel(ration);
        ad.setId(5);
        // The origin reports a video, which is the case where a click must come only from the
        // user.
        ad.setOrigin(new TorchNativeAd() {
            public void onAdShowed(View v) {
            }

            public void onAdClick(Activity a, View v, Point down, Point up) {
                clicks[0]++;
            }

            public boolean hasVideo() {
                return true;
            }
        });
        View view = new View(activity);
        ad.onDisplay(view);
        await(() -> received("/juhe/show"));
        // Displaying the ad must not count as a click.
        assertEquals(0, clicks[0]);
        // The click listener set on the view by onDisplay forwards to onAdClick, so the count goes
        // to 1.
        view.performClick();
        assertEquals(1, clicks[0]);
        await(() -> received("/juhe/click"));
    }

    @Test
    public void failedRationFallsThroughAndTenFailuresStopRequests() throws Exception {
        AdViewManager manager = new AdViewManager();
        AdModel calroza = ration("calroza", "limited", 3);
        // Makes the server refuse the "limited" slot, so this ration's request fails.
        server.limit("limited");
        manager.requestNativeAd(activity, "feed", Arrays.asList(calroza), listener);
        await(() -> failedKey != null);
        assertEquals("feed", failedKey);
        assertNull(ads);
        // getCnt counts the ration's failures: one after this single failed request.
        assertEquals(1, calroza.getCnt());

        // after ten failures the ration is failed at once, without asking its server
        calroza.setCnt(10);
        // Taken before the second request so the equality below shows that no request at all
        // reached the server.
        int before = server.requests().size();
        manager.requestNativeAd(activity, "feed2", Arrays.asList(calroza, ration("gdt", "g1", 4)), listener);
        await(() -> ads != null);
        assertEquals(before, server.requests().size());
        // The gdt ration supplies the ads, and since the request count is unchanged it did so
        // without calling the local server either.
        assertEquals("gdt", ads.get(0).getAdModel().getNa());
    }

    @Test
    public void downloadStepsReportWithClickIdOrPlainTracker() throws Exception {
        final AtomicReference<List<LYNativeResponse>> loaded = new AtomicReference<>();
        // The app key is static and is set before the manager is built.
        NativeAdManager.setAppKey("app-key");
        NativeAdManager manager = new NativeAdManager(activity, "apps", 1, new NativeAdLoadListener() {
            @Override
            public void onNativeLoad(List<LYNativeResponse> nativeResponses) {
                loaded.set(nativeResponses);
            }

            @Override
            public void onNativeFail() {
            }
        });
        // The load has to finish before downSuccess is called on the same manager.
        manager.loadAd();
        await(() -> loaded.get() != null);

        ADModel app = new ADModel();
        app.setId("app1");
        app.setType(1);
        app.setGdtclickid("CK9");
        MoModel withLinks = new MoModel();
        // dl is JSON mapping download_complete to a tracker URL with a [clickid] placeholder.
        withLinks.setDl("{\"download_complete\":\"" + server.url("/dl/done?c=[clickid]") + "\"}");
        MoModel plain = new MoModel();
        plain.setD(server.url("/dl/plain"));
        app.setMo(Arrays.asList(withLinks, plain));
        // Expected to report the download with id and dt=1, call withLinks' tracker with CK9 in
        // place of [clickid], and call plain's d URL unchanged.
        manager.downSuccess(app);
        await(() -> received("/calroza/download") && received("/dl/done") && received("/dl/plain"));
        assertTrue(received("/calroza/download", "id=app1"));
        assertTrue(received("/calroza/download", "dt=1"));
        assertTrue(received("/dl/done?c=CK9"));
        // No placeholder text survives in the tracker that was called.
        assertFalse(received("/dl/done", "clickid"));
    }
}
