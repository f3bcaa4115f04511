/*
 * Screen of test buttons, each of which opens one reward or withdrawal popup or starts one of two
 * withdrawal screens. onClick maps the ids btn1 to btn11 to these actions. Every popup helper
 * builds a non-cancelable window around one view holder, with a callback that returns true, and
 * passes it to the shared PopUpWindowUtil instance through insertPop with false. The
 * direct-withdrawal popup gets a cash value read from shared preferences, the error popup gets an
 * empty map, and the rest get null.
 */
package com.ly.taokandian.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.ly.taokandian.R;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.utils.SharedPreferencesUtil;
import com.ly.taokandian.view.activity.takecash.FullWithdrawalActivity;
import com.ly.taokandian.view.activity.takecash.TakeCash2Activity;
import com.ly.taokandian.view.dialog.PopUpWindowUtil;
import com.ly.taokandian.view.dialog.viewholder.CashExperienceRewardWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.CashRewardViewHolder;
import com.ly.taokandian.view.dialog.viewholder.DirectWithdrawalErrorWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.DirectWithdrawalWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.ExperienceRewardWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.ExperienceTaskRewardWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.LevelUpgradeSuccWindowHolder;
import com.ly.taokandian.view.dialog.viewholder.LotteryDrawRewardViewHolder;
import com.ly.taokandian.view.dialog.viewholder.TakeCashWindowHolder;

import java.util.HashMap;
import java.util.Map;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Applies this activity's ButterKnife bindings to the layout just set.
        ButterKnife.bind(this);
    }

    /**
     * Ids other than btn1 to btn11 match no case and do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn1:
                showCashRewardWindow(this);
                break;

            case R.id.btn2:
                showLotteryDrawRewardWindow(this);
                break;

            case R.id.btn3:
                showExperienceTaskRewardWindow(this);
                break;

            case R.id.btn4:
                showExperienceRewardWindow(this);
                break;

            case R.id.btn5:
                showCashExperienceRewardWindow(this);
                break;

            case R.id.btn6:
                showDirectWithdrawalWindow(this);
                break;

            case R.id.btn7:
                showDirectWithdrawalErrorWindow(this);
                break;

            case R.id.btn8:
                showLevelUpgradeSuccWindow(this);
                break;

            case R.id.btn9:
                showTakeCashWindow(this);
                break;

            case R.id.btn10:
                // btn10 and btn11 start screens instead of showing popups.
                startActivity(new Intent(this, FullWithdrawalActivity.class));
                break;

            case R.id.btn11:
                startActivity(new Intent(this, TakeCash2Activity.class));
                break;
        }
    }

    private void showTakeCashWindow(Context context) {
        // The context is cast to Activity, so callers must pass an Activity; every call in onClick
        // passes this.
        PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder((Activity) context).
                setCancelable(false)
                .create(new TakeCashWindowHolder(context, null), integer -> {
                    return true;
                });
        // The window is handed to the shared PopUpWindowUtil singleton rather than shown directly;
        // every helper passes false here.
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }

    private void showLevelUpgradeSuccWindow(Context context) {
        PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder((Activity) context).
                setCancelable(false)
                .create(new LevelUpgradeSuccWindowHolder(context, null), integer -> {
                    return true;
                });
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }

    private void showDirectWithdrawalErrorWindow(Context context) {
        PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder((Activity) context).
                setCancelable(false)
                .create(new DirectWithdrawalErrorWindowHolder(context, new HashMap<>()), integer -> {
                    return true;
                });
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }

    private void showDirectWithdrawalWindow(Context context) {
        // 0 is passed as the default; the cast requires the stored value to be an Integer,
        // otherwise it throws ClassCastException.
        Integer trigger_good_id_cash = (Integer) SharedPreferencesUtil.getData(TaoApplication.getInstance(), "trigger_good_id_cash", 0);

        Map<String, Object> map = new HashMap<>();
        // The value goes under "cash" as the holder's only input.
        map.put("cash", trigger_good_id_cash);
        PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder((Activity) context).
                setCancelable(false)
                .create(new DirectWithdrawalWindowHolder(context, map), integer -> {
                    return true;
                });
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }

    private void showCashExperienceRewardWindow(Context context) {
        PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder((Activity) context).
                setCancelable(false)
                .create(new CashExperienceRewardWindowHolder(context, null), integer -> {
                    return true;
                });
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }

    private void showExperienceRewardWindow(Context context) {
        PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder((Activity) context).
                setCancelable(false)
                .create(new ExperienceRewardWindowHolder(context, null), integer -> {
                    return true;
                });
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }

    private void showExperienceTaskRewardWindow(Context context) {
        PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder((Activity) context).
                setCancelable(false)
                .create(new ExperienceTaskRewardWindowHolder(context, null), integer -> {
                    return true;
                });
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }

    private void showLotteryDrawRewardWindow(Context context) {
        PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder((Activity) context).
                setCancelable(false)
                .create(new LotteryDrawRewardViewHolder(context, null), integer -> {
                    return true;
                });
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }

    private void showCashRewardWindow(Context context) {
        PopUpWindowUtil.PopUpWindow window = new PopUpWindowUtil.Builder((Activity) context).
                setCancelable(false)
                .create(new CashRewardViewHolder(context, null), integer -> {
                    return true;
                });
        PopUpWindowUtil.getInstance().insertPop(window, false);
    }
}
