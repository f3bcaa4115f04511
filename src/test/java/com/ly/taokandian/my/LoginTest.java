/*
 * Checks that each log-in entry point holds back the WeChat log-in until the agreement box is
 * ticked: the main screen's log-in prompt, the log-in window PrivacyPolicyActivity opens, and
 * WChatLoginActivity itself. After an allowed log-in the first test follows WChatLoginActivity to
 * the result it returns and to the new-user red packet on the main screen. nextLogin drains the
 * started intents so that other activities started along the way are skipped.
 */
package com.ly.taokandian.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.R;
import com.ly.taokandian.utils.MoneyUtils;
import com.ly.taokandian.view.activity.MainActivity;
import com.ly.taokandian.view.activity.my.PrivacyPolicyActivity;
import com.ly.taokandian.view.activity.my.WChatLoginActivity;

import java.time.Duration;
import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;
import standin.backend.State;

/** The log-in prompts let the WeChat log-in through only with the agreement box ticked. */
public class LoginTest extends AppTestBase {

    @Test
    public void mainScreenPromptLogsInOnceAgreementTicked() {
        // Logged out, the main screen opens a log-in prompt once its posted work has run.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // Without the box ticked, the confirm button must leave the prompt open and start no
        // log-in activity.
        prompt.findViewById(R.id.btn_take_cash).performClick();
        idle();
        assertTrue("unticked: the prompt stays", prompt.isShowing());
        assertNull(nextLogin(main));
        // Channel 3 opens a second prompt; the first is then closed with its own button and the
        // second is used for the rest.
        main.setCurrentItemByChannel(3); // a page change while logged out prompts again
        idle();
        Dialog next = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.btn_close).performClick();
        idle();
        assertFalse("its own close button closes the first prompt", prompt.isShowing());
        prompt = next;
        assertTrue(prompt.isShowing());

        // ll_cb ticks the box; the same confirm button now closes the prompt and starts
        // WChatLoginActivity for a result with request code 101.
        prompt.findViewById(R.id.ll_cb).performClick();
        prompt.findViewById(R.id.btn_take_cash).performClick();
        idle();
        assertFalse(prompt.isShowing());
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(WChatLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(101, login.requestCode);

        // The log-in activity, built from the prompt's intent, logs in against the backend without
        // further clicks, then sets result code 102 and finishes.
        ActivityController<WChatLoginActivity> wchat = Robolectric.buildActivity(WChatLoginActivity.class, login.intent).setup();
        await(app::isLogin);
        idle();
        // The backend user behind the app's token must be the user the app now holds.
        State.User user = BackendServer.state().tokens.get(app.getToken());
        assertEquals(user.id, app.getUser_2().id);
        assertEquals(102, shadowOf(wchat.get()).getResultCode());
        assertTrue(wchat.get().isFinishing());
        // A first log-in is a new user's: the main screen shows the new-user red packet with the cash it gave.
        int cash = BackendServer.state().newUserCash;
        // On a first log-in the backend credits newUserCash to the user's cash.
        assertEquals(cash, user.cash);
        // The red packet is searched for among all shown dialogs by its tv_cash view, since it
        // need not be the newest one.
        Supplier<Dialog> packet = () -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.tv_cash) != null).findFirst().orElse(null);
        await(() -> packet.get() != null); // after the log-in prompt's own note
        // The packet shows the credited cash in yuan as formatted by MoneyUtils.toYuan, with a
        // plus sign and the yuan unit.
        assertEquals("+" + MoneyUtils.toYuan(cash) + "元", ((TextView) packet.get().findViewById(R.id.tv_cash)).getText().toString());
    }

    @Test
    public void loginWindowAndScreenNeedTheBoxTicked() {
        // PrivacyPolicyActivity serves as the host that can open the log-in window.
        PrivacyPolicyActivity host = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        host.showLoginWindow();
        idle();
        Dialog window = ShadowDialog.getLatestDialog();
        window.findViewById(R.id.btn_login).performClick();
        idle();
        assertTrue(window.isShowing());
        assertNull(nextLogin(host));
        // tv_qp ticks the window's box; the log-in activity it then starts carries agreed = true,
        // which lets WChatLoginActivity log in without its own box, as AppStartTest's
        // firstLaunchAndLogIn also relies on.
        window.findViewById(R.id.tv_qp).performClick();
        window.findViewById(R.id.btn_login).performClick();
        idle();
        assertFalse(window.isShowing());
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("agreed", false));

        // Opened without the agreement (as the task centre does): nothing is sent until the box here is ticked.
        WChatLoginActivity wchat = Robolectric.buildActivity(WChatLoginActivity.class).setup().get();
        wchat.findViewById(R.id.btn_wchat_login).performClick();
        // A second of looper time gives any request time to be made; users staying empty shows
        // none reached the backend.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(BackendServer.state().users.isEmpty());
        wchat.findViewById(R.id.cb_agreement).performClick();
        wchat.findViewById(R.id.btn_wchat_login).performClick();
        await(app::isLogin);
    }

    /**
     * Pulls started intents off the activity's queue one at a time, dropping those without a
     * component or for another class, and returns the first WeChat log-in intent, or null once the
     * queue is empty.
     */
    private static Intent nextLogin(android.app.Activity activity) {
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(WChatLoginActivity.class.getName())) return i;
        }
        return null;
    }
}
