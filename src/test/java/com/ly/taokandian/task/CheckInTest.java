/*
 * Checks the task centre's daily sign-in grid against the backend. Each test logs in and hosts a
 * fresh TaskCenterFragment through openCheckIn, which waits until the grid and the account have
 * both loaded. The test then clicks the sign button and reads grid cells by position through cell.
 * The first test checks that one sign-in pays the day's 10 coins once and relabels today's cell.
 * The second marks the day on the server first, so the app's click must mark the day without
 * paying again.
 */
package com.ly.taokandian.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.R;
import com.ly.taokandian.view.activity.MainActivity;
import com.ly.taokandian.view.fragment.TaskCenterFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.backend.BackendServer;
import standin.backend.State;

public class CheckInTest extends AppTestBase {

    @Test
    public void signingInPaysTheDaysCoinsAndMarksTheDay() {
        login();
        // The backend's own record is read so that the payment can be checked in the server's log
        // and not only in the app.
        State.User user = BackendServer.state().users.values().iterator().next();
        View main = openCheckIn();
        assertEquals("+10", cell(main, 0, R.id.tv_sign_reward));
        Button sign = main.findViewById(R.id.btn_sign);
        assertEquals("今天", cell(main, 0, R.id.tv_sign_day));

        // The balance is taken before the click, so the final assertion checks a rise of exactly
        // 10, the amount cell 0 advertised.
        int coin = app.getUser_2().coin;
        sign.performClick();
        // The sign-in reply arrives asynchronously, so the test waits for the button's new label
        // before asserting anything about the grid.
        await(() -> "已签到".equals(sign.getText().toString()));
        assertFalse(sign.isEnabled());
        assertEquals("已签", cell(main, 0, R.id.tv_sign_reward));
        assertEquals("今天", cell(main, 0, R.id.tv_sign_day));
        // Cell 1 keeps its plain day label, which shows that only today's cell changes.
        assertEquals("2天", cell(main, 1, R.id.tv_sign_day));
        // Exactly one log entry with this title and an amount of 10 is required, so a double
        // payout or a wrong amount fails.
        assertEquals(1, user.logs.stream().filter(l -> l.title.equals("签到奖励") && l.num == 10).count());
        assertEquals(coin + 10, app.getUser_2().coin);
    }

    @Test
    public void signedElsewhereTodayMarksTheDayWithoutPaying() throws Exception {
        login();
        View main = openCheckIn();
        // The page has already loaded with the button enabled, so the click below meets a day that
        // the server already counts as signed.
        post(BackendServer.base() + "task/clockIn/action", "token=" + app.getToken()); // on another device
        int coin = app.getUser_2().coin;
        Button sign = main.findViewById(R.id.btn_sign);
        sign.performClick();
        await(() -> !sign.isEnabled());
        assertEquals("已签", cell(main, 0, R.id.tv_sign_reward));
        // The unchanged balance shows that the app's own click paid nothing.
        assertEquals(coin, app.getUser_2().coin);
    }

    /** The check-in page in its host, once the task centre and the account (which hides the friend-reward label) have come. */
    private View openCheckIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TaskCenterFragment page = new TaskCenterFragment();
        // commitNow attaches the fragment synchronously, so page.getView() is already non-null
        // when the wait below starts polling.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // A non-empty first cell means the grid has data, and a GONE friend-reward label means the
        // account has arrived. cell returns "" while the grid is missing or empty, so polling
        // never throws before loading ends.
        await(() -> !cell(page.getView(), 0, R.id.tv_sign_day).isEmpty() && friendReward(page.getView()).getVisibility() == View.GONE);
        return page.getView();
    }

    /** The sign-in header's own label (the page's layout has one of that id too). */
    private static View friendReward(View page) {
        // Climbing from the sign button finds the nearest ancestor that holds the label, so the
        // header's own label is picked over the page's same-id view.
        View v = page.findViewById(R.id.btn_sign);
        while (v.findViewById(R.id.tv_friend_reward) == null) v = (View) v.getParent();
        return v.findViewById(R.id.tv_friend_reward);
    }

    private static String cell(View page, int day, int id) {
        RecyclerView grid = page.findViewById(R.id.mSignRecyclerView);
        // An empty string stands for "not loaded yet". For example, asking for day 1 while the
        // grid has one child gives "". The view found in the cell is assumed to be a TextView.
        return grid == null || grid.getChildCount() <= day ? "" : ((TextView) grid.getChildAt(day).findViewById(id)).getText().toString();
    }
}
