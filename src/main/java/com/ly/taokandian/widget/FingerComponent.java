package com.ly.taokandian.widget;

import com.blog.guideview.Component;
import com.ly.taokandian.R;

/** A tapping finger (iv_anim, an animation-list the guide's owner starts) below the highlighted button. */
public class FingerComponent extends SimpleComponent {
    public FingerComponent() {
        super(R.layout.layer_guide_finger, Component.ANCHOR_BOTTOM, 10);
    }
}
