/*
 * The personalised-ads switch on PrivacyPolicyActivity starts checked; turning it off turns
 * personalised ads off in the WindMillAd SDK. A fresh activity then shows the switch off, so the
 * choice outlives the first activity, and turning it on again restores both.
 */
package com.ly.taokandian.my;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.R;
import com.ly.taokandian.view.activity.my.PrivacyPolicyActivity;
import com.windmill.sdk.WindMillAd;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The personalised-ads switch is kept and reaches the ad SDK. */
public class PrivacyPolicyTest extends AppTestBase {

    @Test
    public void switchOffReachesAdSdkAndIsKept() {
        Switch swt = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get().findViewById(R.id.swt_checkin_remind);
        assertTrue(swt.isChecked());
        swt.performClick();
        assertFalse(WindMillAd.sharedAds().isPersonalizedAdvertisingOn());

        // A new activity must read the stored setting, not the first activity's view state.
        swt = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get().findViewById(R.id.swt_checkin_remind);
        assertFalse(swt.isChecked());
        swt.performClick();
        assertTrue(WindMillAd.sharedAds().isPersonalizedAdvertisingOn());
    }
}
