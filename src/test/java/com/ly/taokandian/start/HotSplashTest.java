package com.ly.taokandian.start;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.view.activity.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.backend.BackendServer;

/** Back in the app after the configured stay away, a splash ad covers the screen until it closes (TaoApplication's activity callbacks, HotSplashManager). */
public class HotSplashTest extends AppTestBase {
    private ActivityController<MainActivity> main;
    private ViewGroup content;

    @Before
    public void openMainScreen() {
        BackendServer.state().splashStay = 1;
        reloadConfig();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        content = main.get().findViewById(android.R.id.content);
    }

    @After
    public void destroyScreen() {
        main.pause().stop().destroy();
    }

    @Test
    public void returnAfterStayShowsSplashUntilItCloses() throws Exception {
        int screen = content.getChildCount();
        leaveAndReturn(1100);
        assertEquals(screen + 1, content.getChildCount());
        ViewGroup splash = (ViewGroup) content.getChildAt(1); // over the screen, under the home tab's floating timer
        assertEquals("Ad", ((TextView) splash.getChildAt(0)).getText().toString());

        shadowIdle(Duration.ofSeconds(4)); // the ad closes
        assertEquals(screen, content.getChildCount());
    }

    @Test
    public void quickReturnOrLeavingForAnAdShowsNoSplash() throws Exception {
        int screen = content.getChildCount();
        leaveAndReturn(0);
        assertEquals(screen, content.getChildCount());

        app.notifyMainThred(); // the user opens an ad (as WelcomeActivity does on a splash ad click)
        leaveAndReturn(1100);
        assertEquals(screen, content.getChildCount());
    }

    private void leaveAndReturn(long awayMs) throws InterruptedException {
        main.pause().stop();
        idle();
        Thread.sleep(awayMs); // TaoApplication times the stay away with the system clock
        main.restart().resume();
        idle();
    }

    private void shadowIdle(Duration d) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(d);
    }
}
