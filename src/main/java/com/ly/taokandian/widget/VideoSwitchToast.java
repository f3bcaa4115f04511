/*
 * Shows a toast with a custom layout that tells the user which way to swipe to switch video. The
 * type decides the arrow image, the text and whether the toast sits near the top or bottom of the
 * screen. Instances come from makeText, and show does nothing if the underlying Toast could not be
 * created.
 */
package com.ly.taokandian.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ly.taokandian.R;
import com.ly.taokandian.utils.ScreenUtils;

public class VideoSwitchToast {
    public static final int UPWARD = 1;
    public static final int DOWN = 2;
    private Toast mToast;

    private VideoSwitchToast(Context context, int duration, int type){
        try {
            mToast = new Toast(context);
        } catch (Exception e){
            // A failed Toast creation leaves mToast null, which show checks before calling it.
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.toast_video_switch, null);
        ImageView ivImg = (ImageView) view.findViewById(R.id.img);
        TextView tvText = (TextView) view.findViewById(R.id.text);
        switch (type){
            // UPWARD shows the down arrow and down text near the top, 30 dp from the edge; DOWN
            // shows the upward arrow and text 140 dp above the bottom. Any other type leaves the
            // image and text unset and keeps the default gravity.
            case UPWARD:
                ivImg.setImageResource(R.mipmap.video_switch_down_arrow);
                tvText.setText(R.string.video_switch_down);
                mToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP,0, ScreenUtils.dip2px(context, 30));
                break;
            case DOWN:
                ivImg.setImageResource(R.mipmap.video_switch_upward_arrow);
                tvText.setText(R.string.video_switch_upward);
                mToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,0, ScreenUtils.dip2px(context, 140));
                break;
        }
        mToast.setDuration(duration);
        mToast.setView(view);
    }

    public static VideoSwitchToast makeText(Context context, int duration, int type){
        return new VideoSwitchToast(context, duration, type);
    }

    public void show(){
        if(mToast != null){
            mToast.show();
        }
    }
}
