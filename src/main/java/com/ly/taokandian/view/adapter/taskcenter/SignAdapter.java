/*
 * Draws one check-in cell per reward in the list. setSignDay replaces the rewards, while update
 * changes only the progress; both redraw every cell. Each bind works out from todaySign and
 * totalDays whether its cell is signed and whether it is today.
 */
package com.ly.taokandian.view.adapter.taskcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.taokandian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The check-in week: one cell per day with its coin reward. The first totalDays cells are signed;
 * today is the last signed cell once today_sign is 1, else the first unsigned one.
 */
public class SignAdapter extends RecyclerView.Adapter<SignAdapter.ViewHolder> {

    private final Context mContext;
    private final List<Integer> mRewards = new ArrayList<>();
    private int todaySign;
    private int totalDays;

    public SignAdapter(Context context) {
        mContext = context;
    }

    /**
     * Rewards are copied; null gives an empty row with no cells.
     */
    public void setSignDay(List<Integer> rewards, int todaySign, int totalDays) {
        mRewards.clear();
        if (rewards != null) mRewards.addAll(rewards);
        update(todaySign, totalDays);
    }

    /**
     * Every cell is redrawn because a change of totalDays moves both the signed range and the
     * today marker.
     */
    public void update(int todaySign, int totalDays) {
        this.todaySign = todaySign;
        this.totalDays = totalDays;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sign, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        boolean signed = position < totalDays;
        // Example: with totalDays 3 and todaySign 1, position 2 is today and already signed; with
        // todaySign 0, position 3 is today and is the next to sign.
        int today = todaySign == 1 ? totalDays - 1 : totalDays;
        holder.tvDay.setText(position == today ? "今天" : (position + 1) + "天");
        // Signed cells hide their reward and the others show it as +N, so the rewards list needs
        // an entry for each position.
        holder.tvReward.setText(signed ? "已签" : "+" + mRewards.get(position));
        // The selected state carries the signed flag to the cell's view, for drawables that react
        // to it.
        holder.itemView.setSelected(signed);
    }

    @Override
    public int getItemCount() {
        return mRewards.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvReward;
        TextView tvDay;

        ViewHolder(View itemView) {
            super(itemView);
            tvReward = itemView.findViewById(R.id.tv_sign_reward);
            tvDay = itemView.findViewById(R.id.tv_sign_day);
        }
    }
}
