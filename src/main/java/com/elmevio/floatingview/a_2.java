package com.elmevio.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ly.taokandian.utils.ScreenUtils;

/**
 * Keeps the one floating reward timer (EnFloatingView) of the app and moves it between the
 * screens that show it: a() the manager, a(Activity) add, b(Activity) attach, c(Activity) detach,
 * b() remove, c() start the timer, d() pause it, e() refresh it.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    private EnFloatingView view;

    protected a_2() {
    }

    public static a_2 a() {
        return INSTANCE;
    }

    /** Creates the view for this activity, or hands the existing one this activity for its popups. */
    public void a(Activity activity) {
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
    public void b(Activity activity) {
        a(activity);
        FrameLayout root = root(activity);
        if (root == null || view.getParent() == root) return;
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        root.addView(view);
    }

    /** Takes the view off this activity, if it is there; its timer pauses until a video plays again. */
    public void c(Activity activity) {
        FrameLayout root = root(activity);
        if (view != null && root != null && view.getParent() == root) {
            view.getRewardTimerView().pause();
            root.removeView(view);
        }
    }

    /** Takes the view off its screen and drops it; the next add makes a new one. */
    public void b() {
        if (view != null) {
            view.getRewardTimerView().pause();
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            view = null;
        }
    }

    public void c() {
        if (view != null) view.resume();
    }

    public void d() {
        if (view != null) view.getRewardTimerView().pause();
    }

    public void e() {
        if (view != null) view.initRewardTimerView();
    }

    private static FrameLayout root(Activity activity) {
        if (activity == null) return null;
        return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }
}
