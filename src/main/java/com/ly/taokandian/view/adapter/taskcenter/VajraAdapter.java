/*
 * Shows a list of VajraEntity items in a RecyclerView, one item_vajra row each, with a title and
 * an icon loaded through Glide from the image path parsed out of the entity's file JSON. setData
 * supplies the list, getItemCount sizes the adapter from it and onBindViewHolder reads it by
 * position. A tap on a row passes that row's entity to the listener given to
 * setOnItemClickListener, if one is set.
 */
package com.ly.taokandian.view.adapter.taskcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.bf;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.ly.taokandian.R;
import com.ly.taokandian.model.FileEntity;
import com.ly.taokandian.model.taskcenter.VajraEntity;
import com.ly.taokandian.utils.GsonUtils;

import java.util.List;

public class VajraAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<VajraEntity> mData;
    private OnItemClickListener mOnItemClickListener;

    public VajraAdapter(Context context){
        this.mContext = context;
    }

    /**
     * Keeps the caller's list by reference and does not notify the RecyclerView, so the caller has
     * to trigger a refresh after handing in a new list.
     */
    public void setData(List<VajraEntity> data){
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vajra, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final VajraEntity entity = mData.get(position);
        // the file field holds a JSON-encoded FileEntity with the icon path
        if(!bf.a((CharSequence) entity.getFile())){
            FileEntity fileEntity = GsonUtils.convertObj(entity.getFile(), FileEntity.class);
            Glide.with(mContext)
                    .load(fileEntity.getImgPath())
                    .apply(new RequestOptions().centerCrop())
                    .into(viewHolder.ivCoin);
        } else {
            // Rows are recycled, so without clearing, a reused row would keep the icon of an
            // earlier entity or receive it late from a still-pending load.
            Glide.with(mContext).clear(viewHolder.ivCoin);
        }
        viewHolder.tvTitle.setText(entity.getTitle());
        // A fresh listener is set on every bind so that a recycled row reports the entity it now
        // shows, captured as the final local rather than looked up by position at click time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener registered after the
                // rows were bound still receives taps.
                if(mOnItemClickListener !=null){
                    mOnItemClickListener.onItemClick(entity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setData is called.
        return mData == null? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCoin;
        TextView tvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(VajraEntity entity);
    }
}
