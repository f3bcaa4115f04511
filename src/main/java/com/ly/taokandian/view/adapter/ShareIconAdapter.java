package com.ly.taokandian.view.adapter;

import com.chad.library.adapter.base.c_2;
import com.chad.library.adapter.base.f_2;
import com.ly.taokandian.model.ShareIconEntity;

import java.util.List;

/**
 * The share dialogs' platform icon list. Both dialogs keep a field of this type but never fill
 * it, so rows have nothing to show.
 */
public class ShareIconAdapter extends c_2<ShareIconEntity, f_2> {

    public ShareIconAdapter(List<ShareIconEntity> data) {
        super(data);
    }

    @Override
    protected void convert(f_2 helper, ShareIconEntity item) {
    }
}
