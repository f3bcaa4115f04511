/*
 * Backs a ViewPager whose page count and titles follow the category list last passed to setData;
 * each page's fragment is built from its category's pay_type.
 */
package com.ly.taokandian.view.adapter.takecash;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ly.taokandian.model.takecash.CashCategoryEntity;
import com.ly.taokandian.view.fragment.takecash.TakeCashFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The withdrawal screens' pages: one TakeCashFragment per cash category, titled with its name.
 */
public class TakeCashAdapter extends FragmentPagerAdapter {

    /**
     * Own copy of the categories, so later edits to the caller's list reach the pager only through
     * another setData call.
     */
    private final List<CashCategoryEntity.Category> mCategories = new ArrayList<>();

    public TakeCashAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<CashCategoryEntity.Category> categories) {
        mCategories.clear();
        // Null removes all pages.
        if (categories != null) mCategories.addAll(categories);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment is attached yet for the position,
        // so a page's pay_type is fixed when that page is first made.
        return TakeCashFragment.newInstance(mCategories.get(position).pay_type);
    }

    @Override
    public int getCount() {
        return mCategories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mCategories.get(position).name;
    }
}
