/*
 * Fills LuckyCardListWindowHolder's title TextView and content LinearLayout fields, and wires both
 * the close and the confirm button to onViewClicked. Each click passes the tapped view, so the
 * holder tells the two apart by its id. unbind nulls both fields and both listeners, and it can
 * run only once per binding.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class LuckyCardListWindowHolder_ViewBinding implements Unbinder {
  private LuckyCardListWindowHolder target;

  private View view2131230841;

  private View view2131230842;

  public LuckyCardListWindowHolder_ViewBinding(final LuckyCardListWindowHolder target,
      View source) {
    this.target = target;

    View view;
    // The fields are assigned directly, so they must stay accessible from this package; the lookup
    // fails if the view is missing or has the wrong type.
    target.tvPopupwindowLuckyCardListTitle = Utils.findRequiredViewAsType(source, R.id.tv_popupwindow_lucky_card_list_title, "field 'tvPopupwindowLuckyCardListTitle'", TextView.class);
    target.llPopupwindowLuckyCardListContent = Utils.findRequiredViewAsType(source, R.id.ll_popupwindow_lucky_card_list_content, "field 'llPopupwindowLuckyCardListContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_popupwindow_lucky_card_list_close, "method 'onViewClicked'");
    view2131230841 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same handler as the close button; the debouncing listener also ignores rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.btn_popupwindow_lucky_card_list_confirm, "method 'onViewClicked'");
    view2131230842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LuckyCardListWindowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind fails at the check above, before it reaches the
    // nulled view fields.
    this.target = null;

    target.tvPopupwindowLuckyCardListTitle = null;
    target.llPopupwindowLuckyCardListContent = null;

    view2131230841.setOnClickListener(null);
    view2131230841 = null;
    view2131230842.setOnClickListener(null);
    view2131230842 = null;
  }
}
