/*
 * Builds a toast whose view is made in code: a vertical, centered card with a translucent black
 * rounded background, the white title and the gold "+num" line below it. Instances come only from
 * makeText, since the constructor is private.
 */
package com.ly.taokandian.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ly.taokandian.utils.ScreenUtils;

/**
 * A toast telling of a coin reward: the title and "+num 金币" on a dark rounded card.
 */
public class GoldCoinToast extends Toast {

    private GoldCoinToast(Context context) {
        super(context);
    }

    public static GoldCoinToast makeText(Context context, int num, int duration, String title) {
        GoldCoinToast toast = new GoldCoinToast(context);
        // A base unit of 16 dp: 32 dp side padding, 16 dp top and bottom, corners of 8 dp.
        int pad = ScreenUtils.dip2px(context, 16);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        card.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        // An ARGB value with alpha 0xCC, which is 204 of 255 on black.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2f);
        card.setBackground(bg);
        TextView tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        // setTextSize with one argument takes sp units.
        tvTitle.setTextSize(15);
        tvTitle.setText(title);
        card.addView(tvTitle);
        TextView tvNum = new TextView(context);
        tvNum.setTextColor(Color.parseColor("#FFD700"));
        tvNum.setTextSize(22);
        tvNum.setText("+" + num + " 金币");
        card.addView(tvNum);
        toast.setView(card);
        // duration goes straight to Toast, so it should be Toast.LENGTH_SHORT or LENGTH_LONG.
        toast.setDuration(duration);
        return toast;
    }
}
