// Stands in for Baidu's native video view; the stand-in ads carry no video, so it renders a plain "Ad" label.
package com.baidu.mobads.component;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;

public class XNativeView extends FrameLayout {
    private NativeResponse item;

    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse item) {
        this.item = item;
    }

    public void render() {
        if (getChildCount() > 0 || item == null) return;
        TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setText(item.getTitle());
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onScroll() {
    }

    public void onScrollStateChanged(int state) {
    }

    public void resume() {
    }

    public void pause() {
    }
}
