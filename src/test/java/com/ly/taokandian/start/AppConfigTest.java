/*
 * Checks what TaoApplication.initConfig stores: once the start-up request has finished, the splash
 * ad stay and the coin limit sit in SharedPreferences and the tabs in the DBService database, read
 * back in stored order by storedTabs. The second test edits the backend's tab list and calls
 * reloadConfig to show that tabs marked isDelete are left out and that an empty list makes the app
 * fall back to its bundled asset.
 */
package com.ly.taokandian.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.init.TabConfigure;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.utils.database.DBService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import standin.backend.BackendServer;
import standin.backend.State;

/** TaoApplication.initConfig loads device info and the init config into the database and preferences. */
public class AppConfigTest extends AppTestBase {

    @Test
    public void configFromBackendLandsInDatabaseAndPreferences() {
        // SPLASH_AD_TIME reads as the default -1 until the config has been saved, so a value of 0
        // or more marks the config as arrived.
        await(() -> SharedPreferencesUtil.getData(app, "SPLASH_AD_TIME", -1) >= 0);
        State s = BackendServer.state();
        assertSame(app, TaoApplication.getInstance());
        assertEquals(s.splashStay, (int) SharedPreferencesUtil.getData(app, "SPLASH_AD_TIME", -1));
        assertEquals(s.readCoinMax, (int) SharedPreferencesUtil.getData(app, "SMALL_COIN_MAX", 0));
        assertEquals(List.of("小视频", "幸运", "赚钱", "短剧", "我的"), storedTabs());
        // NEW_DEVICES_50 comes from a separate device-info request, so it gets its own wait.
        await(() -> SharedPreferencesUtil.getData(app, "NEW_DEVICES_50", 0) == 1); // device info: a new device
    }

    @Test
    public void deletedTabsAreDroppedAndNoTabsFallBackToAsset() {
        // Tab 1 is the one titled 幸运; marking it isDelete removes only that title from the stored
        // list.
        BackendServer.state().tabs.get(1).put("isDelete", 1);
        reloadConfig();
        assertEquals(List.of("小视频", "赚钱", "短剧", "我的"), storedTabs());

        BackendServer.state().tabs.clear();
        reloadConfig();
        assertEquals(List.of("视频", "幸运", "任务", "短剧", "我的"), storedTabs()); // assets/tab_configure.json
    }

    private List<String> storedTabs() {
        List<String> titles = new ArrayList<>();
        for (TabConfigure t : DBService.getInstance(app).getTabConfigureList()) titles.add(t.getTitle());
        return titles;
    }
}
