package com.ly.taokandian.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.view.activity.MainActivity;
import com.ly.taokandian.view.service.TimeService;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The clock service MainActivity starts clears the day's data when the day turns, then re-reads the init config. */
public class DayChangeTest extends AppTestBase {
    @Test
    public void newDayClearsTodayAndRefreshesOncePerDay() {
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TimeService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(TimeService.class, started).create();

        // Yesterday's counters; the app last looked at the clock yesterday.
        SharedPreferencesUtil.saveDataByName(app, "today", "SP_DOWNLOADAD_COUNT", 3);
        SharedPreferencesUtil.saveDataByName(app, "today", "SP_AD_EXP_OVER", 1);
        SharedPreferencesUtil.saveData(app, "SP_START_TIME", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        assertTrue(app.getSharedPreferences("today", 0).getAll().isEmpty());

        // A minute later the init config is read again, setting the day's flags afresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        await(() -> (int) SharedPreferencesUtil.getDataByName(app, "today", "SP_AD_EXP_OVER", -1) == 0);

        // Later ticks on the same day keep the day's data.
        SharedPreferencesUtil.saveDataByName(app, "today", "SP_DOWNLOADAD_COUNT", 4);
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(4, (int) SharedPreferencesUtil.getDataByName(app, "today", "SP_DOWNLOADAD_COUNT", 0));
    }
}
