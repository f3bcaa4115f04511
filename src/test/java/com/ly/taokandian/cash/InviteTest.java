/*
 * Drives the invitation screen's WebView by handing app-scheme links straight to its
 * WebViewClient, then checks what each link sets off: the clipboard, the share sheet with its
 * WeChat callback, the face-to-face screen's QR code, and the invite-code and mobile-binding
 * screens. Each test logs in first, so the app holds a user with an invite code and a token that
 * the backend state knows. The tests read and change that backend state directly (users, tokens,
 * captchas) to set up each case and to check what the app sent. A screen that a link starts is
 * only recorded by Robolectric, so the test builds it by hand from the recorded intent.
 */
package com.ly.taokandian.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.R;
import com.ly.taokandian.utils.WeiXinShareUtil;
import com.ly.taokandian.view.activity.FaceToFaceActivity;
import com.ly.taokandian.view.activity.InvitationActivity;
import com.ly.taokandian.view.activity.InviteCodeActivity;
import com.ly.taokandian.view.activity.my.BindMobileActivity;
import com.ly.taokandian.view.dialog.InviteShareDialog;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.backend.State;

/** The invite page's links copy the code, open the share sheet (WeChat picture share) and the face-to-face QR code. */
public class InviteTest extends AppTestBase {

    /**
     * The bare invite link opens the sheet, and after idling the newest dialog must be the share
     * dialog and must be showing. Callers open a new sheet for each option they tap.
     */
    private Dialog openSheet(WebViewClient page, WebView web) {
        page.shouldOverrideUrlLoading(web, "taokandian://com.ly/active_invite");
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof InviteShareDialog && sheet.isShowing());
        return sheet;
    }

    @Test
    public void invitePageCopiesTheCodeSharesAndShowsTheQrCode() throws Exception {
        login();
        String code = app.getUser_2().invite_code;
        InvitationActivity screen = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        WebView web = screen.findViewById(R.id.webView);
        WebViewClient page = shadowOf(web).getWebViewClient();

        // The copy link needs no idling: the clipboard already holds the code once the call
        // returns.
        page.shouldOverrideUrlLoading(web, "taokandian://com.ly/active_invite?tab=copy_code");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A one-element array lets the callback lambda set the flag, and await polls it while
        // running the looper.
        boolean[] shared = {false};
        WeiXinShareUtil.setNoticeServiceShareWX(() -> shared[0] = true);
        openSheet(page, web).findViewById(R.id.ll_wchat).performClick(); // friend mode 1 (picture); Moments' 0 shares nothing
        await(() -> shared[0]);

        // Tapping face-to-face only records an intent on the invitation screen, so the
        // FaceToFaceActivity is built from that intent to check what it shows.
        openSheet(page, web).findViewById(R.id.ll_face_to_face).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        FaceToFaceActivity face = Robolectric.buildActivity(FaceToFaceActivity.class, next).setup().get();
        assertEquals("我的邀请码：" + code, ((TextView) face.findViewById(R.id.tv_invite_code)).getText().toString());
        // The QR image is read back pixel by pixel and decoded with ZXing, so the test checks the
        // link the image encodes, not just that an image is there.
        Bitmap qr = ((BitmapDrawable) ((ImageView) face.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The decoded link must be the app's invite URL and must end in the user's code: a code X
        // gives a link ending in code=X.
        assertEquals(app.getInviteUrl(), link);
        assertTrue(link.endsWith("code=" + code));
    }

    /** The page's links to enter a friend's code (a wrong one is refused) and to bind a mobile with the code sent to it. */
    @Test
    public void invitePageBindsTheInviterAndAMobile() throws Exception {
        // The friend is created on the backend before the app logs in, so a valid inviter code
        // exists for the second submit.
        State s = BackendServer.state();
        State.User friend = s.login("friend", null, null, null);
        login();
        // The app user's backend record is found by the token the app holds; the later checks on
        // inviter and mobile read this same object, which the backend changes when the app binds.
        State.User me = s.tokens.get(app.getToken());
        InvitationActivity screen = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        WebView web = screen.findViewById(R.id.webView);
        // The page the WebView is given for the token the activity posts.
        String html = post(System.getProperty("tkd.invite.url") + System.currentTimeMillis(), "token=" + app.getToken());
        // The page fetched with this token must carry this user's code, so the links followed
        // below belong to the logged-in user.
        assertTrue(html.contains(me.inviteCode));

        InviteCodeActivity codes = Robolectric.buildActivity(InviteCodeActivity.class, follow(screen, web, html, "填写邀请码")).setup().get();
        ((EditText) codes.findViewById(R.id.et_invite_code)).setText("TK0");
        codes.findViewById(R.id.btn_invite_code_submit).performClick();
        // A code the backend does not know gets a toast, and the screen stays open for another
        // try.
        await(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(codes.isFinishing());
        ((EditText) codes.findViewById(R.id.et_invite_code)).setText(friend.inviteCode);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        codes.findViewById(R.id.btn_invite_code_submit).performClick();
        await(codes::isFinishing);
        assertEquals(friend.id, me.inviter);
        assertEquals(102, shadowOf(codes).getResultCode());

        BindMobileActivity mobile = Robolectric.buildActivity(BindMobileActivity.class, follow(screen, web, html, "绑定手机号")).setup().get();
        ((EditText) mobile.findViewById(R.id.et_mobile)).setText("13800000000");
        mobile.findViewById(R.id.tv_send_captcha).performClick();
        // The test reads the captcha from the backend state, not from a message, so it waits until
        // the backend has stored one for the number.
        await(() -> s.captchas.containsKey("13800000000"));
        ((EditText) mobile.findViewById(R.id.et_captcha)).setText(s.captchas.get("13800000000"));
        mobile.findViewById(R.id.btn_bind_mobile).performClick();
        await(mobile::isFinishing);
        assertEquals("13800000000", me.mobile);
    }

    /** Taps the page's link of that title; returns the screen it opens. */
    private static Intent follow(InvitationActivity screen, WebView web, String html, String title) {
        // The pattern captures the href of an anchor whose text begins with the title. The title
        // goes into the pattern as it is, so it must contain no regex metacharacters.
        Matcher a = Pattern.compile("href=\"(taokandian://[^\"]+)\">" + title + "<").matcher(html);
        assertTrue(title, a.find());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, a.group(1));
        // These links start their screens for a result, so the intent is taken from the for-result
        // record, not from the plain started-activity one.
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }
}
