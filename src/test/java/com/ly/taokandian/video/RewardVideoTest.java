package com.ly.taokandian.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.ly.taokandian.R;
import com.ly.taokandian.view.activity.my.BindWeixinActivity;
import com.windmill.sdk.models.AdInfo;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/** The reward video behind the floating timer's red envelope plays to its end, rewards and closes. */
public class RewardVideoTest extends VideoTestBase {
    private Dialog shown(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        return null;
    }

    private long reports(String what) {
        return BackendServer.state().reports.stream().filter(r -> what.equals(r.get("report"))).count();
    }

    /** Watches the home feed to the red envelope (one round with a day's first envelope after one) and opens it. */
    private Dialog openEnvelope() {
        View envelope = floating.findViewById(R.id.iv_red_envelope);
        assertFalse(envelope.isShown());
        watchARound();
        await(envelope::isShown);
        assertEquals(0, rewards()); // the envelope's round pays nothing itself
        envelope.performClick();
        await(() -> shown(R.id.btn_open) != null);
        return shown(R.id.btn_open);
    }

    @Test
    public void theRedEnvelopeRewardVideoRewardsAndCloses() throws Exception {
        BackendServer.state().redPerDay = 1;
        reloadConfig();
        login();
        post(BackendServer.base() + "auth/binding/weixin", "token=" + app.getToken() + "&realName=张三&idCard=110101199001011234");
        login(); // again: the user now has the real-name binding
        await(() -> app.getUser_2().weixin_id_card != null);
        openHome();
        Dialog packet = openEnvelope();
        AdInfo.setECPM("2500000"); // the video earns 2500 (eCPM / 1000), which the app reports as its value
        packet.findViewById(R.id.btn_open).performClick();
        await(() -> reports("taskAdCash") == 1);
        Map<String, String> cash = BackendServer.state().reports.stream().filter(r -> "taskAdCash".equals(r.get("report"))).findFirst().get();
        assertEquals(user.id, cash.get("user"));
        assertEquals("2500", cash.get("cash"));
        await(() -> !packet.isShowing());
        assertTrue(floating.getRewardTimerView().isShown());
    }

    @Test
    public void withoutRealNameTheEnvelopeAsksForItAndPlaysNoAd() {
        BackendServer.state().redPerDay = 1;
        reloadConfig();
        openHome();
        Dialog packet = openEnvelope();
        packet.findViewById(R.id.btn_open).performClick();
        idle();
        assertTrue(packet.isShowing());
        assertNull(shown(R.id.btn_confirm));
        packet.findViewById(R.id.btn_close).performClick(); // the real-name prompt waits behind the packet
        await(() -> shown(R.id.btn_confirm) != null);
        shown(R.id.btn_confirm).findViewById(R.id.btn_confirm).performClick();
        assertEquals(BindWeixinActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, reports("taskAdCash"));
    }
}
