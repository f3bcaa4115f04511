/*
 * Task-centre tests, plus helpers that LotteryDrawTest, RewardPopupTest and ShortPlayUnlockTest
 * import. Each test logs in, may finish ad views through direct backend posts, and opens
 * MainActivity on channel 3. It finds a task row's claim button by title with claimButton, which
 * searches the view tree with find and then climbs to the row that holds btn_claim. window returns
 * the first showing dialog that contains a given view id. logs counts a user's backend log entries
 * with a given title. The tests cover one payout per claim, the hint about how many videos are
 * left, and a second account's profile after a log-out.
 */
package com.ly.taokandian.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.R;
import com.ly.taokandian.view.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.backend.State;

public class TaskCentreTest extends AppTestBase {

    @Test
    public void claimedTaskOpensTheTurntableOnce() throws Exception {
        login();
        State.User user = BackendServer.state().users.values().iterator().next();
        // Two ad views make this task claimable here, while the cash task in LotteryDrawTest needs
        // three.
        for (int i = 0; i < 2; i++) post(BackendServer.base() + "task/simple/taskAd", "token=" + user.token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setCurrentItemByChannel(3);
        await(() -> claimButton(main, "看视频升级加速") != null);

        claimButton(main, "看视频升级加速").performClick();
        await(() -> window(R.id.webView) != null); // the turntable, as for every claimed task
        // The claim pays exactly once: one log entry under the task's title.
        assertEquals(1, logs(user, "看视频升级加速"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        claimButton(main, "看视频升级加速").performClick(); // the row still offers the claim: the server refuses it
        await(() -> "奖励已领取".equals(ShadowToast.getTextOfLatestToast()));
        // The refused second claim leaves the count at 1.
        assertEquals(1, logs(user, "看视频升级加速"));
    }

    @Test
    public void unfinishedTaskTellsHowManyVideosAreLeft() throws Exception {
        login();
        State.User user = BackendServer.state().users.values().iterator().next();
        // After a single ad view, the hint below says two more views are needed, so the task takes
        // three in all.
        post(BackendServer.base() + "task/simple/taskAd", "token=" + user.token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setCurrentItemByChannel(3);
        await(() -> claimButton(main, "看视频领现金") != null);
        claimButton(main, "看视频领现金").performClick();
        idle();
        // window finds the dialog by its tv_title, and the same id is then read for the hint text.
        assertEquals("再看2次广告后领现金红包", ((TextView) window(R.id.tv_title).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void anotherAccountLoggedInAfterALogOutKeepsItsOwnProfile() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setCurrentItemByChannel(3);
        await(() -> claimButton(main, "看视频升级加速") != null);
        app.logOut();
        app.getSharedPreferences("standin_wechat", 0).edit().clear().commit(); // another WeChat account
        login();
        // The backend's token map gives the user record behind the app's new token, which is the
        // account just logged in.
        State.User other = BackendServer.state().tokens.get(app.getToken());
        // The coins change only on the server, so the app can show 7 only after it reloads the
        // profile.
        other.coin = 7;
        await(() -> app.getUser_2().coin == 7); // the task centre reloaded after the log-in
        // A matching id shows the app holds the new account, not the one from before the log-out.
        assertEquals(other.id, app.getUser_2().id);
    }

    static long logs(State.User user, String title) {
        // Entries are counted by title alone, whatever their amount.
        return user.logs.stream().filter(l -> l.title.equals(title)).count();
    }

    static Dialog window(int id) {
        // Dismissed dialogs stay in the shown list, so only those still showing are checked. If
        // several match, the earliest shown wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    /** The claim button of the task row with this title, once the list shows it. */
    static View claimButton(MainActivity main, String task) {
        // find returns null until the list renders the row, and claimButton then returns null,
        // which is what the waits poll on.
        View v = find(main.getWindow().getDecorView(), task);
        while (v != null && v.findViewById(R.id.btn_claim) == null) v = (View) v.getParent();
        return v == null ? null : v.findViewById(R.id.btn_claim);
    }

    static View find(View v, String text) {
        // A match needs the tv_task_title id and exactly this text. contentEquals compares the
        // text of any CharSequence, including styled text.
        if (v instanceof TextView && v.getId() == R.id.tv_task_title && text.contentEquals(((TextView) v).getText())) return v;
        // The search is depth-first in child order, and it returns the first match.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
