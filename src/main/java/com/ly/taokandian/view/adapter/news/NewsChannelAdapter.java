/*
 * Keeps its own copy of the channels and builds a ChannelVideoFragment for each position, titled
 * by the channel name. Because FragmentStatePagerAdapter may restore pages from saved state,
 * instantiateItem passes the channel to each page, whether new or restored.
 */
package com.ly.taokandian.view.adapter.news;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ly.taokandian.model.CategoryEntity;
import com.ly.taokandian.view.fragment.shortvideo.ChannelVideoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One ChannelVideoFragment page per news channel, titled with the channel name.
 */
public class NewsChannelAdapter extends FragmentStatePagerAdapter {

    private final List<CategoryEntity> mChannels = new ArrayList<>();

    public NewsChannelAdapter(Context context, FragmentManager fm) {
        super(fm);
    }

    /**
     * Replacing the whole list and then notifying keeps getCount and getItem in step; a null list
     * empties the pager.
     */
    public void setData(List<CategoryEntity> channels) {
        mChannels.clear();
        if (channels != null) mChannels.addAll(channels);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Each call makes a new fragment for that channel.
        return ChannelVideoFragment.newInstance(mChannels.get(position));
    }

    /**
     * A page restored from saved state lost the channel that newInstance set, so it is given again.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ChannelVideoFragment fragment = (ChannelVideoFragment) super.instantiateItem(container, position);
        fragment.updateArguments(mChannels.get(position));
        return fragment;
    }

    @Override
    public int getCount() {
        return mChannels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the current list, so they change with setData.
        return mChannels.get(position).getName();
    }
}
