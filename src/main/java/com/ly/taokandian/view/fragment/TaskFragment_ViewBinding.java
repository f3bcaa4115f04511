/*
 * Binds TaskFragment's views from the inflated layout and wires four click handlers, then undoes
 * all of it in unbind. The constructor looks up every required view by id and assigns it straight
 * into the fragment's fields, failing with an exception that names the field or method if an id is
 * missing or has the wrong type. The four clickable views are also kept here, because unbind needs
 * them to remove their listeners. unbind must be called only once per binding; a second call
 * throws.
 */
package com.ly.taokandian.view.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ly.taokandian.R;
import com.ly.taokandian.widget.MultipleStatusView;

public class TaskFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already cleared.
   */
  private TaskFragment target;

  /**
   * Kept only so unbind can detach the listener set on this view.
   */
  private View vTakeCash;
  private View vLevel;
  private View tvSetting;
  private View llMyUserinfo;

  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;
      // statusBar and flTab are bound as plain View with findRequiredView, while the other fields
      // are cast to their declared widget type.
      target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mMultiplestatusview = Utils.findRequiredViewAsType(source, R.id.mMultiplestatusview, "field 'mMultiplestatusview'", MultipleStatusView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvMyCoin = Utils.findRequiredViewAsType(source, R.id.tv_my_coin, "field 'tvMyCoin'", TextView.class);
    target.tvMyFriend = Utils.findRequiredViewAsType(source, R.id.tv_my_friend, "field 'tvMyFriend'", TextView.class);
    target.btnTaskCash = Utils.findRequiredViewAsType(source, R.id.btn_take_cash, "field 'btnTaskCash'", TextView.class);
    target.tvValuation = Utils.findRequiredViewAsType(source, R.id.tv_valuation, "field 'tvValuation'", TextView.class);
    target.tvFriendReward = Utils.findRequiredViewAsType(source, R.id.tv_friend_reward, "field 'tvFriendReward'", TextView.class);
    target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'tvVideoDuration'", TextView.class);
    target.tvCoinToday = Utils.findRequiredViewAsType(source, R.id.tv_coin_today, "field 'tvCoinToday'", TextView.class);
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'flBottom'", FrameLayout.class);
    target.ivMyHeader = Utils.findRequiredViewAsType(source, R.id.iv_my_header, "field 'ivMyHeader'", ImageView.class);
    target.tvMyNickname = Utils.findRequiredViewAsType(source, R.id.tv_my_nickname, "field 'tvMyNickname'", TextView.class);
    target.tvMyCode = Utils.findRequiredViewAsType(source, R.id.tv_my_code, "field 'tvMyCode'", TextView.class);
    target.flTab = Utils.findRequiredView(source, R.id.fl_tab, "field 'flTab'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvLevelPro = Utils.findRequiredViewAsType(source, R.id.tv_level_pro, "field 'tvLevelPro'", TextView.class);
    target.pbLevel = Utils.findRequiredViewAsType(source, R.id.pb_level, "field 'pbLevel'", ProgressBar.class);
    // One local variable is reused for each clickable view, and each view is stored in its field
    // before its listener is set.
    View view;
    view = Utils.findRequiredView(source, R.id.v_take_cash, "method 'jumpTakeCash'");
    vTakeCash = view;
    // The debouncing listener drops rapid repeat clicks before doClick forwards them to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // jumpTakeCash and jumpLevel receive the clicked view, while jumpSetting and jumpUserInfo
        // take no argument.
        target.jumpTakeCash(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_level, "method 'jumpLevel'");
    vLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpLevel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'jumpSetting'");
    tvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_userinfo, "method 'jumpUserInfo'");
    llMyUserinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpUserInfo();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local variable and clears the field before any other work, so a
    // repeated unbind hits the guard and throws.
    TaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment no longer holds views once its view is gone.
    target.statusBar = null;
    target.tvTitle = null;
    target.mMultiplestatusview = null;
    target.mRecyclerView = null;
    target.tvMyCoin = null;
    target.tvMyFriend = null;
    target.btnTaskCash = null;
    target.tvValuation = null;
    target.tvFriendReward = null;
    target.tvVideoDuration = null;
    target.tvCoinToday = null;
    target.flBottom = null;
    target.ivMyHeader = null;
    target.tvMyNickname = null;
    target.tvMyCode = null;
    target.flTab = null;
    target.scrollView = null;
    target.tvCash = null;
    target.tvLevel = null;
    target.tvLevelPro = null;
    target.pbLevel = null;

    // Removes each listener before dropping the view, since the anonymous listeners hold a
    // reference to the fragment.
    vTakeCash.setOnClickListener(null);
    vTakeCash = null;
    vLevel.setOnClickListener(null);
    vLevel = null;
    tvSetting.setOnClickListener(null);
    tvSetting = null;
    llMyUserinfo.setOnClickListener(null);
    llMyUserinfo = null;
  }
}
