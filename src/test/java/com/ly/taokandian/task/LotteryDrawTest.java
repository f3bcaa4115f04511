/*
 * Drives the lottery turntable that opens when the finished cash-video task is claimed.
 * openTurntable logs in, posts three ad views and opens the task tab. It claims the task there and
 * takes the object registered on the dialog's WebView under "taokandian". draw repeats the page's
 * request from getParams and hands the backend's answer to onComplete. Tests set drawCashPercent
 * before opening to force a coin or a cash prize, then check backend logs, orders, reports and the
 * windows left showing. The fields user, lottery and page are filled by openTurntable and must be
 * set before draw runs.
 */
package com.ly.taokandian.task;

import static com.ly.taokandian.task.TaskCentreTest.claimButton;
import static com.ly.taokandian.task.TaskCentreTest.logs;
import static com.ly.taokandian.task.TaskCentreTest.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.R;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.view.activity.MainActivity;
import com.ly.taokandian.view.dialog.viewholder.LotteryDrawWindowHolder;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.backend.BackendServer;
import standin.backend.State;

/** The turntable's page runs no JS here: the test calls the holder's JavaScript interface as the page does. */
public class LotteryDrawTest extends AppTestBase {
    private State.User user;
    private Dialog lottery;
    private LotteryDrawWindowHolder page;

    /** Logs in, finishes the "watch videos for cash" task and claims it in the task tab: the turntable opens. */
    private void openTurntable() throws Exception {
        login();
        user = BackendServer.state().users.values().iterator().next();
        // Three ad views complete the cash task. In TaskCentreTest a single view leaves a hint of
        // two more, which gives the total of three.
        for (int i = 0; i < 3; i++) post(BackendServer.base() + "task/simple/taskAd", "token=" + user.token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setCurrentItemByChannel(3);
        await(() -> claimButton(main, "看视频领现金") != null);
        claimButton(main, "看视频领现金").performClick();
        await(() -> window(R.id.webView) != null);
        lottery = window(R.id.webView);
        // The shadow returns whatever object was added under this name, and the cast assumes it is
        // the holder.
        page = (LotteryDrawWindowHolder) shadowOf((WebView) lottery.findViewById(R.id.webView)).getJavascriptInterface("taokandian");
    }

    /** What the page does on its draw button: posts the draw to params.baseUrl and hands the answer to the app. */
    private String draw() throws Exception {
        // The page's parameters arrive as a JSON string. A missing baseUrl, token, taskId or
        // dayType fails the test with an exception.
        JsonObject params = JsonParser.parseString(page.getParams()).getAsJsonObject();
        String answer = post(params.get("baseUrl").getAsString() + "draw/draw/index", "token=" + params.get("token").getAsString()
                + "&taskId=" + params.get("taskId").getAsString() + "&dayType=" + params.get("dayType").getAsString());
        page.onComplete(answer);
        // Idling after onComplete lets the app's handling on the main looper finish before the
        // caller asserts.
        idle();
        return answer;
    }

    @Test
    public void drawWinsCoinsShownAsExperience() throws Exception {
        // A cash share of 0 percent means every draw pays coins.
        BackendServer.state().drawCashPercent = 0;
        openTurntable();
        // baseUrl must be the backend's base, or draw would post its request elsewhere.
        assertEquals(BackendServer.base(), JsonParser.parseString(page.getParams()).getAsJsonObject().get("baseUrl").getAsString());
        draw();
        assertEquals(1, logs(user, "幸运转盘"));
        // The check above has just confirmed that one draw entry exists, so the newest log entry
        // is that win and its num is the amount. For example, a num of 25 must be shown as
        // "+25经验值".
        int won = user.logs.get(user.logs.size() - 1).num;
        assertFalse(lottery.isShowing());
        assertEquals("+" + won + "经验值", ((TextView) window(R.id.tv_hint).findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void cashPrizeIsWithdrawnAtOnce() throws Exception {
        // A cash share of 100 percent forces a cash prize, which then goes straight to withdrawal.
        BackendServer.state().drawCashPercent = 100;
        openTurntable();
        // The WeChat account and real name are bound before the draw, so the withdrawal that
        // follows the cash win can proceed.
        post(BackendServer.base() + "auth/binding/weixin", "token=" + user.token + "&realName=张三&idCard=110101199003070000");
        draw();
        await(() -> window(R.id.tv_nickname) != null);
        assertEquals(null, window(R.id.tv_error));
        assertEquals(1, BackendServer.state().orders.size());
        assertEquals(BackendServer.state().newUserCash, user.cash); // won 30 fen, withdrawn
    }

    @Test
    public void videoNeedsRealNameAndReportsItsValue() throws Exception {
        openTurntable();
        WebView web = lottery.findViewById(R.id.webView);
        page.playVideoAd(); // no real name yet: no video, the prompt to bind one is queued
        // Two seconds on the main looper's clock let queued work run. The WebView's last URL is
        // still the page, so no video callback was sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("file:android_asset/lotterydraw/index.html", shadowOf(web).getLastLoadedUrl());

        UserEntity me = app.getUser_2();
        me.weixin_id_card = "110101199003070000";
        // The identity number is set only on the locally saved user, so the app's real-name check
        // passes without any backend change.
        app.saveUser(me);
        page.playVideoAd();
        // A callback argument of 1 marks a played video, and the report that follows carries type
        // "2".
        await(() -> "javascript:playVideoAdCallback(1)".equals(shadowOf(web).getLastLoadedUrl()));
        await(() -> !BackendServer.state().reports.isEmpty());
        assertEquals("2", BackendServer.state().reports.get(0).get("type"));

        // No confirm window shows while the turntable is open: the prompt is queued behind it.
        assertEquals(null, window(R.id.btn_confirm));
        lottery.findViewById(R.id.btn_close).performClick(); // the real-name prompt waited behind the turntable
        idle();
        TextView prompt = window(R.id.btn_confirm).findViewById(R.id.tv_content);
        assertTrue(prompt.getText().toString().contains("实名认证"));
    }
}
