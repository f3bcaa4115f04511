/*
 * Builds the banner's menu overlay in code. A horizontal row of two equal halves fills the view;
 * each half is a RelativeLayout that centers a white TextView. The asset icon is pinned to the
 * bottom left, on top of the row. No text or click handling is set here, so callers reach the
 * halves, texts and icon through the getters.
 */
package com.calroza.adsdk.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calroza.adsdk.utils.AssetsUtil;

/**
 * The banner's menu: two entries side by side ("about" and "cancel ad") over a dark veil, and
 * at the bottom left the icon that closes the menu again.
 */
public class BannerView extends RelativeLayout {
    private final RelativeLayout diankaiRl;
    private final RelativeLayout cancelRl;
    private final TextView diankaiTv;
    private final TextView cancelTv;
    private final ImageView imageView;

    public BannerView(Context context) {
        super(context);
        // An alpha of 0xCC makes the black about 80% opaque.
        setBackgroundColor(0xCC000000);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        diankaiTv = new TextView(context);
        cancelTv = new TextView(context);
        diankaiRl = entry(context, diankaiTv);
        cancelRl = entry(context, cancelTv);
        // Width 0 with weight 1 on each entry splits the row evenly between the two.
        row.addView(diankaiRl, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        row.addView(cancelRl, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView = new ImageView(context);
        // getDrawable returns null for a missing asset, which leaves the icon empty.
        imageView.setImageDrawable(AssetsUtil.getInstance(context).getDrawable("animation_bang_calroza_sdk.png"));
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.addRule(ALIGN_PARENT_BOTTOM);
        iconParams.addRule(ALIGN_PARENT_LEFT);
        // Added after the row, so it draws above it.
        addView(imageView, iconParams);
    }

    /**
     * Takes the TextView rather than creating it, so the constructor can keep a field for it.
     */
    private static RelativeLayout entry(Context context, TextView text) {
        RelativeLayout rl = new RelativeLayout(context);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        rl.addView(text, params);
        return rl;
    }

    public RelativeLayout getDiankaiRelativeLayout() {
        return diankaiRl;
    }

    public RelativeLayout getCancelRelativeLayout() {
        return cancelRl;
    }

    public TextView getDiankaiTextView() {
        return diankaiTv;
    }

    public TextView getCancelTextView() {
        return cancelTv;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
