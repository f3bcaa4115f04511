package com.ly.taokandian.widget;

import android.content.Context;

/**
 * A vertical MyLinearLayoutManager, for the app's plain lists.
 */
public class RLinearLayoutManager extends MyLinearLayoutManager {

    public RLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
