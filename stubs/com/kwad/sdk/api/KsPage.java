// Stand-in base for Kuaishou's content, feed and tube pages: plays one item at a time in a plain view and fires the app's page and video callbacks.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class KsPage {
    /** How long one item's video plays before it completes. */
    public static final long PLAY_MS = 15000;

    KsContentPage.PageListener pageListener;
    KsContentPage.VideoListener videoListener;
    KsContentPage.KsShareListener shareListener;
    /** The item on screen, null before the first one and after leaving. */
    KsContentPage.ContentItem item;
    Activity activity;
    private FrameLayout view;
    private Fragment fragment;
    private final Runnable completed = () -> {
        if (item != null && videoListener != null) videoListener.onVideoPlayCompleted(item);
    };

    public Fragment getFragment() {
        if (fragment == null) {
            PageFragment f = new PageFragment();
            f.page = this;
            fragment = f;
        }
        return fragment;
    }

    public void setPageListener(KsContentPage.PageListener listener) {
        pageListener = listener;
    }

    public void setVideoListener(KsContentPage.VideoListener listener) {
        videoListener = listener;
    }

    public void setShareListener(KsContentPage.KsShareListener listener) {
        shareListener = listener;
    }

    /** The item that follows the one on screen, or null when there is none. */
    abstract KsContentPage.ContentItem nextItem();

    /** Moves on to the next item, as a swipe does. */
    void next() {
        KsContentPage.ContentItem n = nextItem();
        if (n != null) play(n);
    }

    void play(KsContentPage.ContentItem n) {
        leave();
        item = n;
        if (view != null) {
            view.removeAllViews();
            View content;
            if (n.subView != null) {
                content = n.subView.getView();
                if (content.getParent() != null) ((ViewGroup) content.getParent()).removeView(content);
            } else {
                TextView t = new TextView(view.getContext());
                t.setGravity(Gravity.CENTER);
                t.setText(n.tubeData != null ? n.tubeData.getTubeName() + " " + n.tubeData.getEpisodeNumber() : "Video " + n.position);
                content = t;
            }
            view.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (pageListener != null) pageListener.onPageEnter(n);
        if (videoListener != null) videoListener.onVideoPlayStart(n);
        KsLoadManager.MAIN.postDelayed(completed, PLAY_MS);
    }

    // Host hooks: the page's fragment, or the detail activity, calls these from its own lifecycle.

    public View createView(Activity host) {
        activity = host;
        view = new FrameLayout(host);
        view.setOnClickListener(v -> next());
        view.setOnLongClickListener(v -> {
            if (item == null || shareListener == null) return false;
            shareListener.onClickShareButton("kwad://content/" + item.position);
            return true;
        });
        return view;
    }

    public void resume() {
        if (item == null) {
            next();
            return;
        }
        if (pageListener != null) pageListener.onPageResume(item);
        if (videoListener != null) videoListener.onVideoPlayResume(item);
        KsLoadManager.MAIN.postDelayed(completed, PLAY_MS);
    }

    public void pause() {
        if (item == null) return;
        KsLoadManager.MAIN.removeCallbacks(completed);
        if (pageListener != null) pageListener.onPagePause(item);
        if (videoListener != null) videoListener.onVideoPlayPaused(item);
    }

    public void leave() {
        if (item == null) return;
        KsLoadManager.MAIN.removeCallbacks(completed);
        KsContentPage.ContentItem left = item;
        item = null;
        if (pageListener != null) pageListener.onPageLeave(left);
    }

    /** The fragment the app embeds; by default it hosts the playing item itself. */
    View fragmentView(Activity host) {
        return createView(host);
    }

    void fragmentResumed() {
        resume();
    }

    void fragmentPaused() {
        pause();
    }

    void fragmentViewDestroyed() {
        leave();
    }

    public static class PageFragment extends Fragment {
        KsPage page;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return page == null ? new FrameLayout(inflater.getContext()) : page.fragmentView(getActivity());
        }

        @Override
        public void onResume() {
            super.onResume();
            if (page != null) page.fragmentResumed();
        }

        @Override
        public void onPause() {
            super.onPause();
            if (page != null) page.fragmentPaused();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (page != null) page.fragmentViewDestroyed();
        }
    }
}
