package com.ly.taokandian.view.dialog.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ly.taokandian.R;

import java.util.Locale;
import java.util.Map;

/**
 * The coin reward popup of the task screen, in its normal or double layout. Data: "title",
 * "reward" (coins won) and "coin" (the new total). The close and double buttons report their view
 * ids to the listener.
 */
public class RewardWindowHolder extends BaseHolder<Integer> {

    TextView tvPopupwindowRewardMycoin;
    TextView tvPopupwindowRewardClose;
    TextView tvPopupwindowReward;
    TextView tvPopupwindowRewardStep;
    TextView tvTitle;

    public RewardWindowHolder(Context context, Map<String, Object> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public int initView() {
        return R.layout.popupwindow_reward_normal;
    }

    @Override
    public void startAction() {
        Map<String, Object> data = getData();
        tvTitle.setText(String.valueOf(data.get("title")));
        tvPopupwindowReward.setText(String.format(Locale.US, "+%s金币", data.get("reward")));
        tvPopupwindowRewardMycoin.setText(String.format(Locale.US, "我的金币：%s", data.get("coin")));
    }

    public void onViewClicked(View view) {
        if (getListener() != null) {
            getListener().onClick(view.getId());
        }
    }
}
