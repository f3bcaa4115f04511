// Stands in for Kuaishou's feed page: a plain list of videos; tapping one opens the SDK's detail activity, which plays from there.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kwad.sdk.api.proxy.app.BaseFragmentActivity;

public class KsFeedPage extends KsPage {
    public static final int FEED_SIZE = 10;

    private int nextPosition;

    KsFeedPage() {
    }

    /** Opens the detail page at the given feed position. */
    void open(Activity host, int position) {
        nextPosition = position;
        BaseFragmentActivity.open(host, this);
    }

    @Override
    KsContentPage.ContentItem nextItem() {
        return new KsContentPage.ContentItem(nextPosition++, 1);
    }

    @Override
    View fragmentView(Activity host) {
        LinearLayout list = new LinearLayout(host);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < FEED_SIZE; i++) {
            TextView t = new TextView(host);
            t.setText("Video " + i);
            t.setPadding(24, 24, 24, 24);
            int position = i;
            t.setOnClickListener(v -> open(host, position));
            list.addView(t);
        }
        ScrollView scroll = new ScrollView(host);
        scroll.addView(list);
        return scroll;
    }

    @Override
    void fragmentResumed() {
    }

    @Override
    void fragmentPaused() {
    }

    @Override
    void fragmentViewDestroyed() {
    }
}
