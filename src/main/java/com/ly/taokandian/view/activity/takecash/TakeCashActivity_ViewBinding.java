/*
 * Looks up seven required views of the activity by id and assigns them to its package-visible
 * fields. No click listeners are set here, because the activity wires its own in initView. The
 * one-argument constructor searches from the window's decor view. unbind sets every field back to
 * null and throws if it is called a second time.
 */
package com.ly.taokandian.view.activity.takecash;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ly.taokandian.R;
import com.ly.taokandian.widget.MultipleStatusView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TakeCashActivity_ViewBinding implements Unbinder {
    private TakeCashActivity target;

    /**
     * The decor view is the window's root, so every view in the activity layout can be found from
     * it.
     */
    public TakeCashActivity_ViewBinding(TakeCashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TakeCashActivity_ViewBinding(TakeCashActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, naming the field
        // in the message.
        target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.mMultiplestatusview, "field 'mMultipleStatusView'", MultipleStatusView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.mMagicIndicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.tvTiXianJiLuText = Utils.findRequiredViewAsType(source, R.id.tv_tixianjili_text, "field 'tvTiXianJiLuText'", TextView.class);
        target.imgRedPoint = Utils.findRequiredViewAsType(source, R.id.img_red_point, "field 'imgRedPoint'", ImageView.class);
        target.tvHelpCash = Utils.findRequiredViewAsType(source, R.id.tv_help_cash, "field 'tvHelpCash'", TextView.class);
    }

    @Override
    public void unbind() {
        TakeCashActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, any activity code that touches the views afterwards fails with a
        // NullPointerException.
        target.mMultipleStatusView = null;
        target.tvBalance = null;
        target.mMagicIndicator = null;
        target.mViewPager = null;
        target.tvTiXianJiLuText = null;
        target.imgRedPoint = null;
        target.tvHelpCash = null;
    }
}
