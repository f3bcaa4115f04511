package com.ly.taokandian.widget;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.guideview.Component;
import com.ly.taokandian.R;

/** A tapping finger (iv_anim, an animation-list the guide's owner starts) below the highlighted button. */
public class FingerComponent implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layer_guide_finger, null);
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
