/*
 * Tests the coin screen against the backend state, with newUserCash set to 0 before each test so
 * the coin log holds only what a test earns. The first test claims the update reward 25 times with
 * distinct versions, logs in again so the app holds the new balance, then pages through the log 20
 * entries at a time; the second test covers an empty log and a token the backend no longer knows.
 */
package com.ly.taokandian.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.view.activity.GoldCoinActivity;
import com.ly.taokandian.widget.MultipleStatusView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** The coin balance and the coin log, page by page. */
public class GoldCoinTest extends AppTestBase {

    @Before
    public void noNewUserCash() {
        BackendServer.state().newUserCash = 0; // the log holds only what each test earns
    }

    @Test
    public void showsBalanceAndPagesThroughLog() {
        login();
        // Each claim sends a different version, so none is a repeat; 25 claims of 100 coins each
        // give the 2500 balance and the +100 first row checked below.
        for (int i = 1; i <= 25; i++) {
            assertEquals(0, ApiService.getInstance(app).apiInterface.updateReward("token=" + app.getToken() + "&version=" + i)
                    .toBlocking().single().code);
        }
        // Logging out and back in makes the app fetch the user again, so the screen shows the
        // balance after the claims.
        app.logOut();
        login();
        GoldCoinActivity screen = Robolectric.buildActivity(GoldCoinActivity.class).setup().get();
        assertEquals("2500", text(screen, R.id.tv_gold_coin_balance));
        // 2500 coins are shown as about 0.25 yuan.
        assertEquals("约0.25元", text(screen, R.id.tv_valuation));
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        await(() -> list.getAdapter().getItemCount() == 20);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("+100", ((TextView) list.getChildAt(0).findViewById(R.id.tv_num)).getText().toString());

        scrollToEnd(list);
        // The second page adds the last 5 entries plus one footer row: 20 + 5 + 1 = 26.
        await(() -> list.getAdapter().getItemCount() == 25 + 1);
        // Scrolling to the end again and idling two seconds must not request a page past the last
        // one.
        scrollToEnd(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("no page after the last", 25 + 1, list.getAdapter().getItemCount());
        assertEquals(MultipleStatusView.STATUS_CONTENT, ((MultipleStatusView) screen.findViewById(R.id.multipleStatusView)).getViewStatus());
        // Position 25 is the footer row; its second child holds the no-more text.
        assertEquals("没有更多了", ((TextView) ((ViewGroup) list.getLayoutManager().findViewByPosition(25)).getChildAt(1)).getText().toString());
    }

    @Test
    public void emptyLogAndDeadTokenFallBack() {
        login();
        GoldCoinActivity screen = Robolectric.buildActivity(GoldCoinActivity.class).setup().get();
        MultipleStatusView status = screen.findViewById(R.id.multipleStatusView);
        await(() -> status.getViewStatus() == MultipleStatusView.STATUS_EMPTY);

        // With every token cleared the backend rejects the app's token, so the next screen's
        // request must log the app out and show the expired-login toast.
        BackendServer.state().tokens.clear();
        Robolectric.buildActivity(GoldCoinActivity.class).setup();
        await(() -> !app.isLogin());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    private static String text(GoldCoinActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
