/*
 * A Robolectric test that hosts NewsFragment_baidu in a bare activity and checks the pager's
 * channel pages and the first page's video list. It then refreshes that page to see ads mixed in
 * from the shared pool in AdDateListUtil, and finally taps a channel tab. The pool is emptied
 * before each app start so the ad count starts from a known state. The test waits for the pool to
 * fill before it refreshes, so the drop in pool size can be measured.
 */
package com.ly.taokandian.misc;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.R;
import com.ly.taokandian.utils.AdDateListUtil;
import com.ly.taokandian.view.activity.BaseActivity;
import com.ly.taokandian.view.fragment.NewsFragment_baidu;
import com.ly.taokandian.view.fragment.shortvideo.ChannelVideoFragment;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;


/** The Baidu news page: channel tabs over pages of the channel's videos, with native ads after every second video. */
public class BaiduNewsTest extends AppTestBase {

    /** Nothing in the app hosts the page, so a plain screen does. */
    public static class Host extends BaseActivity {
        @Override
        public int getContextView() {
            // The fragment goes into android.R.id.content, so nothing in the test depends on what
            // this layout holds.
            return R.layout.layout_fulling;
        }

        @Override
        public String setTitle() {
            return null;
        }

        @Override
        public void initView() {
        }

        @Override
        public void initData() {
        }
    }

    @Before
    @Override
    public void startApp() throws Exception {
        // The ad list is static and outlives each test, so it is emptied before super.startApp().
        // Otherwise ads fetched in an earlier test would throw off the pool-size checks below.
        AdDateListUtil.getAdShortVideoList().clear();
        super.startApp();
    }

    @Test
    public void channelPagesListVideosWithAdsAndTabsSwitchChannels() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        NewsFragment_baidu news = new NewsFragment_baidu();
        // commitNow adds the fragment at once, so its view can be searched right after idle().
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        idle();
        ViewPager pager = news.getView().findViewById(R.id.mViewPager);
        // Ten channel tabs give ten pages in the pager.
        assertEquals(10, pager.getAdapter().getCount());
        ChannelVideoFragment first = page(news, pager);
        assertEquals("Channel 1001 video 1-1", title(first, 0));
        assertEquals(10, first.getAdapter().getItemCount());

        // The first page asked for ads; a refresh lists the page anew with one after every second video, from the pool.
        await(() -> AdDateListUtil.getAdShortVideoList().size() > 2);
        // The pool size is read once the page's ad request has filled it, so its drop after the
        // refresh can be compared.
        int pool = AdDateListUtil.getAdShortVideoList().size();
        first.refreshData(true);
        idle();
        RecyclerView.Adapter list = first.getAdapter();
        // Ten videos with an ad after each pair give 10 + 10/2 = 15 rows.
        assertEquals(15, list.getItemCount());
        StringBuilder kinds = new StringBuilder();
        // View type 2 marks an ad row, so the expected pattern is VVA repeated five times.
        for (int i = 0; i < list.getItemCount(); i++) kinds.append(list.getItemViewType(i) == 2 ? 'A' : 'V');
        assertEquals("VVAVVAVVAVVAVVA", kinds.toString());
        // Each of the five ads placed in the list is taken out of the pool, so the pool shrinks by
        // exactly five.
        assertEquals(pool - 5, AdDateListUtil.getAdShortVideoList().size());

        // Tapping a channel tab shows that channel's page.
        ArrayList<View> tabs = new ArrayList<>();
        // findViewsWithText matches the tab by its text, and the first match is the tab whose page
        // sits at index 3 in the pager.
        news.getView().findViewById(R.id.mMagicIndicator).findViewsWithText(tabs, "手机", View.FIND_VIEWS_WITH_TEXT);
        tabs.get(0).performClick();
        idle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Channel 1005 video 1-1", title(page(news, pager), 0));
    }

    private static ChannelVideoFragment page(NewsFragment_baidu news, ViewPager pager) {
        // The cast assumes every page in this pager is a ChannelVideoFragment; the position is the
        // page now showing.
        return (ChannelVideoFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    private static String title(ChannelVideoFragment page, int position) {
        RecyclerView list = page.getView().findViewById(R.id.mRecyclerView);
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so only rows
        // on screen, such as position 0, can be read.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString();
    }
}
