/*
 * Checks the watch history that DBService keeps on the device: the saved videos are split by type
 * across the history screen's two pages, a watched row opens the detail screen, and one row or one
 * page's type is deleted. No login or backend is involved, so the lists are read and checked at
 * once, without await. The row helpers come from CollectionTest.
 */
package com.ly.taokandian.collect;

import static com.ly.taokandian.collect.CollectionTest.rows;
import static com.ly.taokandian.collect.CollectionTest.title;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.R;
import com.ly.taokandian.model.VideoEntity;
import com.ly.taokandian.utils.database.DBService;
import com.ly.taokandian.view.activity.SmallVideoDetailActivity;
import com.ly.taokandian.view.activity.my.HistoryActivity;
import com.ly.taokandian.view.fragment.SmallVideoDetailFragment;
import com.ly.taokandian.widget.MultipleStatusView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The watched videos, newest first, short and small on their own pages; delete one, clear a page. */
public class HistoryTest extends AppTestBase {

    /**
     * Saves one video to the local history through DBService, then advances the main looper by one
     * second before the next save.
     */
    private void watched(String id, String type, String title) {
        VideoEntity v = new VideoEntity();
        v.id = id;
        v.type = type;
        v.title = title;
        DBService.getInstance(app).saveVideoHistory(v);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void showsDeletesAndClearsTheHistoryByType() {
        watched("1001", "1", "清晨的海边日出");
        watched("2001", "2", "逆袭人生 第1集");
        watched("1002", "1", "小猫第一次见到雪");
        // Watching 1001 a second time brings it back to the top of the newest-first list without a
        // duplicate: the second page ends up with two rows, and 1001 comes first.
        watched("1001", "1", "清晨的海边日出");
        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        View shortPage = screen.getSupportFragmentManager().getFragments().get(0).getView();
        // History comes from the local database, so the first page's single row is there as soon
        // as the activity is set up.
        assertEquals(1, rows(shortPage).getAdapter().getItemCount());
        assertEquals("逆袭人生 第1集", title(rows(shortPage), 0));

        ((ViewPager) screen.findViewById(R.id.mViewPager)).setCurrentItem(1);
        idle();
        View smallPage = screen.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(2, rows(smallPage).getAdapter().getItemCount());
        assertEquals("清晨的海边日出", title(rows(smallPage), 0));

        // A tap on a history row starts SmallVideoDetailActivity with the HISTORY type and the
        // video's id as extras.
        rows(smallPage).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SmallVideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(SmallVideoDetailFragment.HISTORY, detail.getIntExtra("type", 0));
        assertEquals("1001", detail.getStringExtra("id"));

        // Deleting a row works on the local data at once, so the toast and the shorter list can be
        // checked with no waiting.
        rows(smallPage).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_iv_collection_clear).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(smallPage).getAdapter().getItemCount());
        assertEquals("小猫第一次见到雪", title(rows(smallPage), 0));

        smallPage.findViewById(R.id.tv_collection_delete_all).performClick();
        idle(); // the dialog attaches, else Butter Knife's click debounce never clears
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tv_confirm).performClick();
        assertEquals("历史已清空", ShadowToast.getTextOfLatestToast());
        assertEquals(MultipleStatusView.STATUS_EMPTY, ((MultipleStatusView) smallPage.findViewById(R.id.main_multiplestatusview)).getViewStatus());
        // Clearing the second page empties only the small-video history, and the short-video entry
        // stays.
        assertEquals(0, DBService.getInstance(app).getSmallVideoHistory().size());
        assertEquals(1, DBService.getInstance(app).getShortVideoHistory().size());
    }
}
