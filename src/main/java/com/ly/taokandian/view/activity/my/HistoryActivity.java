/*
 * Shows viewing history as two swipeable pages, ShortHistoryFragment then SmallHistoryFragment,
 * with a tab strip above them. initView builds the fragment adapter and an anonymous navigator
 * adapter that takes its count and page titles from the fragment adapter, so tabs and pages match
 * one to one. initViewpager must run after that navigator adapter is assigned. It attaches a
 * CommonNavigator to the indicator and forwards every ViewPager scroll, selection and scroll-state
 * event to it. Tapping a title moves the pager to that index, and initData does nothing.
 */
package com.ly.taokandian.view.activity.my;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ly.taokandian.R;
import com.ly.taokandian.view.activity.BaseActivity;
import com.ly.taokandian.view.adapter.my.CollectionFragmentAdapter;
import com.ly.taokandian.view.fragment.LazyBaseFragment;
import com.ly.taokandian.view.fragment.my.ShortHistoryFragment;
import com.ly.taokandian.view.fragment.my.SmallHistoryFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.b;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.c;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.d;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.titles.ScaleTransitionPagerTitleView;

public class HistoryActivity extends BaseActivity {

    ViewPager vpCollection;
    MagicIndicator tabCollection;
    private CollectionFragmentAdapter collectionFragmentAdapter;
    private a_2 commonNavigatorAdapter;

    @Override
    public void initData() {

    }

    @Override
    public int getContextView() {
        return R.layout.activity_collection;
    }

    @Override
    public String setTitle() {
        return "观看历史";
    }

    @Override
    public void initView() {
        FragmentManager manager = getSupportFragmentManager();
        List<LazyBaseFragment> mList = new ArrayList<>();
        ShortHistoryFragment booksFragment = new ShortHistoryFragment();
        SmallHistoryFragment postFragment = new SmallHistoryFragment();
        // List order fixes page order: index 0 is the short-history page and index 1 the
        // small-history page, and titles are looked up by the same index.
        mList.add(booksFragment);
        mList.add(postFragment);
        collectionFragmentAdapter = new CollectionFragmentAdapter(manager, mList);
        commonNavigatorAdapter = new a_2() {
            @Override
            public int getCount() {
                // Delegating to the fragment adapter's count ties the number of tabs to the number
                // of pages.
                return collectionFragmentAdapter.getCount();
            }

            @Override
            public d getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                // The text comes from the fragment adapter's getPageTitle at the same index;
                // unselected titles use the grey color and shrink toward the 0.9 minimum scale,
                // while the selected title uses the darker color.
                simplePagerTitleView.setText(collectionFragmentAdapter.getPageTitle(index));
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setMinScale(0.9f);
                simplePagerTitleView.setNormalColor(Color.parseColor("#9e9d9d"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2A2A2A"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click listener captures the tab's own index, so tapping tab 1
                        // selects page 1.
                        vpCollection.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public c getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(b.a(context, 2));
                indicator.setLineHeight(b.a(context, 4));
                indicator.setLineWidth(b.a(context, 30));
                //用2个color 组成线性渐变
                indicator.setGradientColor(new int[]{Color.parseColor("#FD7042"), Color.parseColor("#FD0D0B")});
                indicator.setMode(2);
                return indicator;
            }
        };
        // The pager gets its adapter here, before initViewpager attaches the navigator that
        // mirrors it.
        vpCollection.setAdapter(collectionFragmentAdapter);
        initViewpager();
    }

    private void initViewpager() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode, follow-touch and smooth scrolling are set before the adapter is attached
        // and the navigator is handed to the indicator.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setFollowTouch(true);
        commonNavigator.setSmoothScroll(true);
        commonNavigator.setAdapter(commonNavigatorAdapter);

        tabCollection.setNavigator(commonNavigator);
        // Each pager callback passes its arguments unchanged to the indicator, so the tab strip
        // tracks a swipe while it is in progress and not only when it ends.
        vpCollection.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabCollection.a(position, positionOffset, positionOffsetPixels);
            }


            @Override
            public void onPageSelected(int position) {
                tabCollection.a(position);
            }


            @Override
            public void onPageScrollStateChanged(int state) {
                tabCollection.b(state);
            }
        });
    }
}
