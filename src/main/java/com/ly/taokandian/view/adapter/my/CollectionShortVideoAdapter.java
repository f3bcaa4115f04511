/*
 * Binds each VideoEntity of the caller's list to a row with a cover, a title and, in history mode,
 * a watch time. A row tap and the clear button each report the row's entity to their own listener,
 * if one is set. Subclasses change only the row layout, through getItemLayout.
 */
package com.ly.taokandian.view.adapter.my;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ly.taokandian.R;
import com.ly.taokandian.model.VideoEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the liked or watched short videos. The list is the caller's own, so its changes show
 * after notifyDataSetChanged. In history mode each row also shows when it was watched.
 */
public class CollectionShortVideoAdapter extends RecyclerView.Adapter<CollectionShortVideoAdapter.ViewHolder> {

    private final Activity mContext;
    private final List<VideoEntity> mData;
    private final boolean isHistory;
    private OnItemClickListener onItemClickListener;
    private OnBtnClickListener onBtnClickListener;

    public CollectionShortVideoAdapter(Activity context, List<VideoEntity> data, boolean isHistory) {
        mContext = context;
        mData = data;
        this.isHistory = isHistory;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    protected int getItemLayout() {
        return R.layout.item_collection_short_video;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout comes from getItemLayout, so a subclass's row is inflated here with no other
        // change.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The entity is captured for the click listeners, so they report the entity bound here
        // even if the list changes later.
        final VideoEntity entity = mData.get(position);
        holder.tvTitle.setText(entity.getTitle());
        Glide.with(mContext).load(entity.getCover()).into(holder.ivCover);
        holder.tvTime.setVisibility(isHistory ? View.VISIBLE : View.GONE);
        if (isHistory) {
            // saveTime is taken as milliseconds since the epoch and shown as month-day hour:minute
            // in the device's time zone.
            holder.tvTime.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(entity.saveTime)));
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so it follows moves since binding, and it is -1
            // (NO_POSITION) if the row was removed meanwhile.
            if (onItemClickListener != null) onItemClickListener.OnItemClick(holder.getAdapterPosition(), entity);
        });
        // The button reports its own view id in place of a position.
        holder.btnClear.setOnClickListener(v -> {
            if (onBtnClickListener != null) onBtnClickListener.onBtnClick(v.getId(), entity);
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as no rows.
        return mData == null ? 0 : mData.size();
    }

    public interface OnItemClickListener {
        /**
         * Gets the adapter position at the time of the click and the row's entity.
         */
        void OnItemClick(int position, VideoEntity data);
    }

    public interface OnBtnClickListener {
        /**
         * viewId is the clear button's id, the same for every row, so data is what tells the rows
         * apart.
         */
        void onBtnClick(int viewId, VideoEntity data);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvTime;
        View btnClear;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            btnClear = itemView.findViewById(R.id.btn_iv_collection_clear);
        }
    }
}
