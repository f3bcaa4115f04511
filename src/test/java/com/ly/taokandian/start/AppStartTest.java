/*
 * Drives the app start without AppTestBase: setUp starts BackendServer and takes the
 * TaoApplication Robolectric built from the manifest, and launch asserts WelcomeActivity is the
 * manifest's launcher before building it. The tests walk the agreement dialogs with clickInDialog
 * and follow the intent WelcomeActivity starts into MainActivity; later-start tests log in first
 * with firstLaunchAndLogIn, then change backend state to see the splash ad, the refreshed nickname
 * and the log-out on a rejected token. Network replies arrive on other threads, so checks wait
 * through await, which alternates looper time and real sleep.
 */
package com.ly.taokandian.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrevex.sdk.AdKeyManager;
import com.ly.taokandian.R;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.view.activity.MainActivity;
import com.ly.taokandian.view.activity.WelcomeActivity;
import com.ly.taokandian.view.activity.my.WChatLoginActivity;
import com.ly.taokandian.view.fragment.SmallVideoFragment_ks;

import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/**
 * The start, as the host does it: Robolectric creates TaoApplication from the manifest and launches
 * its MAIN/LAUNCHER activity; the user accepts the agreement, the config comes from the backend
 * stand-in on 127.0.0.1, and MainActivity shows its tabs and first page. Also the later starts:
 * splash ad and silent token log-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private TaoApplication app;

    @Before
    public void setUp() throws Exception {
        // The backend is started before each test, ahead of any request the application makes on
        // its start.
        BackendServer.start();
        app = (TaoApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstLaunchWithAgreementReachesMainScreen() throws Exception {
        WelcomeActivity welcome = launch();
        clickInDialog(R.id.btn_wondow_agreement);
        // peekNextStartedActivity leaves the intent queued, so later checks can still read it.
        Intent next = await(() -> shadowOf(welcome).peekNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertEquals("no splash ad on the first launch", 0, ((ViewGroup) welcome.findViewById(R.id.fl_splash)).getChildCount());

        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = screen.get();
        idle();
        assertEquals(List.of("小视频", "幸运", "赚钱", "短剧", "我的"), MainScreenTest.tabTitles(main));
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        Fragment page = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(page instanceof SmallVideoFragment_ks);
        assertTrue(page.isVisible());
        // await waits for a non-null value, so false is turned into null to keep it polling until
        // the ad SDK's config is loaded.
        await(() -> AdKeyManager.configLoaded ? true : null);
        assertEquals("the ad SDK's init went to the stand-in", 1, BackendServer.ads().received("/v2/init/initRequest").size());
        System.out.println("AppStartTest: " + main.getClass().getSimpleName() + " tabs " + MainScreenTest.tabTitles(main)
                + ", first page " + page.getClass().getSimpleName() + ", ad SDK configured from the stand-in at " + BackendServer.ads().url());
        screen.pause().stop().destroy(); // off the EventBus, which lives for the whole run
    }

    @Test
    public void decliningTwiceExits() throws Exception {
        WelcomeActivity welcome = launch();
        clickInDialog(R.id.btn_wondow_disagree);
        // clickInDialog returns the clicked view's text, so each assert also checks which dialog
        // was up: 再次查看 goes back to the agreement, then 不同意 and 退出 close the app.
        assertEquals("再次查看", clickInDialog(R.id.btn_confirm)); // back to the agreement
        clickInDialog(R.id.btn_wondow_disagree);
        assertEquals("不同意", clickInDialog(R.id.btn_cancel));
        assertEquals("退出", clickInDialog(R.id.btn_cancel));
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        // Declining twice must leave the agreement flag unset, so the next launch asks again.
        assertFalse(SharedPreferencesUtil.getData(app, "isAgreement", false));
    }

    @Test
    public void laterLaunchShowsSplashAdAndRenewsLogin() throws Exception {
        firstLaunchAndLogIn();
        // The nickname is changed on the backend so the silent log-in on the next start can be
        // seen replacing the app's copy.
        BackendServer.state().tokens.get(app.getToken()).nick = "新昵称";

        ShadowChoreographer.setPaused(true); // the 4 s timer (an animator) runs with the clock, not at once
        WelcomeActivity welcome = launch();
        ViewGroup splash = welcome.findViewById(R.id.fl_splash);
        await(() -> splash.getChildCount() > 0 ? splash : null);
        assertEquals("Ad", ((TextView) splash.getChildAt(0)).getText().toString());
        idleFor(2000); // past the 1 s of a launch without ad: the ad holds the screen
        assertNull(shadowOf(welcome).peekNextStartedActivity());

        // Each await round advances the clock by 100 ms until the ad's timer ends and MainActivity
        // is started.
        Intent next = await(() -> shadowOf(welcome).peekNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        await(() -> "新昵称".equals(app.getUser_2().getNick_name()) ? true : null);
        // the first launch waited for one config answer: this start's answer opens nothing more from it
        shadowOf(welcome).getNextStartedActivity();
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void rejectedTokenLogsOut() throws Exception {
        firstLaunchAndLogIn();
        BackendServer.state().tokens.clear();

        WelcomeActivity welcome = launch();
        // Inverted on purpose: the wait ends once the app is logged out, and the token is then
        // empty.
        await(() -> app.isLogin() ? null : true);
        assertEquals("", app.getToken());
        // Even with the log-in rejected, the welcome screen still moves on to another activity.
        assertNotNull(await(() -> shadowOf(welcome).peekNextStartedActivity()));
    }

    /** Launches the manifest's MAIN/LAUNCHER activity as the host does. */
    private WelcomeActivity launch() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no MAIN/LAUNCHER activity", launch);
        // The launcher class is resolved from the manifest's intent, so a change of launcher fails
        // here rather than in a later step.
        Class<?> launcher = Class.forName(launch.getComponent().getClassName());
        assertEquals(WelcomeActivity.class, launcher);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Running posted work brings up the agreement dialog or starts the splash before the test
        // goes on.
        idle();
        return welcome;
    }

    private void firstLaunchAndLogIn() throws Exception {
        WelcomeActivity welcome = launch();
        clickInDialog(R.id.btn_wondow_agreement);
        await(() -> shadowOf(welcome).peekNextStartedActivity());
        // The MainActivity intent is consumed and the log-in is done directly through
        // WChatLoginActivity with agreed = true, which logs in without a click.
        shadowOf(welcome).getNextStartedActivity();
        Robolectric.buildActivity(WChatLoginActivity.class,
                new Intent(app, WChatLoginActivity.class).putExtra("agreed", true)).setup();
        await(() -> app.isLogin() ? true : null);
    }

    /** Clicks a view of the window on top and returns its text. */
    private String clickInDialog(int id) {
        // Works on the newest dialog, which must be showing; the second of looper time afterwards
        // lets the next dialog open or the activity finish.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView view = dialog.findViewById(id);
        view.performClick();
        idleFor(1000);
        return view.getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper (clock included) until the value is there: network replies come from other threads. */
    private static <T> T await(Supplier<T> value) {
        // At most 100 rounds of 100 ms looper time plus 20 ms real sleep: about 10 s of looper
        // clock and 2 s of wall time; the sleep gives network threads time to post their replies.
        for (int i = 0; i < 100 && value.get() == null; i++) {
            idleFor(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes an AssertionError, so the test fails instead of carrying on
                // early.
                throw new AssertionError(e);
            }
        }
        T v = value.get();
        // A value still null after all rounds fails the test with not in time.
        assertNotNull("not in time", v);
        return v;
    }
}
