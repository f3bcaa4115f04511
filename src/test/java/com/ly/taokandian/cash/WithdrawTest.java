/*
 * Exercises TakeCash2Activity's goods grid, the full-withdrawal screen it opens for the last good,
 * and the path from a level that is too low to an upgrade. openGrid, goods and select wrap the
 * grid; progress reads the step lines from the withdrawal dialog, which advance as the app polls
 * the placed order. Each test logs in, seeds a balance in fen with readyToWithdraw, and changes
 * backend users mid-flow to check what the backend refuses. Screens show amounts in yuan.
 */
package com.ly.taokandian.cash;

import static com.ly.taokandian.cash.TakeCashTest.readyToWithdraw;
import static com.ly.taokandian.cash.TakeCashTest.shownDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.R;
import com.ly.taokandian.model.takecash.GoodEntity;
import com.ly.taokandian.view.activity.takecash.FullWithdrawalActivity;
import com.ly.taokandian.view.activity.takecash.TakeCash2Activity;
import com.ly.taokandian.view.adapter.takecash.DirectWithdrawalAdapter;
import com.ly.taokandian.view.adapter.takecash.GoodAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.backend.State;

/** Withdraw from the goods grid or all of it; the placed order is polled until paid; a level upgrade unlocks goods. */
public class WithdrawTest extends AppTestBase {

    /**
     * The goods come from a network reply, so the grid is ready only once its adapter holds all
     * four of them.
     */
    private TakeCash2Activity openGrid() {
        TakeCash2Activity screen = Robolectric.buildActivity(TakeCash2Activity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        return screen;
    }

    private static GoodAdapter goods(TakeCash2Activity screen) {
        return (GoodAdapter) ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static void select(TakeCash2Activity screen, int position) {
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // An exact 1080 by 1920 measure and layout make the RecyclerView bind its rows; without
        // them findViewHolderForAdapterPosition returns no holder to click.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The tap must move the adapter's selection to the tapped position.
        assertEquals(position, goods(screen).getSelect());
    }

    /**
     * Collects the text of each step the dialog lists, in order, so a test can wait for a step and
     * then compare the whole sequence.
     */
    private static List<String> progress(Dialog window) {
        List<String> lines = new ArrayList<>();
        RecyclerView list = window.findViewById(R.id.recyclerView);
        for (DirectWithdrawalAdapter.Bean b : ((DirectWithdrawalAdapter) list.getAdapter()).getData()) lines.add(b.getShowText());
        return lines;
    }

    @Test
    public void gridWithdrawalIsPolledUntilPaid() {
        login();
        State.User u = readyToWithdraw(app, 100);
        TakeCash2Activity screen = openGrid();
        // The 100 fen balance shows as 1 yuan.
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_cash)).getText().toString());

        screen.findViewById(R.id.btn_take_cash).performClick();
        await(() -> shownDialog() != null);
        Dialog window = shownDialog();
        // The final step appears only after several polls, so the test waits for it before
        // comparing all four steps and the paid status 3.
        await(() -> progress(window).contains("打款成功请注意查收"));
        assertEquals(List.of("打款申请已提交", "申请成功微信打款处理中", "打款中，请稍后注意查收", "打款成功请注意查收"), progress(window));
        assertEquals(3, BackendServer.state().orders.get(0).status);
        assertEquals(View.GONE, window.findViewById(R.id.button).getVisibility());
        // The first good costs 30 fen, so 100 leaves 70.
        assertEquals(70, u.cash);

