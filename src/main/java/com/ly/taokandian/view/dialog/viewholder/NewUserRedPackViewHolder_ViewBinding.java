/*
 * Fills NewUserRedPackViewHolder's three ProgressBar/TextView pairs and its reward TextView, and
 * sends taps on four views to one handler, click. Each tap passes the tapped view, so click must
 * branch on its id to tell close, take-cash, lucky and small-video apart. unbind nulls all seven
 * fields and detaches all four listeners, and it can run only once per binding.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;

public class NewUserRedPackViewHolder_ViewBinding implements Unbinder {
  private NewUserRedPackViewHolder target;

  private View view2131232854;

  private View view2131230857;

  private View view2131230833;

  private View view2131230853;

  public NewUserRedPackViewHolder_ViewBinding(final NewUserRedPackViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails if the layout lacks the id or the view has a different type, so the layout
    // must provide all seven views.
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.tvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'tvPos'", TextView.class);
    target.pb2 = Utils.findRequiredViewAsType(source, R.id.pb2, "field 'pb2'", ProgressBar.class);
    target.tvPos2 = Utils.findRequiredViewAsType(source, R.id.tv_pos2, "field 'tvPos2'", TextView.class);
    target.pb3 = Utils.findRequiredViewAsType(source, R.id.pb3, "field 'pb3'", ProgressBar.class);
    target.tvPos3 = Utils.findRequiredViewAsType(source, R.id.tv_pos3, "field 'tvPos3'", TextView.class);
    target.tvTakeCashReward = Utils.findRequiredViewAsType(source, R.id.tv_take_cash_reward, "field 'tvTakeCashReward'", TextView.class);
    // All four listeners call the same method; each is stored in its own field only so that unbind
    // can detach it.
    view = Utils.findRequiredView(source, R.id.v_close, "method 'click'");
    view2131232854 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_cash, "method 'click'");
    view2131230857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lucky, "method 'click'");
    view2131230833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_small_video, "method 'click'");
    view2131230853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewUserRedPackViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above, before it touches any
    // nulled field.
    this.target = null;

    target.pb = null;
    target.tvPos = null;
    target.pb2 = null;
    target.tvPos2 = null;
    target.pb3 = null;
    target.tvPos3 = null;
    target.tvTakeCashReward = null;

    view2131232854.setOnClickListener(null);
    view2131232854 = null;
    view2131230857.setOnClickListener(null);
    view2131230857 = null;
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
    view2131230853.setOnClickListener(null);
    view2131230853 = null;
  }
}
