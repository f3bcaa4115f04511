/*
 * Tests the short-drama tab's episode lock. swipeToLockedEpisode logs in, opens channel 101 and
 * finds the KsPage.PageFragment inside ShortPlayFragment. It treats each click on that fragment's
 * view as a swipe: four clicks reach episode 4, and a fifth brings up the unlock dialog. One test
 * unlocks through the dialog, then checks that the episode advances, that one red-packet entry and
 * one experience entry are logged, and that a report of type "0" is sent. The other test closes
 * the dialog and sees the episode stay put. It then unlocks with no red packets left and checks
 * that no reward window or experience entry appears.
 */
package com.ly.taokandian.task;

import static com.ly.taokandian.task.TaskCentreTest.logs;
import static com.ly.taokandian.task.TaskCentreTest.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwad.sdk.api.KsPage;
import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.R;
import com.ly.taokandian.view.activity.MainActivity;
import com.ly.taokandian.view.fragment.ShortPlayFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.backend.BackendServer;
import standin.backend.State;

/** The short-drama tab: the Kuaishou tube page stand-in plays 4 free episodes, then asks the app to unlock. */
public class ShortPlayUnlockTest extends AppTestBase {
    private State.User user;
    private ViewGroup page;

    /** Logs in, opens the short-drama tab and swipes to the last free episode; the next swipe asks for an unlock. */
    private Dialog swipeToLockedEpisode() {
        login();
        user = BackendServer.state().users.values().iterator().next();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.setCurrentItemByChannel(101);
        idle();
        // The page fragment belongs to ShortPlayFragment's child fragment manager, not the
        // activity's, so the search goes through both levels.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof ShortPlayFragment)) continue;
            for (Fragment p : f.getChildFragmentManager().getFragments()) {
                if (p instanceof KsPage.PageFragment) page = (ViewGroup) p.getView();
            }
        }
        // Each click moves one episode forward, so four clicks leave the label on episode 4. The
        // fifth click below hits the lock.
        for (int i = 0; i < 4; i++) page.performClick();
        assertEquals("Short drama 4", episode());
        page.performClick();
        idle();
        // The lock shows as the visible dialog that contains btn_open.
        return window(R.id.btn_open);
    }

    private String episode() {
        // The episode title is read from the page's first child, which is taken to be a TextView.
        return ((TextView) page.getChildAt(0)).getText().toString();
    }

    @Test
    public void lockedEpisodeUnlocksWithRewardVideoAndPaysReward() {
        Dialog unlock = swipeToLockedEpisode();
        assertEquals("第5集", ((TextView) unlock.findViewById(R.id.tv_num)).getText().toString());
        // The cash hint is filled in after a server reply, so it is waited for rather than
        // asserted at once.
        await(() -> ((TextView) unlock.findViewById(R.id.tv_cash)).getText().toString().equals("并获得最高0.5元"));
        unlock.findViewById(R.id.btn_open).performClick();
        await(() -> episode().equals("Short drama 5"));
        await(() -> logs(user, "现金红包") == 1 && logs(user, "看视频得经验") == 1);
        // The unlock video's report is the first one sent, and its type is "0".
        assertEquals("0", BackendServer.state().reports.get(0).get("type"));
    }

    @Test
    public void closingKeepsItLockedAndNoRedPacketLeftMeansNoRewardWindow() throws Exception {
        // Setting redPerDay to 0 before the swipe means the popup's question to the server finds
        // no red packet left.
        BackendServer.state().redPerDay = 0;
        Dialog unlock = swipeToLockedEpisode();
        unlock.findViewById(R.id.btn_close).performClick();
        idle();
        assertFalse(unlock.isShowing());
        // Closing the dialog leaves the label on episode 4, so the lock still holds.
        assertEquals("Short drama 4", episode());

        page.performClick();
        idle();
        Dialog again = window(R.id.btn_open);
        settle(); // the popup's question to the server (no red packet left) is answered
        again.findViewById(R.id.btn_open).performClick();
        await(() -> episode().equals("Short drama 5"));
        settle();
        // With no red packet, the unlock still plays on but no experience window opens and no
        // experience is logged.
        assertNull(window(R.id.v_experience));
        assertEquals(0, logs(user, "看视频得经验"));
    }

    /** Lets replies already asked for arrive, on the main looper's clock as it stands. */
    private void settle() throws InterruptedException {
        // This waits about 500 ms of real time (25 rounds of 20 ms) and idles each round, so
        // network replies arrive without moving the looper's clock.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            idle();
        }
    }
}
