/*
 * Runs BindWeixinActivity for a logged-in user. The real-name agreement dialog shown at start must
 * be accepted before binding, and a declined agreement finishes the screen and is asked again next
 * time. A bound name and ID number reach both the backend's user and the app's local user, while a
 * short ID number is refused with a toast and nothing is stored.
 */
package com.ly.taokandian.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.R;
import com.ly.taokandian.view.activity.my.BindWeixinActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.backend.State;

/** Real-name binding after the agreement window. */
public class BindWeixinTest extends AppTestBase {

    @Test
    public void agreeThenBindRealName() {
        login();
        BindWeixinActivity bind = Robolectric.buildActivity(BindWeixinActivity.class).setup().get();
        idle();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // Confirming the agreement dismisses the dialog and leaves the form usable.
        agreement.findViewById(R.id.btn_wondow_realname_agreement_confirm).performClick();
        idle();
        assertFalse(agreement.isShowing());

        ((EditText) bind.findViewById(R.id.et_bind_weixin_realname)).setText(" 张三 ");
        ((EditText) bind.findViewById(R.id.et_bind_weixin_idcard)).setText("110101199001011234");
        // The name was typed with spaces around it, and the realName assertion below shows it is
        // stored trimmed.
        bind.findViewById(R.id.btn_tv_bind_weixin_submit).performClick();
        await(bind::isFinishing);
        // A successful bind finishes the screen with result code 102.
        assertEquals(102, shadowOf(bind).getResultCode());
        State.User user = BackendServer.state().tokens.get(app.getToken());
        assertEquals("张三", user.realName);
        assertEquals("110101199001011234", user.idCard);
        // The app's local user copy is updated as well as the backend's.
        assertEquals("110101199001011234", app.getUser_2().getWeixin_id_card());

        // Agreed once: the window does not come again.
        Robolectric.buildActivity(BindWeixinActivity.class).setup();
        idle();
        // The latest dialog is still the one dismissed earlier, which shows that no new agreement
        // dialog appeared.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void declinedAgreementOrBadIdCardBindsNothing() {
        login();
        BindWeixinActivity bind = Robolectric.buildActivity(BindWeixinActivity.class).setup().get();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_wondow_realname_agreement_cancel).performClick();
        idle();
        // Declining finishes the screen instead of letting the user reach the form.
        assertTrue(bind.isFinishing());

        bind = Robolectric.buildActivity(BindWeixinActivity.class).setup().get();
        idle();
        // A decline records no agreement, so a new screen shows the dialog again.
        assertTrue("not agreed yet: asked again", ShadowDialog.getLatestDialog().isShowing());
        ((EditText) bind.findViewById(R.id.et_bind_weixin_realname)).setText("张三");
        ((EditText) bind.findViewById(R.id.et_bind_weixin_idcard)).setText("1101011990");
        // The ID number has only ten digits, so it is refused with a toast and the screen stays
        // open.
        bind.findViewById(R.id.btn_tv_bind_weixin_submit).performClick();
        idle();
        assertEquals("您输入的身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        // Nothing reached the backend: the user's idCard is still null.
        assertNull(BackendServer.state().tokens.get(app.getToken()).idCard);
    }
}
