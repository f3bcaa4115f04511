/*
 * Dialog content for the login prompt, where login goes through only after the user ticks the
 * agreement box. startAction wires the two agreement links to open a web page, makes the box row
 * and the hint text toggle the box, hides the hint while the box is checked, and bounces the hint
 * up and down without end. setCloseListener receives the button clicks routed by the view binding
 * and forwards their ids to the holder's listener, holding back login while the box is unchecked.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ly.taokandian.utils.LogUtils;
import com.ly.taokandian.R;
import com.ly.taokandian.view.activity.WebViewActivity;

public class LoginViewHolder extends BaseHolder<Integer> {

    ImageView btnClose;
    TextView tvUserAgreement;
    TextView tvUserAgreement2;
    CheckBox checkBox;
    TextView tvQp;
    LinearLayout llCb;


    /**
     * No data map is passed; the type value is handed on to the base holder.
     */
    public LoginViewHolder(Context context, int type) {
        super(context, null, type);
    }


    @Override
    public int initView() {
        return R.layout.popupwindow_default;
    }



    @Override
    public void startAction() {

        tvUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpWeb("http://static.example/privacy-policy/app/service.html");
            }
        });

        tvUserAgreement2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpWeb("http://static.example/privacy-policy/app/privacy.html");
            }
        });

        llCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LogUtils.d("UnLoginViewHolder", "llCb->onClick");
                checkBox.setChecked(!checkBox.isChecked());
            }
        });


        // A View keeps only one click listener: if startAction runs after binding, this toggle
        // replaces the binding's handler that sends tvQp clicks to setCloseListener, and otherwise
        // that handler replaces it.
        tvQp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // INVISIBLE rather than GONE keeps the hint's space in the layout, so the row does
                // not shift when the box is ticked.
                if (isChecked) {
                    tvQp.setVisibility(View.INVISIBLE);
                } else {
                    tvQp.setVisibility(View.VISIBLE);
                }
            }
        });

        // Moves the hint 30 pixels down and back over one second, repeating forever, starting as
        // soon as startAction runs.
        final ObjectAnimator anim = ObjectAnimator.ofFloat(tvQp, "translationY", 0f, 30f, 0f).setDuration(1000);
        anim.setRepeatCount(ValueAnimator.INFINITE);

        anim.start();

        // Runs only while the hint is attached to a window, and starts again when it is
        // re-attached.
        tvQp.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!anim.isStarted()) {
                    anim.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                anim.cancel();
            }
        });
    }


    /**
     * Called when login is refused. clearAnimation removes only a view Animation, so the
     * translationY ObjectAnimator started in startAction keeps running.
     */
    private void translationX() {

        tvQp.clearAnimation();
    }

    /**
     * The page address is passed to WebViewActivity in the extras under the key URL.
     */
    private void jumpWeb(String url) {

        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    void setCloseListener(View view) {

        // login is only passed on once the agreement box is checked
        if (view.getId() == R.id.btn_login && !checkBox.isChecked()) {
            translationX();
            return;
        }

        // Close and hint clicks, and login clicks once the box is checked, reach the listener as
        // the view id; with no listener set, nothing happens.
        if (getListener() != null) {
            getListener().onClick(view.getId());
        }
    }

}
