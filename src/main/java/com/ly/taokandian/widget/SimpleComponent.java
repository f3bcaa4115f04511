package com.ly.taokandian.widget;

import android.view.LayoutInflater;
import android.view.View;

import com.blog.guideview.Component;
import com.ly.taokandian.R;

/** Guide text above the highlighted button. */
public class SimpleComponent implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layer_guide_simple, null);
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_TOP;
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
        return -10;
    }
}
