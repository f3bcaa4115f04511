package com.ly.taokandian.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.ly.taokandian.utils.ScreenUtils;

/** A dialog around a ready view, in the given style; widthRatio, if given, is its share of the screen width. */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, View view, int styleRes) {
        this(context, view, styleRes, 0);
    }

    public CustomDialog(Context context, View view, int styleRes, float widthRatio) {
        super(context, styleRes);
        setContentView(view);
        if (widthRatio > 0) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = (int) (ScreenUtils.getScreenWidth(context) * widthRatio);
            getWindow().setAttributes(params);
        }
    }
}
