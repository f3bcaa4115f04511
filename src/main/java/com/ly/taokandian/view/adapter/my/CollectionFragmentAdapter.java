/*
 * Serves the caller's fragments as pager pages, one per list entry, with fixed tab titles by
 * position.
 */
package com.ly.taokandian.view.adapter.my;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ly.taokandian.view.fragment.LazyBaseFragment;

import java.util.List;

/**
 * The two pages of the collection and history screens: short videos first, then small videos.
 */
public class CollectionFragmentAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"短视频", "小视频"};
    private final List<LazyBaseFragment> mFragments;

    public CollectionFragmentAdapter(FragmentManager fm, List<LazyBaseFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter keeps the fragments it has made in the manager, so getItem is asked
        // once per position.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the two titles gets an empty title.
        return position < TITLES.length ? TITLES[position] : "";
    }
}
