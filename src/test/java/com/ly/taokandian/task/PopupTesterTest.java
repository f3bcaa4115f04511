/*
 * Clicks each of the popup tester's nine window buttons, then checks that their dialogs show one
 * at a time. After each idle exactly one shown dialog must be visible. It is dismissed so the next
 * can appear, and all nine must be different objects. Finally, buttons 10 and 11 must start the
 * two withdrawal activities.
 */
package com.ly.taokandian.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.R;
import com.ly.taokandian.view.activity.TestActivity;
import com.ly.taokandian.view.activity.takecash.FullWithdrawalActivity;
import com.ly.taokandian.view.activity.takecash.TakeCash2Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PopupTesterTest extends AppTestBase {

    @Test
    public void eachButtonOpensItsWindowOneAtATime() {
        login();
        TestActivity tester = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The array order is the click order, and its length sets how many dismiss rounds follow.
        int[] windows = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8, R.id.btn9};
        for (int id : windows) {
            tester.findViewById(id).performClick();
            idle(); // Butter Knife takes one click a frame
        }
        List<Dialog> seen = new ArrayList<>();
        for (int i = 0; i < windows.length; i++) {
            idle();
            List<Dialog> showing = new ArrayList<>();
            // getShownDialogs also returns dialogs that were dismissed, so only those still
            // showing are counted.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) showing.add(d);
            }
            assertEquals("window " + (i + 1), 1, showing.size());
            seen.add(showing.get(0));
            showing.get(0).dismiss();
        }
        // Nine distinct dialogs prove that each round released a new window, rather than the same
        // one showing again.
        assertEquals(windows.length, seen.stream().distinct().count());

        tester.findViewById(R.id.btn10).performClick();
        idle();
        assertEquals(FullWithdrawalActivity.class.getName(), shadowOf(tester).getNextStartedActivity().getComponent().getClassName());
        tester.findViewById(R.id.btn11).performClick();
        assertEquals(TakeCash2Activity.class.getName(), shadowOf(tester).getNextStartedActivity().getComponent().getClassName());
    }
}
