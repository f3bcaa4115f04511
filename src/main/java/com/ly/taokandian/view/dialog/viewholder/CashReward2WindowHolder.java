/*
 * Shows a cash reward popup. When started, it fills the amount text from the data map's "cash"
 * entry, formatted by MoneyUtils.toYuan with a plus sign and a yuan suffix. After the 2000 delay
 * given to RxTimer, it reports click code 0 to the listener if one is set.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ly.taokandian.R;
import com.ly.taokandian.utils.MoneyUtils;
import com.ly.taokandian.utils.RxTimer;

import java.util.Map;

public class CashReward2WindowHolder extends BaseHolder<Integer> {

    public static final String PARAM_CASH = "cash";
    public static final String PARAM_NUM = "num";

    View vCash;
    TextView tvCash;

    public CashReward2WindowHolder(Context context, Map<String, Object> data) {
        super(context, data);
    }

    @Override
    public int initView() {
        return R.layout.pop_cash_reward2;
    }

    @Override
    public void startAction() {
        Map<String, Object> data = getData();
        // If the map or the key is missing, the amount keeps its layout text; the cast needs an
        // Integer value.
        if (data!=null && data.containsKey(PARAM_CASH)){
            tvCash.setText("+"+ MoneyUtils.toYuan((Integer) data.get(PARAM_CASH)) +"元");
        }

        RxTimer rxTimer = new RxTimer();
        // The timer is started even when no listener is set; the listener is checked only when it
        // fires.
        rxTimer.timer(2000, aLong -> {
            if (getListener() != null) {
                getListener().onClick(0);
            }
        });
    }
}
