/*
 * Looks up the activity's required views by id and assigns them to its package-visible fields. It
 * also wires the help icon to showHelpWindow and the withdraw button to takeCash through
 * ButterKnife's DebouncingOnClickListener, which ignores a click that arrives while an earlier one
 * is still being dispatched. The one-argument constructor searches from the window's decor view.
 * unbind clears the fields and listeners and may run only once.
 */
package com.ly.taokandian.view.activity.takecash;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class TakeCash2Activity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second call finds it null and throws.
     */
    private TakeCash2Activity target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View ivHelp;
    private View btnTakeCash;

    public TakeCash2Activity_ViewBinding(TakeCash2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TakeCash2Activity_ViewBinding(final TakeCash2Activity target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredViewAsType throws when the id is missing or the view has another type;
        // the quoted text names the field in that error.
        target.tvHelpCash = Utils.findRequiredViewAsType(source, R.id.tv_help_cash, "field 'tvHelpCash'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_help, "method 'showHelpWindow'");
        ivHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showHelpWindow(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_take_cash, "method 'takeCash'");
        btnTakeCash = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.takeCash(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TakeCash2Activity target = this.target;
        // Guards against a second unbind, since the listener fields below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHelpCash = null;
        target.recyclerView = null;
        target.tvCash = null;

        ivHelp.setOnClickListener(null);
        ivHelp = null;
        btnTakeCash.setOnClickListener(null);
        btnTakeCash = null;
    }
}