        window.findViewById(R.id.btn_close).performClick();
        // Closing the dialog reloads the grid: the balance reads 0.7, and the used good's
        // where_status falls to 0.
        await(() -> "0.7".equals(((TextView) screen.findViewById(R.id.tv_cash)).getText().toString()));
        assertEquals(0, goods(screen).getItem(0).where_status);
        screen.findViewById(R.id.btn_take_cash).performClick(); // the good is used up: its reason shows, no request goes out
        idle();
        assertEquals(goods(screen).getItem(0).where_msg, ShadowToast.getTextOfLatestToast());
    }

    /** The amount is checked against the minimum and the balance shown; the backend still refuses more than the real balance. */
    @Test
    public void fullWithdrawalChecksTheAmountAndTheBackendRefusesMoreThanTheBalance() throws Exception {
        login();
        State.User u = readyToWithdraw(app, 300);
        TakeCash2Activity grid = openGrid();
        // Position 3 is the full-withdrawal good; tapping withdraw with it selected starts
        // FullWithdrawalActivity instead of placing an order.
        select(grid, 3);
        grid.findViewById(R.id.btn_take_cash).performClick();
        Intent all = shadowOf(grid).getNextStartedActivity();
        assertEquals(FullWithdrawalActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(GoodEntity.FULL_WITHDRAWAL, goods(grid).getItem(3).getItemType());

        FullWithdrawalActivity screen = Robolectric.buildActivity(FullWithdrawalActivity.class, all).setup().get();
        EditText amount = screen.findViewById(R.id.edittext);
        TextView error = screen.findViewById(R.id.tv_error);
        View button = screen.findViewById(R.id.btn_take_cash);
        // The button stays disabled outside the valid range: 0.3 is under the 0.5 yuan minimum,
        // and 3.01 is over the 300 fen balance shown, which is 3 yuan.
        amount.setText("0.3");
        assertFalse(button.isEnabled());
        assertEquals("当前最小提现金额为0.5元", error.getText().toString());
        amount.setText("3.01");
        assertFalse(button.isEnabled());
        assertEquals("输入金额超过零钱余额", error.getText().toString());
        // The full-amount link fills the whole shown balance, 3, which makes the amount valid,
        // enables the button and hides the error.
        screen.findViewById(R.id.tv_full_withdrawal).performClick();
        idle(); // Butter Knife's click debounce clears on the next frame
        assertEquals("3", amount.getText().toString());
        assertTrue(button.isEnabled());
        assertEquals(View.GONE, error.getVisibility());

        u.cash = 200; // spent elsewhere since the screen opened
        // The screen still believes 3 yuan is there and sends the request; the backend refuses it
        // against its 200 fen, places no order, and the dialog offers to earn more.
        button.performClick();
        await(() -> shownDialog() != null);
        assertEquals("余额不足，去赚取更多现金", ((TextView) shownDialog().findViewById(R.id.tv_error)).getText().toString());
        assertEquals("赚取更多现金", ((TextView) shownDialog().findViewById(R.id.button)).getText().toString());
        assertTrue(BackendServer.state().orders.isEmpty());
        shownDialog().findViewById(R.id.btn_close).performClick();
        idle();

        amount.setText("1.13"); // 113 fen, not 112
        button.performClick();
        // The success dialog is the one that has no error text view, which tells it apart from the
        // refusal dialog just closed.
        await(() -> shownDialog() != null && shownDialog().findViewById(R.id.tv_error) == null);
        assertEquals("1.13", ((TextView) shownDialog().findViewById(R.id.tv_cash)).getText().toString());
        // The amount is converted to exactly 113 fen, although 1.13 times 100 in double arithmetic
        // is just below 113, and 200 minus 113 leaves 87.
        assertEquals(87, u.cash);
        assertEquals(113, BackendServer.state().orders.get(0).cash);

        // A status below 3 means the order was still unpaid when the dialog closed.
        int status = BackendServer.state().orders.get(0).status;
        assertTrue(status < 3);
        shownDialog().findViewById(R.id.btn_close).performClick(); // closed while the order is open: its polling ends
        // Ten seconds of looper time plus a real pause give any leftover poll, including one
        // answered on another thread, a chance to reach the backend; an unchanged status shows
        // that none did, since polling advances the order as the grid test shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Thread.sleep(300);
        assertEquals(status, BackendServer.state().orders.get(0).status);
    }

    /** Too low a level: 加速提现 plays a reward video for experience; the upgrade window says what unlocks, and closing it reloads the goods. */
    @Test
    public void levelTooLowIsSpedUpByAVideoAndTheUpgradeUnlocksTheGood() {
        login();
        State.User u = readyToWithdraw(app, 200);
        u.coin = 990;
        TakeCash2Activity screen = openGrid();
        // The second good's note carries the level it needs, and it clears once that level is
        // reached.
        assertEquals("Lv2可提现", goods(screen).getItem(1).notes);
        select(screen, 1);
        idle();
        screen.findViewById(R.id.btn_take_cash).performClick();
        await(() -> shownDialog() != null);
        // For a good that needs a higher level, the withdraw tap does not place an order; it shows
        // a dialog whose button offers the speed-up.
        TextView speedUp = shownDialog().findViewById(R.id.button);
        assertEquals("加速提现", speedUp.getText().toString());
        speedUp.performClick();

        // The test waits for a dialog that has a got-it button, which is the upgrade window opened
        // after the reward video, not the first dialog.
        await(() -> shownDialog() != null && shownDialog().findViewById(R.id.btn_got_it) != null);
        Dialog up = shownDialog();
        TextView title = up.findViewById(R.id.tv_title);
        // The title is filled in after the window shows, so the test polls for it before checking
        // the unlocked amount and the app's saved level.
        await(() -> title.getText().toString().equals("恭喜升级到等级2"));
        assertEquals("可提现：1元", ((TextView) up.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(2, app.getUser_2().level);
        up.findViewById(R.id.btn_got_it).performClick();
        // Closing the upgrade window reloads the goods, and the second good's note goes empty once
        // it is unlocked; no order is placed anywhere along this path.
        await(() -> "".equals(goods(screen).getItem(1).notes));
        assertTrue(BackendServer.state().orders.isEmpty());
    }
}
