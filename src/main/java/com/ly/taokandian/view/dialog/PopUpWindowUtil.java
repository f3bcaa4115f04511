package com.ly.taokandian.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ly.taokandian.view.dialog.viewholder.BaseHolder;

/**
 * Popup windows over an activity, holding a BaseHolder's view. insertPop queues them (through
 * DialogManager), so one shows at a time. A click the holder reports goes to the listener, and the
 * window closes when the listener returns true.
 */
public class PopUpWindowUtil {
    private static final PopUpWindowUtil INSTANCE = new PopUpWindowUtil();

    public static PopUpWindowUtil getInstance() {
        return INSTANCE;
    }

    /** Queues the window; first puts it ahead of those already waiting. */
    public void insertPop(PopUpWindow window, boolean first) {
        DialogManager.getInstance().push(window, first);
    }

    public interface OnWindowClickListener<T> {
        /** Returns true to close the window. */
        boolean onClick(T t);
    }

    public static class Builder {
        private final Activity activity;
        private boolean cancelable = true;
        private boolean cover = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** Whether back and a tap outside the content close the window. */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Whether a dim cover lies behind the content. */
        public Builder setCover(boolean cover) {
            this.cover = cover;
            return this;
        }

        public <T> PopUpWindow create(BaseHolder<T> holder, OnWindowClickListener<T> listener) {
            PopUpWindow window = new PopUpWindow(activity, holder.view, cancelable, cover);
            holder.setListener(data -> {
                boolean close = listener == null || listener.onClick(data);
                if (close) window.close();
                return close;
            });
            return window;
        }
    }

    public static class PopUpWindow extends Dialog {
        PopUpWindow(Activity activity, View content, boolean cancelable, boolean cover) {
            super(activity, android.R.style.Theme_Translucent_NoTitleBar);
            FrameLayout root = new FrameLayout(activity);
            if (cover) root.setBackgroundColor(0x99000000);
            if (cancelable) root.setOnClickListener(v -> cancel());
            content.setClickable(true);
            // Root's own layout_ sizes are lost (BaseHolder inflates without a parent): centre it as it measures.
            root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            setContentView(root);
            setCancelable(cancelable);
        }

        public void close() {
            if (isShowing()) dismiss();
        }
    }
}
