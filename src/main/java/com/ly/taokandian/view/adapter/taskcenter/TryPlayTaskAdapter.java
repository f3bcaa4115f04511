/*
 * Shows a fixed list of three steps, each labelled with its number and marked done or not by
 * comparing its index with the stored status; updateTaskStatus redraws all three.
 */
package com.ly.taokandian.view.adapter.taskcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ly.taokandian.R;

/**
 * The steps of a try-play task. The status from TryPlayTaskViewHolder counts the steps done: 0
 * none, 1 downloaded, 2 installed, 3 opened.
 */
public class TryPlayTaskAdapter extends RecyclerView.Adapter<TryPlayTaskAdapter.ViewHolder> {

    /**
     * The row count comes from this array, so binding never indexes past its end.
     */
    private static final String[] STEPS = {"下载应用", "安装应用", "打开试玩"};
    private final Context mContext;
    private int taskStatus;

    public TryPlayTaskAdapter(Context context) {
        mContext = context;
    }

    public void updateTaskStatus(int status) {
        taskStatus = status;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_try_play_task, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Example: status 2 marks steps 1 and 2 done and step 3 open; any status of 3 or more
        // marks all three done, and 0 or less marks none.
        boolean done = position < taskStatus;
        // Positions start at 0, so labels are numbered from 1, as in 1.下载应用.
        holder.tvStep.setText((position + 1) + "." + STEPS[position]);
        holder.tvState.setText(done ? "已完成" : "未完成");
    }

    @Override
    public int getItemCount() {
        return STEPS.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvStep;
        TextView tvState;

        ViewHolder(View itemView) {
            super(itemView);
            tvStep = itemView.findViewById(R.id.tv_step);
            tvState = itemView.findViewById(R.id.tv_state);
        }
    }
}
