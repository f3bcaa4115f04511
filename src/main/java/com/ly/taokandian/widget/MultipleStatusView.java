/*
 * Keeps one view per non-content state in statusViews and switches which children of this
 * RelativeLayout are visible. Each show method first makes or replaces its state's view through
 * textView or put, which add it as a child, and then calls show, which hides every child except
 * those for the asked state. Children that are not state views count as content. A custom error or
 * no-network layout stays until a text-only show call for that state swaps it for a text view.
 */
package com.ly.taokandian.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the content (its children from the layout) and shows one of five states over it:
 * content, loading, empty, error or no network. The empty, error and no-network views run the
 * retry listener when tapped.
 */
public class MultipleStatusView extends RelativeLayout {
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_NO_NETWORK = 4;

    /**
     * Indexed by the STATUS_ constants; slot STATUS_CONTENT is never filled here, since the
     * content is the layout's own children.
     */
    private final View[] statusViews = new View[5];
    /**
     * The last state passed to show; it starts as content because the layout's children are
     * visible at first.
     */
    private int viewStatus = STATUS_CONTENT;
    private OnClickListener onRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        onRetryClickListener = listener;
    }

    public void showContent() {
        show(STATUS_CONTENT);
    }

    public void showLoading() {
        // The spinner is made once and kept; later calls only show it again.
        if (statusViews[STATUS_LOADING] == null) {
            ProgressBar bar = new ProgressBar(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(CENTER_IN_PARENT);
            put(STATUS_LOADING, bar, params);
        }
        show(STATUS_LOADING);
    }

    public void showEmpty() {
        showEmpty("暂无数据");
    }

    public void showEmpty(String msg) {
        textView(STATUS_EMPTY).setText(msg);
        show(STATUS_EMPTY);
    }

    public void showError() {
        textView(STATUS_ERROR).setText("加载失败，点击重试");
        show(STATUS_ERROR);
    }

    public void showError(int layoutId, ViewGroup.LayoutParams params) {
        put(STATUS_ERROR, LayoutInflater.from(getContext()).inflate(layoutId, this, false), params);
        show(STATUS_ERROR);
    }

    public void showNoNetwork() {
        textView(STATUS_NO_NETWORK).setText("网络不可用，点击重试");
        show(STATUS_NO_NETWORK);
    }

    public void showNoNetwork(int layoutId, ViewGroup.LayoutParams params) {
        put(STATUS_NO_NETWORK, LayoutInflater.from(getContext()).inflate(layoutId, this, false), params);
        show(STATUS_NO_NETWORK);
    }

    /** The plain text view of a state, made on first use (replacing a custom layout). */
    private TextView textView(int status) {
        // A custom layout put by showError or showNoNetwork is not a TextView, so it is replaced
        // here; a TextView made earlier is reused and only its text changes.
        if (!(statusViews[status] instanceof TextView)) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.GRAY);
            put(status, tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return (TextView) statusViews[status];
    }

    private void put(int status, View view, ViewGroup.LayoutParams params) {
        // Removing the old view keeps at most one child per state, so repeated custom layouts do
        // not pile up.
        if (statusViews[status] != null) removeView(statusViews[status]);
        statusViews[status] = view;
        if (status != STATUS_LOADING) {
            // The lambda reads onRetryClickListener at tap time, so a listener set after the view
            // was made still runs; the loading spinner gets no click handler.
            view.setOnClickListener(v -> {
                if (onRetryClickListener != null) onRetryClickListener.onClick(v);
            });
        }
        addView(view, params);
    }

    private void show(int status) {
        viewStatus = status;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int own = indexOf(child);
            // Example: a layout child gets -1 and is visible only for STATUS_CONTENT; the error
            // view gets 3 and is visible only for status 3; every other child becomes GONE.
            child.setVisibility(own == status || (own < 0 && status == STATUS_CONTENT) ? VISIBLE : GONE);
        }
    }

    private int indexOf(View child) {
        for (int i = 0; i < statusViews.length; i++) {
            if (statusViews[i] == child) return i;
        }
        return -1;
    }
}
