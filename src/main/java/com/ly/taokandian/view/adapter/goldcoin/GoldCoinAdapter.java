/*
 * Holds the coin log rows in its own list and shows each one with its title, time and amount.
 * setData only ever adds, inserting the new rows after the old ones.
 */
package com.ly.taokandian.view.adapter.goldcoin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.taokandian.R;
import com.ly.taokandian.model.goldcoin.RewardLogEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The coin log: each page from GoldCoinActivity is appended below the rows already shown.
 */
public class GoldCoinAdapter extends RecyclerView.Adapter<GoldCoinAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Owned by the adapter; the lists passed to setData are copied in, not kept.
     */
    private final List<RewardLogEntity.RewardLog> mData = new ArrayList<>();

    public GoldCoinAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<RewardLogEntity.RewardLog> data) {
        // A null or empty page changes nothing.
        if (data == null || data.isEmpty()) return;
        int start = mData.size();
        mData.addAll(data);
        // For example, 20 rows then a page of 10: mData grows to 30 and rows 20 to 29 are
        // announced as inserted, so the old rows are not redrawn.
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_gold_coin, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RewardLogEntity.RewardLog log = mData.get(position);
        holder.tvTitle.setText(log.title);
        holder.tvTime.setText(log.create_time);
        // Positive amounts get a plus sign and the others print as they are: 5 gives "+5", -3
        // gives "-3", 0 gives "0".
        holder.tvNum.setText(log.num > 0 ? "+" + log.num : String.valueOf(log.num));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvNum;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvNum = itemView.findViewById(R.id.tv_num);
        }
    }
}
