/*
 * Seeds liked video ids on the backend user, then checks that the collection screen splits them by
 * type across two fragment pages, removes one row through the backend, and clears one page's type
 * only. rows and title are static so that HistoryTest can reuse them. Rows load from network
 * replies, so every check waits through await.
 */
package com.ly.taokandian.collect;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.R;
import com.ly.taokandian.view.activity.my.CollectionActivity;
import com.ly.taokandian.widget.MultipleStatusView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.backend.State;

/** The liked videos, short and small on their own pages; remove one, clear a page. */
public class CollectionTest extends AppTestBase {

    /**
     * Each call measures and lays the list out again, so rows added or removed since the last call
     * have view holders that findViewHolderForAdapterPosition can find.
     */
    static RecyclerView rows(View page) {
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Reads the title text of the row bound at that adapter position; rows must be called first so
     * the holder exists.
     */
    static String title(RecyclerView list, int row) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void showsRemovesAndClearsTheCollectionByType() {
        login();
        State.User u = BackendServer.state().tokens.get(app.getToken());
        // Of the three ids, one lands on the first page and two on the second, according to the
        // type each video has on the backend.
        u.collection.addAll(List.of("1001", "2001", "1002"));
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.mViewPager);
        View shortPage = screen.getSupportFragmentManager().getFragments().get(0).getView();
        await(() -> rows(shortPage).getAdapter().getItemCount() == 1);
        assertEquals("逆袭人生 第1集", title(rows(shortPage), 0));

        // The second fragment's view is read only after the pager moves to it.
        pager.setCurrentItem(1);
        View smallPage = screen.getSupportFragmentManager().getFragments().get(1).getView();
        await(() -> rows(smallPage).getAdapter().getItemCount() == 2);
        assertEquals("小猫第一次见到雪", title(rows(smallPage), 0));

        // Removing the first row goes through the backend, so the test waits for the list to
        // shrink before checking the toast and the row that moves up.
        rows(smallPage).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_iv_collection_clear).performClick();
        await(() -> rows(smallPage).getAdapter().getItemCount() == 1);
        assertEquals("取消喜欢成功", ShadowToast.getTextOfLatestToast());
        assertEquals("清晨的海边日出", title(rows(smallPage), 0));
        // The collection is copied into a List so that the comparison checks order as well:
        // removing 1002 leaves 1001 then 2001.
        assertEquals(List.of("1001", "2001"), List.copyOf(u.collection));

        smallPage.findViewById(R.id.tv_collection_delete_all).performClick();
        idle(); // the dialog attaches, else Butter Knife's click debounce never clears
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_tv_confirm).performClick();
        MultipleStatusView status = smallPage.findViewById(R.id.main_multiplestatusview);
        // Clearing the second page removes only that page's type, leaving 2001, and the page
        // switches to its empty state; both happen after replies, so the test waits for both.
        await(() -> u.collection.size() == 1 && status.getViewStatus() == MultipleStatusView.STATUS_EMPTY);
        assertEquals(List.of("2001"), List.copyOf(u.collection));
    }
}
