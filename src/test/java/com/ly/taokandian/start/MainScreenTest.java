/*
 * Checks MainActivity's bottom tabs and pages against the config in the backend state: each test
 * edits that state, calls reloadConfig, and start builds a MainActivity whose controller is kept
 * so the @After can destroy it. clickTab clicks a tab in btm_rcl and finds the shown page by the
 * pager's fragment tag; tabTitles reads the laid-out tab titles in order and is also used by
 * AppStartTest. The lucky-card and update-reward tests log in first and compare the coins the
 * server user holds.
 */
package com.ly.taokandian.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.R;
import com.ly.taokandian.utils.DeviceUtils;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.view.activity.MainActivity;
import com.ly.taokandian.view.fragment.MyFragment;
import com.ly.taokandian.view.fragment.ShortPlayFragment;
import com.ly.taokandian.view.fragment.SmallVideoFragment_ks;
import com.ly.taokandian.view.fragment.TaskFragment;
import com.ly.taokandian.view.fragment.feed.FeedFragment_ks;
import com.ly.taokandian.view.fragment.lucky.LuckyFragment;
import com.ly.taokandian.widget.MultipleStatusView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.backend.State;

/** MainActivity's bottom tabs from the config, a page per tab, the lucky cards and the update reward. */
public class MainScreenTest extends AppTestBase {
    /**
     * Every controller start built in the running test, so each can be torn down afterwards.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    /** Takes the screens' pages off the EventBus, which lives for the whole run. */
    @After
    public void destroyScreens() {
        for (ActivityController<MainActivity> c : started) c.pause().stop().destroy();
    }

    @Test
    public void tabClickShowsItsPage() {
        reloadConfig();
        MainActivity main = start();
        assertEquals(List.of("小视频", "幸运", "赚钱", "短剧", "我的"), tabTitles(main));
        List<Class<?>> pages = List.of(SmallVideoFragment_ks.class, LuckyFragment.class, TaskFragment.class,
                ShortPlayFragment.class, MyFragment.class);
        // Going from last to first makes every click, the one at position 0 included, select a tab
        // other than the current one; the clicked tab's title must turn #FF1F1F.
        for (int i = pages.size() - 1; i >= 0; i--) {
            Fragment page = clickTab(main, i);
            assertEquals(pages.get(i), page.getClass());
            assertTrue(page.isVisible());
            TextView title = ((RecyclerView) main.findViewById(R.id.btm_rcl)).getChildAt(i).findViewById(R.id.title_text);
            assertEquals(Color.parseColor("#FF1F1F"), title.getCurrentTextColor());
        }
        // Logged out, the my page shows the WeChat log-in label in place of a nickname.
        Fragment my = clickTab(main, 4);
        assertEquals("微信登录", ((TextView) my.getView().findViewById(R.id.tv_my_nickname)).getText().toString());
    }

    @Test
    public void switchesHideTabsAndTurnShortPlayIntoFeed() {
        State s = BackendServer.state();
        // With my_tab and top_data on, the 我的 tab is gone and the short-play tab becomes 热点
        // showing FeedFragment_ks, leaving four tabs.
        s.switches.put("my_tab", true);
        s.switches.put("top_data", true);
        reloadConfig();
        MainActivity main = start();
        assertEquals(List.of("小视频", "幸运", "赚钱", "热点"), tabTitles(main));
        assertEquals(FeedFragment_ks.class, clickTab(main, 3).getClass());
    }

    @Test
    public void aStoredTabWithoutAPageShiftsNoOtherPage() {
        State s = BackendServer.state();
        // A copy of the first tab, retitled 游戏 on channel 16, is stored at the front of the list.
        Map<String, Object> game = new HashMap<>(s.tabs.get(0));
        game.put("title", "游戏");
        game.put("channelId", 16); // stored first; channel 16 makes no page
        s.tabs.add(0, game);
        s.switches.put("cpl_game_tab", true); // and its tab is hidden
        reloadConfig();
        MainActivity main = start();
        assertEquals(List.of("小视频", "幸运", "赚钱", "短剧", "我的"), tabTitles(main));
        // The hidden front entry must not shift pages: the pager stays at 0 and tab 2 still shows
        // TaskFragment.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(TaskFragment.class, clickTab(main, 2).getClass());
    }

    @Test
    public void luckyCardScratchPaysItsCoins() {
        login();
        reloadConfig();
        MainActivity main = start();
        LuckyFragment lucky = (LuckyFragment) clickTab(main, 1);
        RecyclerView cards = lucky.getView().findViewById(R.id.recyclerView);
        // The card list is ready once it holds the backend's scratchPerDay cards.
        await(() -> cards.getChildCount() == BackendServer.state().scratchPerDay);
        State.User user = BackendServer.state().tokens.get(app.getToken());
        int coins = user.coin;
        assertEquals("点击刮开", cardReward(cards));

        cards.getChildAt(0).performClick();
        await(() -> cardReward(cards).startsWith("已刮开 +")); // the cards reloaded
        // The number after the 已刮开 + prefix is the card's reward, e.g. 已刮开 +50 gives 50, and the
        // server coins must equal the coins before plus 50.
        assertEquals(coins + Integer.parseInt(cardReward(cards).substring("已刮开 +".length())), user.coin);
        assertEquals(MultipleStatusView.STATUS_CONTENT, ((MultipleStatusView) lucky.getView().findViewById(R.id.mMultiplestatusview)).getViewStatus());

        MyFragment my = (MyFragment) clickTab(main, 4); // the "my" tab shows the coins from the server
        // The my tab must show the server coin count exactly, as a plain number.
        await(() -> String.valueOf(user.coin).equals(((TextView) my.getView().findViewById(R.id.tv_my_coin)).getText().toString()));
    }

    @Test
    public void updateRewardIsClaimedOncePerVersion() {
        login();
        reloadConfig();
        // An older stored version makes this start count as an update; the wait compares coins
        // with updateReward directly, so it relies on the new user having no coins before.
        SharedPreferencesUtil.saveData(app, "VERSION_CODE", "0.0.1"); // the version this install ran before
        State.User user = BackendServer.state().tokens.get(app.getToken());
        start();
        await(() -> user.coin == BackendServer.state().updateReward);
        await(() -> ShadowToast.shownToastCount() > 0);

        // remembered, so the next start of this version claims nothing
        assertEquals(DeviceUtils.getVersionName(app), SharedPreferencesUtil.getData(app, "VERSION_CODE", ""));
    }

    private static String cardReward(RecyclerView cards) {
        return ((TextView) cards.getChildAt(0).findViewById(R.id.tv_reward)).getText().toString();
    }

    private MainActivity start() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(c);
        idle();
        return c.get();
    }

    /** Clicks the bottom tab at the position and returns the page the pager shows. */
    private Fragment clickTab(MainActivity main, int position) {
        RecyclerView tabs = main.findViewById(R.id.btm_rcl);
        tabs.getChildAt(position).performClick();
        idleFor(1000);
        ViewPager pager = main.findViewById(R.id.viewpager);
        // FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>, so the
        // current item's tag finds the shown page.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
    }

    /**
     * Reads only the tab views the RecyclerView holds as children, in their order, so hidden tabs
     * never appear.
     */
    static List<String> tabTitles(MainActivity main) {
        RecyclerView tabs = main.findViewById(R.id.btm_rcl);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            titles.add(((TextView) tab.findViewById(R.id.title_text)).getText().toString());
        }
        return titles;
    }

    private void idleFor(long ms) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }
}
