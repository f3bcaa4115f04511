/*
 * Wires up the login prompt dialog. After ButterKnife fills the view fields, the constructor
 * attaches click handlers, starts a bouncing animation on the tvQp hint and adds a check-state
 * listener that hides that hint. The two agreement texts open WebViewActivity with a policy URL
 * through jumpWeb. Clicks on btn_take_cash and btn_close, routed in by the binding class, arrive
 * at setCloseListener. That method refuses the take-cash click while the checkbox is unticked and
 * otherwise hands the view to the registered UnloginDialogLinterface.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ly.taokandian.utils.LogUtils;
import com.ly.taokandian.R;
import com.ly.taokandian.utils.ClickEventUtil;
import com.ly.taokandian.view.activity.WebViewActivity;
import com.ly.taokandian.view.dialog.PopUpWindowUtil;

import java.util.HashMap;
import java.util.Map;

public class UnLoginViewHolder {
    LinearLayout llCb;
    ImageView ivImg;
    ImageView btnClose;
    TextView tvUserAgreement;
    TextView tvUserAgreement2;
    CheckBox checkBox;
    TextView tvQp;
    Context mContext;

    public UnLoginViewHolder(Context context, View view) {
        // Binding must come first, because every listener below dereferences fields that stay null
        // until ButterKnife assigns them from view.
        ButterKnife.bind(this, view);
        mContext = context;
        tvUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpWeb("http://static.example/policy/app/service.html");
            }
        });

        tvUserAgreement2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpWeb("http://static.example/policy/app/privacy.html");
            }
        });
        tvQp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("UnLoginViewHolder", "tvQp->onClick");
                // Tapping the hint and tapping the llCb row both flip the checkbox, so the whole
                // row works as its toggle.
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
        llCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("UnLoginViewHolder", "llCb->onClick");
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // INVISIBLE rather than GONE keeps the hint's layout space, so ticking the box
                // does not shift the surrounding views.
                if (isChecked) {
                    tvQp.setVisibility(View.INVISIBLE);
                } else {
                    tvQp.setVisibility(View.VISIBLE);
                }
            }
        });
        // Moves the hint down 30 px and back over one second; a repeat count of -1 loops it
        // without end.
        final ObjectAnimator animator1 = ObjectAnimator.ofFloat(tvQp, "translationY", 0.0f, 30.0f, 0.0f).setDuration(1000);
        animator1.setRepeatCount(-1);
        animator1.start();
        // The animator is cancelled when tvQp leaves the window and restarted when it is attached
        // again, so it does not run while the view is detached.
        tvQp.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!animator1.isStarted()) {
                    animator1.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                animator1.cancel();
            }
        });

        ClickEventUtil.event("denglujiemiantanchu");
    }

    private void translationX() {
        tvQp.clearAnimation();
    }

    private void jumpWeb(final String url) {
        // The URL travels under the "URL" extra key, the same key UserAgreementWindowHolder uses
        // when its links open WebViewActivity.
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    void setCloseListener(View v) {
        switch (v.getId()) {
            case R.id.btn_take_cash:
                // An unticked checkbox blocks take-cash. The prompt is shown and the method
                // returns before the dialog callback, so the callback never sees this click.
                if (!checkBox.isChecked()) {
                    showToast(mContext, "请勾选协议");
                    translationX();
                    return;
                }
                break;
            case R.id.btn_close:
                ClickEventUtil.event("denglujiemianguanbi");
                break;
            default:
                break;
        }
        if (unloginDialogLinterface != null) {
            unloginDialogLinterface.dialogClose(v);
        }
    }

    /**
     * Builds a ToastWindowHolder whose "content" entry is msg and queues it on the shared
     * PopUpWindowUtil. The context must be an Activity, or the cast throws ClassCastException.
     */
    private void showToast(Context context, String msg) {
        Map<String, Object> m = new HashMap<>();
        m.put("content", msg);
        PopUpWindowUtil.PopUpWindow toastWindow = new PopUpWindowUtil.Builder((Activity) context)
                .setCancelable(false)
                .create(new ToastWindowHolder(context, m), i -> true);
        PopUpWindowUtil.getInstance().insertPop(toastWindow, false);
    }

    public void setUnloginDialogLinterface(UnloginDialogLinterface unloginDialogLinterface) {
        this.unloginDialogLinterface = unloginDialogLinterface;
    }

    //定义一个接口类
    public interface UnloginDialogLinterface {
        void dialogClose(View v);
    }

    /**
     * Stays null until setUnloginDialogLinterface is called; setCloseListener skips the callback
     * while it is unset.
     */
    UnloginDialogLinterface unloginDialogLinterface;
}
