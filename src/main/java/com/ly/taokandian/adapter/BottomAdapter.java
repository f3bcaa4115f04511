/*
 * Holds its own list of pages; setData copies the given fragments into it, so later changes to the
 * caller's list do not reach the pager.
 */
package com.ly.taokandian.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * MainActivity's pages, one per bottom tab, in the order setData gives them.
 */
public class BottomAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();

    public BottomAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<Fragment> fragments) {
        mFragments.clear();
        // A null list clears every page.
        if (fragments != null) mFragments.addAll(fragments);
        // FragmentPagerAdapter keeps fragments it has already added by position, so a new list
        // only shows at positions not yet created.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
