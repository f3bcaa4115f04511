/*
 * Dialog content for a lottery win: startAction puts a fixed amount into tvCash and attaches a
 * vertical list backed by a CashRewardAdapter, and onClick forwards clicked view ids to the
 * holder's listener.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ly.taokandian.R;
import com.ly.taokandian.view.adapter.CashRewardAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * 抽奖中奖弹窗
 */
public class LotteryDrawRewardViewHolder extends BaseHolder<Integer> {

    RecyclerView mRecyclerView;
    TextView tvCash;

    private CashRewardAdapter mCashRewardAdapter;

    public LotteryDrawRewardViewHolder(Context context, Map<String, Object> data) {
        super(context, data);
    }

    @Override
    public int initView() {
        return R.layout.dialog_lottery_draw_reward;
    }

    @Override
    public void startAction() {

        // The amount shown is the fixed text 9.01, not a value read from the data map.
        tvCash.setText("9.01");

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);

        // The adapter starts with an empty list, so the list shows no rows at this point.
        mCashRewardAdapter = new CashRewardAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(mCashRewardAdapter);
    }

    public void onClick(View view) {
        if (getListener() != null) {
            getListener().onClick(view.getId());
        }
    }
}
