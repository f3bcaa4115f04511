// Stands in for BaseRecyclerViewAdapterHelper's BaseViewHolder (minified name f): cached child views and setters.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class f_2 extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public f_2(View itemView) {
        super(itemView);
    }

    /** The child with viewId, looked up once. */
    @SuppressWarnings("unchecked")
    public <T extends View> T b(int viewId) {
        View v = views.get(viewId);
        if (v == null) {
            v = itemView.findViewById(viewId);
            views.put(viewId, v);
        }
        return (T) v;
    }

    /** setText */
    public f_2 a(int viewId, CharSequence text) {
        this.<TextView>b(viewId).setText(text);
        return this;
    }

    /** setVisible: VISIBLE or INVISIBLE. */
    public f_2 b(int viewId, boolean visible) {
        b(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /** setImageResource */
    public f_2 b(int viewId, int imageResId) {
        this.<ImageView>b(viewId).setImageResource(imageResId);
        return this;
    }

    /** setGone: VISIBLE or GONE. */
    public f_2 d(int viewId, boolean visible) {
        b(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** setTextColor */
    public f_2 e(int viewId, int color) {
        this.<TextView>b(viewId).setTextColor(color);
        return this;
    }
}
