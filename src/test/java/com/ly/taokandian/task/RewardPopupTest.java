package com.ly.taokandian.task;

import static com.ly.taokandian.task.TaskCentreTest.logs;
import static com.ly.taokandian.task.TaskCentreTest.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.R;
import com.ly.taokandian.utils.MoneyUtils;
import com.ly.taokandian.view.activity.TestActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.backend.State;

/** The reward popups as the popup tester (TestActivity) opens them: they pay through the backend and queue one at a time. */
public class RewardPopupTest extends AppTestBase {
    private State.User user;
    private TestActivity tester;

    private void open(int button) {
        tester.findViewById(button).performClick();
        idle();
    }

    private static String text(Dialog window, int id) {
        return ((TextView) window.findViewById(id)).getText().toString();
    }

    private void start() {
        login();
        user = BackendServer.state().users.values().iterator().next();
        tester = Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    @Test
    public void rewardWindowsPayAndShowOneAtATime() {
        BackendServer.state().levelStep = 20; // one video's experience lifts the level
        start();
        open(R.id.btn5); // red packet and video experience
        open(R.id.btn1); // red packet with the winners' list
        Dialog both = window(R.id.v_experience);
        await(() -> logs(user, "现金红包") == 2 && text(both, R.id.tv_experience).equals("+20经验值"));
        assertEquals("+" + MoneyUtils.toYuan(BackendServer.state().redPackets.get(0).num) + "元", text(both, R.id.tv_cash));
        assertNull(window(R.id.recyclerView));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // closes itself, the level-up waits behind the next
        assertFalse(both.isShowing());
        Dialog cash = window(R.id.recyclerView);
        assertEquals(MoneyUtils.toYuan(BackendServer.state().redPackets.get(1).num), text(cash, R.id.tv_cash));
        assertEquals(user.cash, app.getUser_2().cash);
        assertNull(window(R.id.btn_got_it));
        cash.findViewById(R.id.btn_close).performClick();
        idle();
        assertTrue(window(R.id.btn_got_it).isShowing());
    }

    @Test
    public void usedUpRedPacketsHideOrCloseTheirWindows() {
        BackendServer.state().redPerDay = 1;
        start();
        open(R.id.btn5);
        Dialog first = window(R.id.v_experience);
        await(() -> text(first, R.id.tv_cash).startsWith("+"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        open(R.id.btn5); // the last one was paid: no cash part, no request
        assertEquals(View.GONE, window(R.id.v_experience).findViewById(R.id.v_cash).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        open(R.id.btn1); // the server refuses: the window closes at once with its message
        await(() -> "今日现金红包已领完，明天再来".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(window(R.id.recyclerView));
        assertEquals(1, logs(user, "现金红包"));
    }
}
