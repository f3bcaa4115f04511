/*
 * Walks CancelAccountWxVerifyActivity through a declined and then a confirmed account deletion for
 * a logged-in user, reading the old token's status through ApiService's getAccount after each. A
 * decline keeps the account, which reports code 0. Confirming, then confirming a second popup,
 * logs the app out, opens WChatLoginActivity, finishes the screen and marks the backend user
 * cancelled. After that the old token gets code 142.
 */
package com.ly.taokandian.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.R;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.view.activity.cancelAccount.CancelAccountWxVerifyActivity;
import com.ly.taokandian.view.activity.my.WChatLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/** Deleting the account, once confirmed, logs out and the old token gets the log-out code. */
public class CancelAccountTest extends AppTestBase {

    @Test
    public void confirmedDeletionLogsOutForGood() {
        login();
        String token = app.getToken();
        CancelAccountWxVerifyActivity screen = Robolectric.buildActivity(CancelAccountWxVerifyActivity.class).setup().get();
        screen.findViewById(R.id.btn_continue_cancel).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Calls getAccount with blocking on the test thread to read the server's code for the old
        // token directly.
        assertEquals("declined: kept", 0, ApiService.getInstance(app).apiInterface.getAccount("token=" + token).toBlocking().single().code);

        screen.findViewById(R.id.btn_continue_cancel).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(0xFF2D2C2C, ((TextView) confirm.findViewById(R.id.btn_confirm)).getCurrentTextColor());
        confirm.findViewById(R.id.btn_confirm).performClick();
        idle();
        // The second popup appears later rather than at once, so the test polls window() until it
        // finds one.
        await(() -> window() != null);
        window().findViewById(R.id.btn_confirm).performClick();
        idle();

        assertFalse(app.isLogin());
        assertEquals(WChatLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        await(screen::isFinishing);
        assertTrue(BackendServer.state().users.values().iterator().next().cancelled);
        // The token saved before deletion now gets code 142 instead of 0.
        assertEquals(142, ApiService.getInstance(app).apiInterface.getAccount("token=" + token).toBlocking().single().code);
    }

    /** The popup showing now. */
    private static Dialog window() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Several dialogs may have been shown, so only one still showing with a btn_confirm
            // counts. When none matches, null keeps await polling.
            if (d.isShowing() && d.findViewById(R.id.btn_confirm) != null) return d;
        }
        return null;
    }
}
