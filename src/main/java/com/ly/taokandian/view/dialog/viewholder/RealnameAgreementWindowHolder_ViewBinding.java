/*
 * Binds RealnameAgreementWindowHolder to its inflated layout. The constructor finds the agreement
 * text view in source and stores it in the holder, then finds the cancel and confirm buttons and
 * sends both to onViewClicked through debouncing listeners. Both button views are kept in fields
 * only so that unbind can detach their listeners. unbind can run once; a second call throws.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class RealnameAgreementWindowHolder_ViewBinding implements Unbinder {

    private RealnameAgreementWindowHolder target;

    private View view2131230888;

    private View view2131230889;

    public RealnameAgreementWindowHolder_ViewBinding(final RealnameAgreementWindowHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view is not a
        // TextView, so the layout must contain this id.
        target.btnWondowRealnameAgreementTv = Utils.findRequiredViewAsType(source, R.id.btn_wondow_realname_agreement_tv,
            "field 'btnWondowRealnameAgreementTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_wondow_realname_agreement_cancel,
            "method 'onViewClicked'");
        view2131230888 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_wondow_realname_agreement_confirm,
            "method 'onViewClicked'");
        view2131230889 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RealnameAgreementWindowHolder target = this.target;
        // A null target marks bindings that were already cleared, so calling unbind twice throws
        // instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnWondowRealnameAgreementTv = null;

        // Removing the listeners drops the anonymous classes that still hold the holder, and the
        // holder can then be freed together with its views.
        view2131230888.setOnClickListener(null);
        view2131230888 = null;
        view2131230889.setOnClickListener(null);
        view2131230889 = null;
    }
}
