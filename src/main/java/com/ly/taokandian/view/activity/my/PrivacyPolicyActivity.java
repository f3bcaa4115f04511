/*
 * Lets the user turn a personalization setting on or off. The switch starts from the stored
 * SP_PRIVACY_POLICY flag, and each change saves the flag, shows a toast and passes the value to
 * WindMillAd's personalized-advertising setting.
 */
package com.ly.taokandian.view.activity.my;

import android.widget.Switch;

import com.blankj.utilcode.util.ToastUtils;
import com.ly.taokandian.R;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.view.activity.BaseActivity;
import com.windmill.sdk.WindMillAd;

public class PrivacyPolicyActivity extends BaseActivity {
    @Override
    public int getContextView() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    public String setTitle() {
        return "隐私设置";
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Switch switchRenwu = findViewById(R.id.swt_checkin_remind);
        // With nothing stored yet the default is true, so the switch starts on.
        switchRenwu.setChecked(SharedPreferencesUtil.getData(PrivacyPolicyActivity.this, "SP_PRIVACY_POLICY", true));

        switchRenwu.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferencesUtil.saveData(PrivacyPolicyActivity.this, "SP_PRIVACY_POLICY", isChecked);
            if (isChecked) {
                ToastUtils.b("个性化推送信息已打开");
            } else {
                ToastUtils.b("个性化推送信息已关闭");
            }
            // The ad SDK is updated on every toggle, after the preference has been saved.
            WindMillAd.sharedAds().setPersonalizedAdvertisingOn(isChecked);
        });

    }
}
