package com.ly.taokandian.view.adapter.my;

import android.app.Activity;

import com.ly.taokandian.R;
import com.ly.taokandian.model.VideoEntity;

import java.util.List;

/**
 * The same rows as the short-video list, laid out as cells of the small-video grid.
 */
public class CollectionSmallVideoAdapter extends CollectionShortVideoAdapter {

    public CollectionSmallVideoAdapter(Activity context, List<VideoEntity> data, boolean isHistory) {
        super(context, data, isHistory);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_collection_small_video;
    }
}
