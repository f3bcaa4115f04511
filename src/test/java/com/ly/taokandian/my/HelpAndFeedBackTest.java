/*
 * Tests the help web page and the feedback form. Logged in, HelpAndFeedBackActivity loads the URL
 * given in its URL extra and shows a feedback link that starts FeedBackActivity, whose submit
 * sends the text to the backend, where it is kept in state.reports. Logged out and with no URL,
 * the help screen shows the empty status and hides the link, and feedback of only spaces is
 * refused before anything is sent.
 */
package com.ly.taokandian.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.R;
import com.ly.taokandian.view.activity.my.FeedBackActivity;
import com.ly.taokandian.view.activity.my.HelpAndFeedBackActivity;
import com.ly.taokandian.widget.MultipleStatusView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** The help page and feedback sent to the backend. */
public class HelpAndFeedBackTest extends AppTestBase {

    @Test
    public void showsHelpPageAndSendsFeedback() {
        login();
        // The page URL is built on the backend's base address, so the web view's last loaded URL
        // can be compared exactly.
        String url = BackendServer.base() + "h5/help.html";
        HelpAndFeedBackActivity help = Robolectric.buildActivity(HelpAndFeedBackActivity.class,
                new Intent(app, HelpAndFeedBackActivity.class).putExtra(HelpAndFeedBackActivity.URL, url)).setup().get();
        assertEquals(url, shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, help.findViewById(R.id.tv_feed_back).getVisibility());
        help.findViewById(R.id.tv_feed_back).performClick();
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), next.getComponent().getClassName());

        // The feedback screen is built from the intent the help screen started, so it gets the
        // same extras the app would pass.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, next).setup().get();
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("提现一直审核中");
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        // Submitting is asynchronous; the screen finishing marks that the backend answered.
        await(feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // Each report the backend receives is kept as a map of its fields; get(0) fails the test
        // if none was sent.
        Map<String, String> sent = BackendServer.state().reports.get(0);
        assertEquals("feedback", sent.get("report"));
        assertEquals(app.getUser_2().id, sent.get("user"));
        assertEquals("提现一直审核中", sent.get("content"));
    }

    @Test
    public void noPageNoFeedbackWhenLoggedOutAndNoBlankFeedback() {
        // No login and no URL extra: the help screen has nothing to load.
        HelpAndFeedBackActivity help = Robolectric.buildActivity(HelpAndFeedBackActivity.class).setup().get();
        assertEquals(MultipleStatusView.STATUS_EMPTY, ((MultipleStatusView) help.findViewById(R.id.multipleStatusView)).getViewStatus());
        assertEquals(View.GONE, help.findViewById(R.id.tv_feed_back).getVisibility());

        login();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("   ");
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        idle();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertTrue(BackendServer.state().reports.isEmpty());
    }
}
