/*
 * Shows two collection pages in a ViewPager with a MagicIndicator tab strip above them. initView
 * builds the fragment list and CollectionFragmentAdapter. It then builds an anonymous navigator
 * adapter whose tab count and titles are read from that pager adapter, which keeps tabs and pages
 * matched. Last, it calls initViewpager, which attaches the navigator to tabCollection and relays
 * the pager's page events to it. initViewpager reads commonNavigatorAdapter, so it must run after
 * that field is assigned.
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
import com.ly.taokandian.view.fragment.my.ShortCollectionFragment;
import com.ly.taokandian.view.fragment.my.SmallCollectionFragment;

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

public class CollectionActivity extends BaseActivity {

    MagicIndicator tabCollection;
    ViewPager vpCollection;
    private CollectionFragmentAdapter collectionFragmentAdapter;
    private a_2 commonNavigatorAdapter;

    @Override
    public void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The order of this list fixes the page order: index 0 is ShortCollectionFragment and
        // index 1 is SmallCollectionFragment. Tab titles come from getPageTitle with the same
        // index.
        List<LazyBaseFragment> fragments = new ArrayList<>();
        ShortCollectionFragment shortCollectionFragment = new ShortCollectionFragment();
        SmallCollectionFragment smallCollectionFragment = new SmallCollectionFragment();
        fragments.add(shortCollectionFragment);
        fragments.add(smallCollectionFragment);

        collectionFragmentAdapter = new CollectionFragmentAdapter(fragmentManager, fragments);
        commonNavigatorAdapter = new a_2() {
            @Override
            public int getCount() {
                // The tab count is delegated to the pager adapter, so a page added to the fragment
                // list also gets a tab.
                return collectionFragmentAdapter.getCount();
            }

            @Override
            public d getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(collectionFragmentAdapter.getPageTitle(index));
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setMinScale(0.9f);
                simplePagerTitleView.setNormalColor(Color.parseColor("#9e9d9d"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2A2A2A"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpCollection.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public c getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The raw values 2, 4 and 30 pass through b.a with the context before they are set
                // as the radius, height and width. The line is filled with a two-colour gradient.
                indicator.setRoundRadius(b.a(context, 2));
                indicator.setLineHeight(b.a(context, 4));
                indicator.setLineWidth(b.a(context, 30));
                indicator.setGradientColor(new int[]{Color.parseColor("#FD7042"), Color.parseColor("#FD0D0B")});
                indicator.setMode(2);
                return indicator;
            }
        };

        // The pager adapter is set here, and the navigator built afterwards reads its count and
        // titles from the same adapter.
        vpCollection.setAdapter(collectionFragmentAdapter);

        initViewpager();
    }


    private void initViewpager() {
        // The navigator is created with adjust mode, touch following and smooth scrolling turned
        // on before it receives the adapter built in initView.
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setFollowTouch(true);
        commonNavigator.setSmoothScroll(true);

        commonNavigator.setAdapter(commonNavigatorAdapter);
        tabCollection.setNavigator(commonNavigator);

        // The indicator is not linked to the pager in any other way. Each of the three ViewPager
        // callbacks passes its arguments unchanged to tabCollection, so the indicator receives
        // every scroll offset, page selection and scroll-state change.
        vpCollection.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                tabCollection.a(i, v, i1);
            }

            @Override
            public void onPageSelected(int i) {
                tabCollection.a(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                tabCollection.b(i);
            }
        });
    }

    @Override
    public String setTitle() {
        return "我的喜欢";
    }

    @Override
    public int getContextView() {
        return R.layout.activity_collection;
    }

    @Override
    public void initData() {

    }
}
