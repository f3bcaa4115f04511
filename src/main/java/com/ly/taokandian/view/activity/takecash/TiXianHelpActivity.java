/*
 * Shows the withdrawal-help screen. Its text views are filled in by
 * TiXianHelpActivity_ViewBinding, and one debounced listener routes their clicks. Tapping the
 * WeChat entry copies a fixed string to the clipboard and opens a guide dialog whose two callbacks
 * close it. Tapping feedback opens FeedBackActivity. Both taps also record a MobclickAgent event.
 */
package com.ly.taokandian.view.activity.takecash;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.d;
import com.ly.taokandian.R;
import com.ly.taokandian.listener.NoDoubleClickListener;
import com.ly.taokandian.utils.ClipboardUtils;
import com.ly.taokandian.utils.WeiXinShareUtil;
import com.ly.taokandian.view.activity.BaseActivity;
import com.ly.taokandian.view.activity.my.FeedBackActivity;
import com.ly.taokandian.view.dialog.CustomDialog;
import com.ly.taokandian.view.dialog.viewholder.OpenWeixinGuideVideHolder;
import com.umeng.analytics.MobclickAgent;

// 提现帮助

public class TiXianHelpActivity extends BaseActivity  {

    TextView tvFeedBack;
    TextView tvOpenWeixinDilog;
    TextView tvContext;

    /**
     * Screen title string shown for this page.
     */
    @Override
    public String setTitle() {
        return "提现帮助";
    }

    @Override
    public int getContextView() {
        return R.layout.activity_tixian_help;
    }

    /**
     * tvContext must already be bound by the view binding, or this call throws a
     * NullPointerException; Html.fromHtml is used so any markup in the string is rendered rather
     * than shown literally.
     */
    @Override
    public void initView() {
        tvContext.setText(Html.fromHtml("或者在微信右上角🔍 输入“服务通知”，在搜索结果中点击“服务通知”。"));
    }

    @Override
    public void initData() {
        tvFeedBack.setOnClickListener(onClickListener);
        tvOpenWeixinDilog.setOnClickListener(onClickListener);
    }

    /**
     * A single shared instance serves both registered views, and the switch on the view id decides
     * the action, so a new clickable view needs both a setOnClickListener call in initData and a
     * case here.
     */
    NoDoubleClickListener onClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {

                case R.id.tv_open_weixin:
                    //复制微信号
                    ClipboardUtils.copyText("淘看点");
                    showWeiXinGlideDialog();
                    MobclickAgent.onEvent(TiXianHelpActivity.this, "tixianbangzhudianjiweixinkefu");
                    break;
                case R.id.tv_feed_back:
                    startActivity(FeedBackActivity.class);
                    MobclickAgent.onEvent(TiXianHelpActivity.this, "tixianbangzhudianjiwoyaofankui");
                    break;
                case R.id.im_item_back:
                    onBackPressed();
                    break;
            }
        }
    };


    /**
     * Builds a new dialog on every call. The holder's listener closes over the final mCustomDialog
     * so both callbacks dismiss the same instance. initDate runs before show so the holder is set
     * up before the dialog appears.
     */
    public void showWeiXinGlideDialog() {
        View viewWeiXinDialog = LayoutInflater.from(this).inflate(R.layout.dialog_openweixin_guide, null, false);
        OpenWeixinGuideVideHolder openWeixinGuideVideHolder = new OpenWeixinGuideVideHolder(viewWeiXinDialog, this);
        // 0.8f is passed through to CustomDialog unchanged.
        final CustomDialog mCustomDialog = new CustomDialog(context, viewWeiXinDialog, R.style.custom_dialog, 0.8f);
        openWeixinGuideVideHolder.setClickWeiXinGuildListener(new OpenWeixinGuideVideHolder.ClickWeiXinGuildListener() {
            @Override
            public void onCancel() {
                // Dismissing or showing a dialog on an activity that is finishing can leak its
                // window or throw, hence the isFinishing guards here, at the end of openWeiXin and
                // before show.
                if (!isFinishing()) {
                    mCustomDialog.dismiss();
                }
            }

            @Override
            public void openWeiXin() {
                // When uninstallSoftware returns true, d.h is called with the WeChat package name;
                // otherwise a short toast is shown. Either way the dialog is then closed.
                if (WeiXinShareUtil.uninstallSoftware(TiXianHelpActivity.this, "com.tencent.mm")) {
                    d.h("com.tencent.mm");
                } else {
                    Toast.makeText(context, "微信没有安装！", Toast.LENGTH_SHORT).show();
                }
                if (!isFinishing()) {
                    mCustomDialog.dismiss();
                }
            }
        });

        openWeixinGuideVideHolder.initDate();
        if (!isFinishing()) {
            mCustomDialog.show();
        }

    }

}
