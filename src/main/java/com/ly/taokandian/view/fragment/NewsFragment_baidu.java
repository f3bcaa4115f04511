/*
 * Shows a news screen whose ViewPager of channel pages is driven by a NewsChannelAdapter and
 * mirrored by a MagicIndicator tab strip. onInit builds the views and links the pager with the
 * tabs. The channel list is loaded only on the first onFragmentShow, and the tab adapter is then
 * told to refresh. Each show attaches the floating view to the activity and starts news timing in
 * DurationEntity, and each hide detaches it and ends that timing. initView must run before
 * initData, because initData uses both adapters that initView creates.
 */
package com.ly.taokandian.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ly.taokandian.R;
import com.ly.taokandian.model.CategoryEntity;
import com.ly.taokandian.model.takecash.DurationEntity;
import com.ly.taokandian.utils.ScreenUtils;
import com.ly.taokandian.view.adapter.news.NewsChannelAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.b;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.a_2;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.c;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.a.d;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class NewsFragment_baidu extends LazyBaseFragment
{
    private static final String TAG = NewsFragment_baidu.class.getSimpleName();
    MagicIndicator tabNavigation;
    ViewPager viewPager;
    View statusBar;
    /**
     * Set on the first show so the default channels are loaded once per fragment instance, not
     * again on later shows.
     */
    boolean isInit;
    /**
     * Tab-strip adapter; its count and titles are read from mNewsChannelAdapter, so the tabs and
     * the pages stay the same length.
     */
    private a_2 commonNavigatorAdapter;
    private NewsChannelAdapter mNewsChannelAdapter;

    @Override
    public int getContextView()
    {
        return R.layout.fragment_news_baidu;
    }

    /**
     * 获取默认频道
     */
    public List<CategoryEntity> getDefaultChannels()
    {

        // Builds a new mutable list on each call with ten fixed channels. The third constructor
        // argument runs 0 to 9 in list order, and the fourth is 1 for every entry.
        return new ArrayList<>(
                Arrays.asList(
                        new CategoryEntity((long) 1001, "娱乐", 0, 1),
                        new CategoryEntity((long) 1002, "体育", 1, 1),
                        new CategoryEntity((long) 1003, "图片", 2, 1),
                        new CategoryEntity((long) 1005, "手机", 3, 1),
                        new CategoryEntity((long) 1006, "财经", 4, 1),
                        new CategoryEntity((long) 1007, "汽车", 5, 1),
                        new CategoryEntity((long) 1008, "房产", 6, 1),
                        new CategoryEntity((long) 1021, "热点", 7, 1),
                        new CategoryEntity((long) 1080, "本地", 8, 1),
                        new CategoryEntity((long) 1090, "热榜", 9, 1)
                )
        );

    }


    @Override
    protected void onInit()
    {
        initView();
    }

    @Override
    protected void onFragmentShow()
    {
        // First show only: loads the channels, so a fragment that is never shown never fills its
        // pager.
        if (!isInit)
        {
            isInit = true;
            initData();

        }
        // Attached here and detached in onFragmentHide, so the floating view follows this
        // fragment's visibility.
        com.elmevio.floatingview.FloatingView.get().attach(activity);
        onVisible();

    }

    @Override
    protected void onFragmentHide()
    {
        com.elmevio.floatingview.FloatingView.get().detach(activity);
        onInvisible();
    }

    @Override
    protected void onFragmentDestroy()
    {

    }


    @Override
    protected void onFragmentDestroyView()
    {

    }

    public void initView()
    {
        // Pads the status-bar view by the system status bar height, so the tabs below it start
        // under the status bar rather than behind it.
        int statusHeight = ScreenUtils.getStatusHeight(getActivity());
        statusBar.setPadding(0, statusHeight, 0, 0);

        // This adapter reads mNewsChannelAdapter only inside its methods, so it can be built
        // before that field is assigned further down. The navigator first receives it in
        // initViewpager, which runs after the assignment.
        commonNavigatorAdapter = new a_2()
        {
            @Override
            public int getCount()
            {
                return mNewsChannelAdapter.getCount();
            }

            @Override
            public d getTitleView(Context context, final int index)
            {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                // The title comes from the page adapter at the same index. A click moves the pager
                // to that captured index, and the pager listener then updates the tabs.
                simplePagerTitleView.setText(mNewsChannelAdapter.getPageTitle(index));
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setNormalColor(Color.parseColor("#000000"));
                // Unselected titles are black and the selected title is red.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FE3D36"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public c getIndicator(Context context)
            {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setRoundRadius(b.a(context, 2));
                indicator.setLineHeight(b.a(context, 3));
                indicator.setLineWidth(b.a(context, 24));
                indicator.setGradientColor(new int[]{Color.parseColor("#FD7042"), Color.parseColor("#FD0D0B")});
                indicator.setMode(2);
                return indicator;
            }
        };

        // Uses the child fragment manager, so the channel pages are nested inside this fragment.
        mNewsChannelAdapter = new NewsChannelAdapter(activity, getChildFragmentManager());
        viewPager.setAdapter(mNewsChannelAdapter);

        // The pager starts on the first page. Its count stays at zero until initData supplies the
        // channels.
        viewPager.setCurrentItem(0);
        initViewpager();//ViewPage和TabNavigation关联起来
    }


    public void onVisible()
    {
        DurationEntity.getInstance().startNews();
    }

    public void onInvisible()
    {
        DurationEntity.getInstance().endNews();
    }

    public void initData()
    {
        mNewsChannelAdapter.setData(getDefaultChannels());
        // Keeps up to three pages on each side of the current one alive, so swiping back and forth
        // near a page does not rebuild its neighbours.
        viewPager.setOffscreenPageLimit(3);//缓存三个

        // Makes the tab strip read the new count and titles. Without this call it would keep
        // showing the empty set it was built with.
        commonNavigatorAdapter.notifyDataSetChanged();

    }

    /**
     * ViewPage和TabNavigation关联起来
     */
    private void initViewpager()
    {
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setFollowTouch(true);//设置是否跟随手指滑動。
        commonNavigator.setSmoothScroll(true);//设置是否有滑動效果
        commonNavigator.setAdapter(commonNavigatorAdapter);
        tabNavigation.setNavigator(commonNavigator);

        // Forwards each of the three pager callbacks, with their arguments unchanged, to
        // tabNavigation, so the indicator follows both swipes and programmatic page changes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                tabNavigation.a(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position)
            {
                tabNavigation.a(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                tabNavigation.b(state);
            }
        });
    }

}
