/*
 * Covers two withdrawal screens that share a simple name in different packages:
 * takecash.TakeCashActivity, with a goods grid and a records link, and taskcash.TakeCashActivity,
 * with category tabs and a prompt for a paid order. readyToWithdraw and shownDialog are static so
 * that WithdrawTest can reuse them. Each test logs in, sets balance or order status on the backend
 * state directly, then checks what the screens show and what the backend recorded. Amounts are in
 * fen on the backend and in yuan on screen.
 */
package com.ly.taokandian.cash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.R;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.takecash.DirectWithdrawalModel;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.view.activity.takecash.OrderListActivity;
import com.ly.taokandian.view.activity.takecash.TakeCashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;
import standin.backend.State;

/** Withdraw from the category screen's goods page, then see the order in the records. */
public class TakeCashTest extends AppTestBase {

    /** The logged-in user has cash (fen) on the backend and has passed the real-name check. */
    static State.User readyToWithdraw(TaoApplication app, int cash) {
        // The user is looked up by the app's token, so login must run first. Cash is in fen, for
        // example 100 for one yuan.
        State.User u = BackendServer.state().tokens.get(app.getToken());
        u.cash = cash;
        u.idCard = "110101199001011234";
        UserEntity user = app.getUser_2();
        // The id card is set on both the backend user and the user the app saves locally, so the
        // two agree that the real-name check has passed.
        user.weixin_id_card = u.idCard;
        app.saveUser(user);
        return u;
    }

    /**
     * Gives the latest dialog only while it is showing and null otherwise, so await can wait for a
     * new window and a dismissed one counts as none.
     */
    static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    @Test
    public void withdrawsTheSelectedGoodAndListsTheOrder() {
        login();
        State.User u = readyToWithdraw(app, 100);
        TakeCashActivity screen = Robolectric.buildActivity(TakeCashActivity.class).setup().get();
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // The grid's adapter and its four goods arrive after a network reply, so the test polls
        // for both.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);

        screen.findViewById(R.id.btn_take_cash).performClick();
        await(() -> shownDialog() != null);
        // The default good takes 30 fen: the dialog shows 0.3 yuan, the 100 fen balance drops to
        // 70, and the backend holds exactly one order.
        assertEquals("0.3", ((TextView) shownDialog().findViewById(R.id.tv_cash)).getText().toString());
        assertEquals(70, u.cash);
        assertEquals(1, BackendServer.state().orders.size());
        // Coin is changed only after the withdrawal, so the refreshed line proves its source:
        // 12345 coin shows as 1.23 yuan, while cash is 70.
        u.coin = 12345;
        shownDialog().findViewById(R.id.btn_close).performClick(); // closing refreshes the balance, in yuan
        TextView balance = screen.findViewById(R.id.tv_balance);
        await(() -> balance.getText().toString().equals("当前余额：1.23元"));

        screen.findViewById(R.id.tv_tixianjili_text).performClick();
        // The records link starts the order list for a result, so its intent comes from the
        // for-result record.
        Intent records = shadowOf(screen).getNextStartedActivityForResult().intent;
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, records).setup().get();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        await(() -> rows.getAdapter().getItemCount() == 1);
        // An explicit measure and layout give the list real child views; without them
        // getChildAt(0) has no row to read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("提现0.3元", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_goods_name)).getText().toString());
        // The order list reports back with the result code that the withdrawal screen defines for
        // it.
        assertEquals(TakeCashActivity.resultJiLu, shadowOf(list).getResultCode());
    }

    /** The server's categories make the tabs; a paid order not yet seen lights the records icon and asks to look. */
    @Test
    public void categoryScreenFlagsAPaidOrderUntilTheRecordsAreSeen() {
        login();
        readyToWithdraw(app, 100);
        boolean[] placed = {false};
        // An order for good "1" is placed through the model before the category screen exists, so
        // the screen opens onto an order it has not shown yet.
        new DirectWithdrawalModel().takeCash(app, "1", new DirectWithdrawalModel.OnListener() {
            public void onSucc() {
                placed[0] = true;
            }

            public void onFail(int code, String msg) {
            }
        });
        await(() -> placed[0]);
        // Setting the status to 3 on the backend makes the order paid, which is what the screen
        // flags.
        BackendServer.state().orders.get(0).status = 3;

        // The name is written in full because the imported TakeCashActivity is a different class
        // with the same simple name.
        com.ly.taokandian.view.activity.taskcash.TakeCashActivity screen =
                Robolectric.buildActivity(com.ly.taokandian.view.activity.taskcash.TakeCashActivity.class).setup().get();
        await(() -> shownDialog() != null);
        ImageView records = screen.findViewById(R.id.btn_right);
        // Drawable level 1 lights the records icon; the check-now tap must set it back to 0 and
        // open the order list.
        assertEquals(1, records.getDrawable().getLevel());
        ViewPager pager = screen.findViewById(R.id.mViewPager);
        assertEquals("微信", pager.getAdapter().getPageTitle(0));
        shownDialog().findViewById(R.id.btn_dialog_cash_success_checknow).performClick();
        assertEquals(0, records.getDrawable().getLevel());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        RecyclerView rows = Robolectric.buildActivity(OrderListActivity.class, next).setup().get().findViewById(R.id.mRecyclerView);
        await(() -> rows.getAdapter().getItemCount() == 1);

        // Reset drops the earlier dialog from ShadowDialog, so shownDialog on the second screen
        // sees only what that screen opens.
        ShadowDialog.reset();
        screen = Robolectric.buildActivity(com.ly.taokandian.view.activity.taskcash.TakeCashActivity.class).setup().get();
        ViewPager again = screen.findViewById(R.id.mViewPager);
        // The single tab confirms the new screen has loaded before the test checks that no prompt
        // appears and the icon stays unlit, which shows the seen order is remembered across screen
        // instances.
        await(() -> again.getAdapter().getCount() == 1);
        assertEquals(null, shownDialog());
        assertEquals(0, ((ImageView) screen.findViewById(R.id.btn_right)).getDrawable().getLevel());
    }
}
