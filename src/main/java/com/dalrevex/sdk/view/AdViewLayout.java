package com.dalrevex.sdk.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame a manager renders its ad view into. */
public class AdViewLayout extends FrameLayout {

    public AdViewLayout(Context context) {
        super(context);
    }
}
