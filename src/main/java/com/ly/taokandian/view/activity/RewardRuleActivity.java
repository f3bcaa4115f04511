package com.ly.taokandian.view.activity;

import android.widget.TextView;

import com.ly.taokandian.R;
import com.ly.taokandian.model.newuser.RedPackRewardEntity;
import com.ly.taokandian.utils.SharedPreferencesUtil;

import java.util.Locale;

/**
 * The coin rules of the video pages, from the video config the init response stored, and today's
 * video coins; "coin details" opens GoldCoinActivity. Views are bound by RewardRuleActivity_ViewBinding.
 */
public class RewardRuleActivity extends BaseActivity {

    TextView tvShortVideoRule;
    TextView tvSmallVideoRule;
    TextView tvTodayReward;
    TextView tvRewardHelp;

    @Override
    public int getContextView() {
        return R.layout.activity_reward_rule;
    }

    @Override
    public String setTitle() {
        return "奖励规则";
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        tvTodayReward.setText(String.format(Locale.US, "今日看视频已得%d金币", RedPackRewardEntity.getInstance().getVideoReward()));
        tvSmallVideoRule.setText(rule("小视频", "SMALL"));
        tvShortVideoRule.setText(rule("短视频", "SHORT"));
        tvRewardHelp.setText("奖励以到账金币为准，金币可在“我的”中提现。");
    }

    /** e.g. "小视频：每看满10秒得10-50金币，每天最多20次", from SMALL_LOAD_SEC, SMALL_COIN_MIN/MAX, SMALL_DAY_TIMES. */
    private String rule(String name, String prefix) {
        return String.format(Locale.US, "%s：每看满%d秒得%d-%d金币，每天最多%d次", name,
                SharedPreferencesUtil.getData(this, prefix + "_LOAD_SEC", 0),
                SharedPreferencesUtil.getData(this, prefix + "_COIN_MIN", 0),
                SharedPreferencesUtil.getData(this, prefix + "_COIN_MAX", 0),
                SharedPreferencesUtil.getData(this, prefix + "_DAY_TIMES", 0));
    }

    void jumpActivity() {
        startActivity(GoldCoinActivity.class);
    }
}
