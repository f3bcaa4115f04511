/*
 * Tests the withdrawal help screen: the open-WeChat link copies the account name to the clipboard
 * and opens a guide dialog. The guide's open button, with WeChat not installed under Robolectric,
 * shows a not-installed toast and closes the dialog; the feedback link then starts
 * FeedBackActivity.
 */
package com.ly.taokandian.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.R;
import com.ly.taokandian.view.activity.my.FeedBackActivity;
import com.ly.taokandian.view.activity.takecash.TiXianHelpActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Withdrawal help: WeChat service guide with the account copied, and the way to feedback. */
public class TiXianHelpTest extends AppTestBase {

    @Test
    public void copiesAccountGuidesToWeChatAndOpensFeedback() {
        TiXianHelpActivity help = Robolectric.buildActivity(TiXianHelpActivity.class).setup().get();
        help.findViewById(R.id.tv_open_weixin).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item must hold exactly the account name the user is told to search for.
        assertEquals("淘看点", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.btn_open).performClick();
        idle();
        assertEquals("微信没有安装！", ShadowToast.getTextOfLatestToast());
        assertFalse(guide.isShowing());

        // A second of looper time runs any delayed work left from the guide before the feedback
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        help.findViewById(R.id.tv_feed_back).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }
}
