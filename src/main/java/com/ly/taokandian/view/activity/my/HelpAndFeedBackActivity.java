/*
 * Shows a help web page whose address and optional title arrive as intent extras, inside a WebView
 * with JavaScript, DOM storage and cookies enabled. initView configures the WebView and wires the
 * click handler and retry action. initData reads the extras, hides the action bar, and puts the
 * status view into its no-network, empty or content state before loading the page. The chrome
 * client drives the progress bar and title, and the view client keeps http and https links inside
 * the WebView while handing other schemes to the system. Back presses walk the web history before
 * closing, and one button copies a fixed text and opens a guide dialog.
 */
package com.ly.taokandian.view.activity.my;

import android.app.ActionBar;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.d;
import com.ly.taokandian.R;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.listener.NoDoubleClickListener;
import com.ly.taokandian.utils.ClipboardUtils;
import com.ly.taokandian.utils.NetworkUtils;
import com.ly.taokandian.utils.WeiXinShareUtil;
import com.ly.taokandian.view.activity.BaseActivity;
import com.ly.taokandian.view.dialog.CustomDialog;
import com.ly.taokandian.view.dialog.viewholder.OpenWeixinGuideVideHolder;
import com.ly.taokandian.widget.MultipleStatusView;

public class HelpAndFeedBackActivity extends BaseActivity {

    /**
     * Intent extra keys: URL holds the page address, and WEB_TITLE holds an optional fixed title
     * that overrides the page's own title.
     */
    public static final String URL = "URL";
    public static final String WEB_TITLE = "WEB_TITLE";
    ImageView imItemFinish;
    ProgressBar mNumberProgressBar;
    WebView mWebView;
    TextView tvTitle;
    TextView tvOpenWeixinDilog;
    TextView tvFeedBack;

    MultipleStatusView multipleStatusView;
    String url;
    String webTitle;

    @Override
    public int getContextView() {
        return R.layout.activity_helpandfeed;
    }

    @Override
    public String setTitle() {
        return "帮助与客服";
    }

    @Override
    public void initView() {
        initWebView();
        // onClickListener is an instance field initialized at construction, so it is already set
        // here even though it is declared further down.
        btnBack.setOnClickListener(onClickListener);
        imItemFinish.setOnClickListener(onClickListener);
        tvOpenWeixinDilog.setOnClickListener(onClickListener);
        tvFeedBack.setOnClickListener(onClickListener);
        // The feedback entry is made visible here only for logged-in users; otherwise it keeps
        // whatever visibility the layout gives it.
        if (TaoApplication.getInstance().isLogin()) {
            tvFeedBack.setVisibility(View.VISIBLE);
        }
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击重试时触发的操作
                // Retry shows the loading state and then reruns initData, which rereads the extras
                // and checks the network again.
                multipleStatusView.showLoading();
                initData();
            }
        });
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra(URL);
        webTitle = getIntent().getStringExtra(WEB_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActionBar actionBar = getActionBar();
            if (null != actionBar) {
                actionBar.hide();
            }
        }
        // The network check comes before the null URL check, so with no connection the no-network
        // state wins even when no URL was passed.
        if (!NetworkUtils.isNetAvailable(this)) {
            multipleStatusView.showNoNetwork();
            return;
        }
        // Only a missing extra counts as empty; an empty string still passes and is handed to
        // loadUrl.
        if (url == null) {
            multipleStatusView.showEmpty();
            return;
        }
        multipleStatusView.showContent();
        mWebView.loadUrl(url);
    }

    NoDoubleClickListener onClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // The back icon goes through onBackPressed so web history is walked first, whereas the
            // finish icon closes the screen at once.
            switch (v.getId()) {
                case R.id.im_item_back:
                    onBackPressed();
                    break;
                case R.id.im_item_finish:
                    finish();
                    break;
                case R.id.tv_open_weixin:
                    // The text is copied before the guide dialog opens, so it is already on the
                    // clipboard when the dialog appears.
                    ClipboardUtils.copyText("淘看点");
                    showWeiXinGlideDialog();
                    break;
                case R.id.tv_feed_back:
                    startActivity(FeedBackActivity.class);
                    break;
            }
        }
    };
    protected void initWebView() {
        WebSettings s = mWebView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setLoadsImagesAutomatically(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setSaveFormData(true);
        s.setSavePassword(false);
        s.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        s.setSupportZoom(false);
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            s.setPluginState(WebSettings.PluginState.ON_DEMAND);
        }
        mWebView.setLongClickable(false);
        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setDrawingCacheEnabled(true);
        mWebView.setWebChromeClient(mWebChromeClient);
        mWebView.setWebViewClient(new SelfWebViewClient());
        s.setAppCacheEnabled(true);
        s.setDatabaseEnabled(true);
        s.setDomStorageEnabled(true);
    }

    WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value only updates its progress and leaves its
            // visibility as it is.
            if (newProgress == 100) mNumberProgressBar.setVisibility(View.GONE);
            else {
                mNumberProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A non-empty WEB_TITLE extra always wins; when it is null or empty, for example when
            // only URL was passed, the page's own title is shown.
            tvTitle.setText(TextUtils.isEmpty(webTitle) ? title : webTitle);
            super.onReceivedTitle(view, title);
        }
    };


    class SelfWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load http and https links itself. Any other scheme,
            // such as mailto: or tel:, becomes an ACTION_VIEW intent. If starting it throws, for
            // example because no app handles the scheme, the error is printed and true still marks
            // the link as handled.
            if (url.startsWith("https://") || url.startsWith("http://")) {
                return false;
            } else try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // default handling cancels the load on certificate errors
            super.onReceivedSslError(view, handler, error);
        }
    }

    public void showWeiXinGlideDialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_openweixin_guide, null, false);
        final OpenWeixinGuideVideHolder mOpenWeixinGuideVideHolder = new OpenWeixinGuideVideHolder(view, this);
        // Each call builds a fresh view, holder and dialog, and the listener below captures this
        // local dialog to dismiss it.
        CustomDialog mCustomDialog = new CustomDialog(context, view, R.style.custom_dialog,
                0.8f);
        /*初始化监听器*/
        mOpenWeixinGuideVideHolder.setClickWeiXinGuildListener(new OpenWeixinGuideVideHolder.ClickWeiXinGuildListener() {
            @Override
            public void openWeiXin() {
                // The package name is passed to d.h only when uninstallSoftware returns true for
                // it; otherwise a short toast is shown, and in both cases the dialog is then
                // dismissed.
                if (WeiXinShareUtil.uninstallSoftware(HelpAndFeedBackActivity.this, "com.tencent.mm")) {
                    d.h("com.tencent.mm");

                } else {
                    Toast.makeText(context, "微信没有安装！", Toast.LENGTH_SHORT).show();
                }
                if (!HelpAndFeedBackActivity.this.isFinishing()) {
                    mCustomDialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                if (!HelpAndFeedBackActivity.this.isFinishing()) {
                    mCustomDialog.dismiss();
                }
            }
        });
        mOpenWeixinGuideVideHolder.initDate();
        // Showing a dialog on an activity that is already finishing can throw, so show and both
        // dismiss calls are guarded by isFinishing.
        if (!HelpAndFeedBackActivity.this.isFinishing()) {
            mCustomDialog.show();
        }

    }
    @Override
    public void onBackPressed() {
        // Each back press steps one page back in the WebView history, and the screen closes only
        // when no history is left.
        if (mWebView.canGoBack())
            mWebView.goBack();
        else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, and the null check skips this if the
        // view was never assigned.
        if (mWebView != null)
            mWebView.destroy();
        super.onDestroy();
    }
}
