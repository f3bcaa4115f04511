/*
 * Shows task entry rows, each with a title, a description, an icon loaded by Glide and a valuation
 * label. setmData swaps in a new list and rebinds every row. onBindViewHolder skips null entries
 * and decides icon loading and label visibility per row. Each row has a click listener attached
 * that performs no action.
 */
package com.ly.taokandian.view.adapter.taskcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ly.taokandian.R;
import com.ly.taokandian.model.taskcenter.TaskEntity;

import java.util.List;

public class RuKouAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * Null until setmData is first called. Until then getItemCount returns 0, so no row is bound.
     */
    List<TaskEntity> mData;

    public RuKouAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, and rebinds every row.
     */
    public void setmData(List<TaskEntity> data){
        mData = data;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RuKouViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_taskcentrt_rukou, parent, false));

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // The cast holds because onCreateViewHolder builds only RuKouViewHolder.
            RuKouViewHolder viewHolder = (RuKouViewHolder) holder;
           final TaskEntity info = mData.get(position);
            if (info != null) {
                viewHolder.tvRukouTitle.setText("" + info.task_name);
                viewHolder.tvRukouDes.setText("" + info.task_detail);
                // When the icon is empty, any Glide request on the view is cleared, so a reused
                // holder stops showing the previous entry's image.
                if (!TextUtils.isEmpty(info.icon)) {
                    Glide.with(mContext)
                            .load(info.icon)
                            .into(viewHolder.imgRukou);
                } else {
                    Glide.with(mContext).clear(viewHolder.imgRukou);
                }
                // The valuation label shows only when redirect_type is 1 and channel is 5
                // together. Every other row hides it, which also resets reused holders.
                if (info.redirect_type == 1&&info.channel==5){
                    viewHolder.tvValuation.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvValuation.setVisibility(View.GONE);
                }
                viewHolder.rlRukou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // entry clicks are not handled
                    }
                });


            }
        }

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 :mData.size();
    }


    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. Its views are
     * bound by id through ButterKnife.
     */
    class RuKouViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_rukou)
        ImageView imgRukou;
        @BindView(R.id.tv_rukou_title)
        TextView tvRukouTitle;
        @BindView(R.id.tv_rukou_des)
        TextView tvRukouDes;
        @BindView(R.id.rl_rukou)
        RelativeLayout rlRukou;
        @BindView(R.id.tv_valuation)
        TextView tvValuation;

        public RuKouViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
