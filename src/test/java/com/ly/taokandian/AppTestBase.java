package com.ly.taokandian;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.view.activity.my.WChatLoginActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/** Starts the app as WelcomeActivity does once the agreement is accepted, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected TaoApplication app;

    @Before
    public void startApp() throws Exception {
        // Butter Knife's click debounce is static and clears only through the clicked view's looper:
        // a click in an earlier test must not disable this test's clicks.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // Screens of earlier tests stay subscribed to the static event bus: each test starts on a fresh one.
        Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        BackendServer.start();
        app = (TaoApplication) RuntimeEnvironment.getApplication();
        app.initConfig();
        idle();
    }

    /** Closes the windows a test left open, queued ones too: the popup queue (DialogManager) lives for the whole run. */
    @After
    public void closeWindows() {
        for (int i = 0; i < 50; i++) {
            boolean open = false;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) {
                    d.dismiss();
                    open = true;
                }
            }
            idle();
            if (!open) break;
        }
    }

    /** Logs in through the app's WeChat log-in screen (the sign-in service is a stand-in). */
    protected void login() {
        Robolectric.buildActivity(WChatLoginActivity.class,
                new Intent(app, WChatLoginActivity.class).putExtra("agreed", true)).setup();
        await(app::isLogin);
    }

    /** Once the start's config is in, asks the backend for it again (as a day change does) and waits for the answer. */
    protected void reloadConfig() {
        await(() -> com.ly.taokandian.utils.SharedPreferencesUtil.getData(app, "SPLASH_AD_TIME", -1) >= 0);
        boolean[] answered = {false};
        app.setInitListener(() -> answered[0] = true);
        app.requestInit();
        await(() -> answered[0]);
        app.setInitListener(null);
    }

    /** Posts a body as the app and its pages do (k=v&...) and returns the answer's text. */
    protected static String post(String url, String body) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Scrolls a list to its last row as a user's fling does, so its scroll listeners see it come to rest at the end. */
    protected void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (clock included) until the condition holds: network replies come from other threads. */
    protected void await(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
