package com.ly.taokandian.view.adapter.takecash;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.taokandian.R;
import com.ly.taokandian.model.takecash.GameTakeCashRecordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Payout records of the game withdrawals. Row 0 is the balance header that each page brings at
 * its index 0; the rows after it are the records.
 */
public class GameTakeCashRecordAdapter extends RecyclerView.Adapter<GameTakeCashRecordAdapter.ViewHolder> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_RECORD = 1;
    private final Context mContext;
    private final List<GameTakeCashRecordEntity.ListDTO> mData = new ArrayList<>();

    public GameTakeCashRecordAdapter(Context context) {
        mContext = context;
    }

    /**
     * The first page is taken whole. A later page replaces the header with its own, so the newest
     * balance shows, and appends its records.
     */
    public void setData(List<GameTakeCashRecordEntity.ListDTO> data) {
        if (data == null || data.isEmpty()) return;
        if (mData.isEmpty()) {
            mData.addAll(data);
        } else {
            mData.set(0, data.get(0));
            mData.addAll(data.subList(1, data.size()));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_RECORD;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEAD ? R.layout.item_game_take_cash_record_head : R.layout.item_game_take_cash_record;
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvMoney.setText(mData.get(position).getMoney());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMoney;

        ViewHolder(View itemView) {
            super(itemView);
            tvMoney = itemView.findViewById(R.id.tv_money);
        }
    }
}
