/*
 * Binds RedPacketOpenViewHolder to its inflated layout. The constructor stores the avatar image
 * view in the holder, then finds the open and close buttons and sends both to onClick through
 * debouncing listeners. The two button views are kept in fields so that unbind can later remove
 * their listeners. unbind clears the holder's field and those references, and it throws if called
 * a second time.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class RedPacketOpenViewHolder_ViewBinding implements Unbinder {

    private RedPacketOpenViewHolder target;

    /**
     * The btn_open view, kept only so that unbind can remove its listener.
     */
    private View view2131230839;

    /**
     * The btn_close view, kept only so that unbind can remove its listener.
     */
    private View view2131230802;

    public RedPacketOpenViewHolder_ViewBinding(final RedPacketOpenViewHolder target, View source) {
        this.target = target;

        View view;
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'",
            ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_open, "method 'onClick'");
        view2131230839 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
        view2131230802 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RedPacketOpenViewHolder target = this.target;
        // A null target means unbind already ran, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The holder's field is cleared before the listeners are detached; after this, ivHeader
        // must not be used.
        target.ivHeader = null;

        view2131230839.setOnClickListener(null);
        view2131230839 = null;
        view2131230802.setOnClickListener(null);
        view2131230802 = null;
    }
}
