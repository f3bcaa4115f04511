// Stands in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter (minified name b): one layout per item type.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class b_2<T extends MultiItemEntity, K extends f_2> extends c_2<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public b_2(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Unregistered types give layout 0 here, not the library's TYPE_NOT_FOUND.
        return layouts.get(viewType);
    }
}
