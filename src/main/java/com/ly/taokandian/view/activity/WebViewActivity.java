/*
 * Loads one page into web_view and lets the page set the title bar. JavaScript and DOM storage are
 * switched on in initView before initData loads the page, and the WebView is destroyed with the
 * activity.
 */
package com.ly.taokandian.view.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ly.taokandian.R;

/**
 * Shows the page of the "URL" extra; the title bar takes the page's title. Back goes back in the
 * page's history first.
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    public int getContextView() {
        return R.layout.activity_web_view;
    }

    @Override
    public String setTitle() {
        // Null makes onCreate leave tv_item_title alone, so the title comes only from
        // onReceivedTitle.
        return null;
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps followed links inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        TextView tvTitle = findViewById(R.id.tv_item_title);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("URL");
        // With no URL extra the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press pops one page of history. The activity closes only when none is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
