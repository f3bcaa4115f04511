package com.elmevio.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ly.taokandian.utils.ScreenUtils;

/**
 * Keeps the one floating reward timer (EnFloatingView) of the app and moves it between the
 * screens that show it.
 */
public class FloatingView {
    private static final FloatingView INSTANCE = new FloatingView();

    private EnFloatingView view;

    protected FloatingView() {
    }

    public static FloatingView get() {
        return INSTANCE;
    }

    /** Creates the view for this activity, or hands the existing one this activity for its popups. */
    public void add(Activity activity) {
        if (view == null) {
            view = new EnFloatingView(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            params.setMargins(0, 0, ScreenUtils.dip2px(activity, 13), ScreenUtils.dip2px(activity, 180));
            view.setLayoutParams(params);
        } else {
            view.setContext(activity);
        }
    }

    /** Shows the view on this activity's content, taking it off the screen it was on. */
    public void attach(Activity activity) {
        add(activity);
        FrameLayout root = root(activity);
        if (root == null || view.getParent() == root) return;
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        root.addView(view);
    }

    /** Takes the view off this activity, if it is there; its timer pauses until a video plays again. */
    public void detach(Activity activity) {
        FrameLayout root = root(activity);
        if (view != null && root != null && view.getParent() == root) {
            view.getRewardTimerView().pause();
            root.removeView(view);
        }
    }

    /** Takes the view off its screen and drops it; the next add makes a new one. */
    public void remove() {
        if (view != null) {
            view.getRewardTimerView().pause();
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            view = null;
        }
    }

    public void resume() {
        if (view != null) view.resume();
    }

    public void pause() {
        if (view != null) view.getRewardTimerView().pause();
    }

    public void initRewardTimerView() {
        if (view != null) view.initRewardTimerView();
    }

    private static FrameLayout root(Activity activity) {
        if (activity == null) return null;
        return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }
}
