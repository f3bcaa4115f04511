/*
 * Feeds a channel's list of TempVideoEntity items, each shown either as a hosted native ad view or
 * as a title row. The list is the adapter's own copy: setVideoEntityList replaces it and tells
 * RecyclerView which rows changed. updateVideo and deleteItem change one row and ignore a position
 * out of range.
 */
package com.ly.taokandian.view.adapter.shortvideo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ly.taokandian.R;
import com.ly.taokandian.model.TempVideoEntity;
import com.ly.taokandian.model.VideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel's feed: type 2 items show their native ad view, the others the title of their Baidu
 * item or video.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any type other than 2 uses view type 1, the title row.
     */
    private static final int TYPE_AD = 2;
    private final Context mContext;
    private final List<TempVideoEntity> mData = new ArrayList<>();

    /** The list pages pass false for isDetail. */
    public VideoAdapter(Context context, boolean isDetail) {
        mContext = context;
    }

    /**
     * Replaces the rows with list. With notifyAll every row is redrawn, else only those from
     * start on, and rows past the old end are inserted or removed.
     */
    public void setVideoEntityList(List<TempVideoEntity> list, boolean notifyAll, int start) {
        // The old size is taken before clearing, since the notify calls compare it with the new
        // one.
        int oldCount = mData.size();
        mData.clear();
        if (list != null) mData.addAll(list);
        if (notifyAll) notifyDataSetChanged();
        else {
            // For example, 10 old rows, 15 new and start 8 change rows 8 and 9 and insert 10 to
            // 14; 10 old, 6 new and start 2 change rows 2 to 5 and remove 6 to 9.
            notifyItemRangeChanged(start, Math.min(oldCount, mData.size()) - start);
            if (mData.size() > oldCount) notifyItemRangeInserted(oldCount, mData.size() - oldCount);
            else if (mData.size() < oldCount) notifyItemRangeRemoved(mData.size(), oldCount - mData.size());
        }
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void updateVideo(int position, VideoEntity videoEntity) {
        if (position < 0 || position >= mData.size()) return;
        // The row keeps its place and type; only the video inside its TempVideoEntity is swapped
        // before the redraw.
        mData.get(position).setVideoEntity(videoEntity);
        notifyItemChanged(position);
    }

    public void deleteItem(int position) {
        if (position < 0 || position >= mData.size()) return;
        mData.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType() == TYPE_AD ? TYPE_AD : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_AD) return new AdViewHolder(inflater.inflate(R.layout.item_channel_video_ad, parent, false));
        return new VideoViewHolder(inflater.inflate(R.layout.item_channel_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TempVideoEntity entity = mData.get(position);
        if (holder instanceof AdViewHolder) {
            FrameLayout container = ((AdViewHolder) holder).flAd;
            // An item with no ad entity, or an ad without a view, leaves the container empty.
            View adView = entity.getAdNativeTempEntity() == null ? null : entity.getAdNativeTempEntity().getView();
            // A recycled holder may still hold an earlier row's ad, so the container is emptied
            // first.
            container.removeAllViews();
            if (adView != null) {
                // A view may have only one parent, so an ad still attached elsewhere, such as in
                // an earlier holder, is detached before it is added here.
                if (adView.getParent() != null) ((ViewGroup) adView.getParent()).removeView(adView);
                container.addView(adView);
            }
        } else {
            // The title comes from the video when there is one, else from the getBaiduVideoEntity
            // item, else it is empty.
            String title = entity.getVideoEntity() != null ? entity.getVideoEntity().getTitle()
                    : entity.getBaiduVideoEntity() != null ? entity.getBaiduVideoEntity().getTitle() : "";
            ((VideoViewHolder) holder).tvTitle.setText(title);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        VideoViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {
        FrameLayout flAd;

        AdViewHolder(View itemView) {
            super(itemView);
            flAd = itemView.findViewById(R.id.fl_ad);
        }
    }
}
