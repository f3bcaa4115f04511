package com.ly.taokandian.widget.loadrecycleview.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The last row of a paged list: nothing (Normal), a spinner while the next page loads, "no more"
 * at the end, or a tap-to-retry line after a failed load.
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private final ProgressBar progressBar;
    private final TextView textView;

    public LoadingFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(pad * 2, pad * 2));
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setPadding(pad, 0, 0, 0);
        addView(textView);
    }

    /** Shows the state; listener is what a tap on the retry line runs. */
    public void setState(State state, OnClickListener listener) {
        setVisibility(state == State.Normal ? GONE : VISIBLE);
        progressBar.setVisibility(state == State.Loading ? VISIBLE : GONE);
        textView.setText(state == State.Loading ? "正在加载..." : state == State.TheEnd ? "没有更多了" : "网络不给力，点击重试");
        setOnClickListener(state == State.NetWorkError ? listener : null);
        setClickable(state == State.NetWorkError && listener != null);
    }
}
