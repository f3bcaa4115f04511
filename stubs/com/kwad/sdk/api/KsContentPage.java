// Stands in for Kuaishou's content page (swipe video feed): loads items in pages of PAGE_SIZE and takes the app's own sub items.
package com.kwad.sdk.api;

import android.view.View;

import com.kwad.sdk.api.tube.KSTubeData;

import java.util.ArrayList;
import java.util.List;

public class KsContentPage extends KsPage {
    public static final int PAGE_SIZE = 10;
    /** How many app-supplied sub items each loaded page has room for. */
    public static final int SUB_COUNT_IN_PAGE = 2;

    private final List<ContentItem> items = new ArrayList<>();
    private final List<OnPageLoadListener> loadListeners = new ArrayList<>();
    private int index;

    KsContentPage() {
    }

    public interface SubView {
        View getView();
    }

    public static class ContentItem {
        /** 1 content, 2 ad, 3 third-party (app-supplied) ad. */
        public int materialType;
        public int position;
        public KSTubeData tubeData;
        SubView subView;

        ContentItem(int position, int materialType) {
            this.position = position;
            this.materialType = materialType;
        }

        @Override
        public String toString() {
            return "ContentItem{position=" + position + ", materialType=" + materialType
                    + (tubeData != null ? ", " + tubeData : "") + "}";
        }
    }

    public interface OnPageLoadListener {
        void onLoadStart(KsContentPage page, int offset);

        void onLoadFinish(KsContentPage page, int offset);

        void onLoadError(KsContentPage page, String errorMsg);
    }

    public interface PageListener {
        void onPageEnter(ContentItem item);

        void onPageResume(ContentItem item);

        void onPagePause(ContentItem item);

        void onPageLeave(ContentItem item);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    public interface KsShareListener {
        void onClickShareButton(String shareData);
    }

    public int getSubCountInPage() {
        return SUB_COUNT_IN_PAGE;
    }

    public void addPageLoadListener(OnPageLoadListener listener) {
        loadListeners.add(listener);
    }

    /** Sub items join the end of the items loaded so far. */
    public void addSubItem(List<SubView> subViews) {
        for (SubView s : subViews) {
            ContentItem c = new ContentItem(items.size(), 3);
            c.subView = s;
            items.add(c);
        }
    }

    @Override
    ContentItem nextItem() {
        // Each batch is built locally and cannot fail, so onLoadError is never called here, while
        // the real page fetches its batches from Kuaishou's servers and reports failures through
        // it.
        if (index == items.size()) {
            int offset = items.size();
            for (OnPageLoadListener l : new ArrayList<>(loadListeners)) l.onLoadStart(this, offset);
            for (int i = 0; i < PAGE_SIZE; i++) items.add(new ContentItem(items.size(), 1));
            for (OnPageLoadListener l : new ArrayList<>(loadListeners)) l.onLoadFinish(this, offset);
        }
        return items.get(index++);
    }
}
