/*
 * A ButterKnife binding that fills FullWithdrawalActivity's view fields from the layout and routes
 * clicks on four views to its handlers. Each click goes through DebouncingOnClickListener, which
 * ignores a click that arrives while the previous one is still being handled. unbind clears the
 * fields and listeners, and it throws if called a second time.
 */
package com.ly.taokandian.view.activity.takecash;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class FullWithdrawalActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private FullWithdrawalActivity target;

    /**
     * These four views are kept only so that unbind can remove their click listeners.
     */
    private View takeCashView;
    private View backView;
    private View fullWithdrawalView;
    private View helpView;

    public FullWithdrawalActivity_ViewBinding(FullWithdrawalActivity target) {
        // Binds against the window's decor view, so every id is looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public FullWithdrawalActivity_ViewBinding(final FullWithdrawalActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field if the id is missing from the
        // layout.
        target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'editText'", EditText.class);
        // btn_take_cash is both a field and a click target: the view is found once as required and
        // then cast to Button for the field.
        view = Utils.findRequiredView(source, R.id.btn_take_cash, "field 'btnTakeCash' and method 'takeCash'");
        target.btnTakeCash = Utils.findOptionalViewAsType(view, R.id.btn_take_cash, "field 'btnTakeCash'", Button.class);
        takeCashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takeCash(p0);
            }
        });
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_full_withdrawal, "method 'clickFullWithdrawal'");
        fullWithdrawalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFullWithdrawal(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_help, "method 'showHelpWindow'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showHelpWindow(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FullWithdrawalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCash = null;
        target.tvError = null;
        target.editText = null;
        target.btnTakeCash = null;
        target.tvMsg = null;
        target.tvNickname = null;

        // Removing the listeners drops their references to the activity.
        takeCashView.setOnClickListener(null);
        takeCashView = null;
        backView.setOnClickListener(null);
        backView = null;
        fullWithdrawalView.setOnClickListener(null);
        fullWithdrawalView = null;
        helpView.setOnClickListener(null);
        helpView = null;
    }
}
