package com.ly.taokandian;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.view.activity.my.WChatLoginActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** Starts the app as WelcomeActivity does once the agreement is accepted, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected TaoApplication app;

    @Before
    public void startApp() throws Exception {
        BackendServer.start();
        app = (TaoApplication) RuntimeEnvironment.getApplication();
        app.initConfig();
        idle();
    }

    /** Logs in through the app's WeChat log-in screen (the sign-in service is a stand-in). */
    protected void login() {
        Robolectric.buildActivity(WChatLoginActivity.class,
                new Intent(app, WChatLoginActivity.class).putExtra("agreed", true)).setup();
        await(app::isLogin);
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
