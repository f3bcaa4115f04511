/*
 * Checks the game withdrawal record screen against the backend state: each test logs in, places
 * withdrawals through the app's own API client with order, then builds GameTakeCashRecordActivity
 * and polls until its list has loaded. The first test reads the rendered rows and the real-name
 * dialog; the second checks the empty status and that a second page is fetched only once. order
 * changes the shared BackendServer state (the user's fields and the clock) before each request, so
 * its calls must come before the screen that should see them is built.
 */
package com.ly.taokandian.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.view.activity.my.BindWeixinActivity;
import com.ly.taokandian.view.activity.takecash.GameTakeCashRecordActivity;
import com.ly.taokandian.widget.MultipleStatusView;

import java.time.Clock;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;
import standin.backend.State;

/** The game payout records, under the balance, and the real-name prompt. */
public class GameTakeCashRecordTest extends AppTestBase {

    @Test
    public void showsBalanceAndRecordsAndAsksForRealName() {
        login();
        order(0, "1");
        GameTakeCashRecordActivity screen = Robolectric.buildActivity(GameTakeCashRecordActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // One withdrawal gives two rows: the balance at position 0 and the single record at
        // position 1, as the two money reads show.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("99.7元", money(list, 0));
        assertEquals("0.3", money(list, 1));
        assertEquals(app.getUser_2().getNick_name(), ((TextView) screen.findViewById(R.id.tv_nickname)).getText().toString());

        // The real-name prompt is expected to be the newest dialog once the list has loaded; its
        // confirm button must start BindWeixinActivity.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.btn_confirm).performClick();
        assertEquals(BindWeixinActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyThenPagedRecords() {
        login();
        MultipleStatusView status = Robolectric.buildActivity(GameTakeCashRecordActivity.class).setup().get()
                .findViewById(R.id.mMultiplestatusview);
        await(() -> status.getViewStatus() == MultipleStatusView.STATUS_EMPTY);

        // Eleven withdrawals on days 0 to 10 from now, so the records exceed one page: the first
        // load holds 1 + 10 rows, the balance row plus a page of ten.
        for (int day = 0; day < 11; day++) order(day, "2");
        RecyclerView list = Robolectric.buildActivity(GameTakeCashRecordActivity.class).setup().get().findViewById(R.id.mRecyclerView);
        await(() -> list.getAdapter().getItemCount() == 1 + 10);
        list.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Scrolling to the last row and dragging twice before the next page arrives must still add
        // the eleventh record only once, giving 1 + 11 rows and not duplicates.
        for (int drag = 0; drag < 2; drag++) { // dragged at the end again before the page is in
            list.smoothScrollBy(0, 50);
            list.stopScroll();
        }
        await(() -> list.getAdapter().getItemCount() == 1 + 11);
        // A further second of looper time gives any second page request time to land, so the count
        // check below proves no extra rows came.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1 + 11, list.getAdapter().getItemCount());
    }

    /** A withdrawal of the good on the given day from now, by a real-named user with cash and level enough. */
    private void order(int day, String goodsId) {
        // The user is found by the app's current token, so login() must run first; id card, cash
        // and coin are set only on the first call, so later calls keep the balance the earlier
        // withdrawals left.
        State s = BackendServer.state();
        State.User u = s.tokens.get(app.getToken());
        if (u.idCard == null) {
            u.idCard = "110101199001011234";
            u.cash = 10000;
            u.coin = 1000;
        }
        // Shifting the backend clock by whole days dates each withdrawal on its own day, e.g. day
        // 3 is now plus 72 hours.
        s.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(day));
        // Code 0 means the backend accepted the withdrawal; a refused one fails here rather than
        // later at the list count.
        assertEquals(0, ApiService.getInstance(app).apiInterface.takeCash("token=" + app.getToken() + "&goodsId=" + goodsId)
                .toBlocking().single().code);
    }

    private static String money(RecyclerView list, int position) {
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView bind and place its rows,
        // so findViewByPosition returns a view instead of null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_money)).getText().toString();
    }
}
