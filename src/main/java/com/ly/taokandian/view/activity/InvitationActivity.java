/*
 * Hosts a WebView that loads the invite page with the user's token in a POST body and turns the
 * page's app-scheme links into native actions. Every link the page tries to open is intercepted
 * and passed to jump. jump matches it against four link patterns: the friends list, an invite
 * share dialog, copying the invite code, or a banner link whose trailing channel number goChannel
 * maps to a screen. All channels from 1 to 8 except 5 first check login; a signed-out user gets
 * the login screen with request code 101 instead. Activity results are forwarded to the share SDK.
 */
package com.ly.taokandian.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ly.taokandian.R;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.utils.ClipboardUtils;
import com.ly.taokandian.utils.LogUtils;
import com.ly.taokandian.utils.ToastUtils;
import com.ly.taokandian.view.activity.my.BindMobileActivity;
import com.ly.taokandian.view.activity.my.WChatLoginActivity;
import com.ly.taokandian.view.activity.takecash.TakeCashActivity;
import com.ly.taokandian.view.dialog.InviteShareDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

public class InvitationActivity extends BaseActivity {
    private static final String TAG = InvitationActivity.class.getSimpleName();
    WebView webView;

    /**
     * Prefix of a banner link, with the channel number after it; "...channel=7" opens the cash-out
     * screen when the user is logged in.
     */
    private static final String CLICK_BANNER = "taokandian://com.ly/active_invite?tab=banner&channel=";
    private static final String CLICK_ACTIVE_INVITE = "taokandian://com.ly/active_invite";
    private static final String CLICK_MY_FRIEND = "taokandian://com.ly/active_invite?tab=my_friend";
    private static final String CLICK_COPY_CODE = "taokandian://com.ly/active_invite?tab=copy_code";

    @Override
    public void initView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d(TAG, "url:" + url);
                jump(url);
                // Returning true stops the WebView from loading any link itself; links that match
                // nothing in jump are dropped.
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView progress runs from 0 to 100 while the window progress bar runs from 0 to
                // 10000, hence the factor of 100.
                setProgress(newProgress * 100);
            }
        });
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
    }

    private void jump(String url) {
        if (url == null) return;
        // The three fixed links are compared whole, so CLICK_ACTIVE_INVITE matches only the bare
        // URL and not the longer links that start with it.
        if (CLICK_MY_FRIEND.equals(url)) {
            startActivity(MyFriendsActivity.class);
        } else if (CLICK_ACTIVE_INVITE.equals(url)) {
            MobclickAgent.onEvent(context, "yaoqinghaoyouyedianjiyaoqing");
            InviteShareDialog shareDialog = new InviteShareDialog(this);
            shareDialog.share(getResources().getString(R.string.invite_friends), getResources().getString(R.string.invite_friends), null);
            // The dialog is shown only while the activity is not finishing, so a click during
            // shutdown opens no window.
            if (!isFinishing())
                shareDialog.show();
        } else if (url.contains(CLICK_BANNER)) {
            LogUtils.d(TAG, url);
            try {
                // The text after the prefix must be a plain integer; anything else throws
                // NumberFormatException, which is caught and printed, and nothing opens.
                goChannel(Integer.parseInt(url.substring(CLICK_BANNER.length())));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (CLICK_COPY_CODE.equals(url)) {
            // 复制推荐码
            if (app.getUser_2() != null)
                ClipboardUtils.copyText(app.getUser_2().invite_code);

        }
    }

    private void goChannel(int channel) {
        switch (channel) {
            case 1:
                if (!TaoApplication.getInstance().isLogin()) {
                    context.startActivityForResult(WChatLoginActivity.class, 101);
                    return;
                }
                Bundle bundle = new Bundle();
                // Cases 1 and 3 store a string resource id under this key, while case 2 stores the
                // literal 1.
                bundle.putInt("MAIN_POSIITON_TEXT", R.string.title_home);
                context.startActivity(MainActivity.class, bundle);
                break;
            case 2:
                if (!TaoApplication.getInstance().isLogin()) {
                    context.startActivityForResult(WChatLoginActivity.class, 101);
                    return;
                }
                bundle = new Bundle();
                bundle.putInt("MAIN_POSIITON_TEXT", 1);
                context.startActivity(MainActivity.class, bundle);
                break;
            case 3:
                if (!TaoApplication.getInstance().isLogin()) {
                    context.startActivityForResult(WChatLoginActivity.class, 101);
                    return;
                }
                bundle = new Bundle();
                bundle.putInt("MAIN_POSIITON_TEXT", R.string.title_task);
                context.startActivity(MainActivity.class, bundle);
                break;
            case 4:
                if (!TaoApplication.getInstance().isLogin()) {
                    context.startActivityForResult(WChatLoginActivity.class, 101);
                    return;
                }
                context.startActivityForResult(BindMobileActivity.class, 101);// 绑定手机号
                break;
            case 5:
                // Channel 5 is accepted but does nothing.
                break;
            case 6:
                if (!TaoApplication.getInstance().isLogin()) {
                    context.startActivityForResult(WChatLoginActivity.class, 101);
                    return;
                }
                context.startActivityForResult(MyFriendsActivity.class, 101);// 我的好友
                break;
            case 7:
                if (!TaoApplication.getInstance().isLogin()) {
                    context.startActivityForResult(WChatLoginActivity.class, 101);
                    return;
                }
                context.startActivity(TakeCashActivity.class); // 立即提现
                break;
            case 8:
                if (!TaoApplication.getInstance().isLogin()) {
                    context.startActivityForResult(WChatLoginActivity.class, 101);
                    return;
                }
                context.startActivityForResult(InviteCodeActivity.class, 101);//填写邀请码
                break;
            default:
                // Any other channel number, including 0 and negatives, shows a long toast asking
                // the user to upgrade.
                ToastUtils.showLong("您当前的版本不支持该功能，请升级到最新版本！");
                break;
        }
    }

    @Override
    public void initData() {
        // The base URL comes from the tkd.invite.url system property when it is set, otherwise
        // from the built-in default; the current time in milliseconds is appended so each load
        // gets a distinct URL.
        String url = System.getProperty("tkd.invite.url", "https://main.host.example/invite/index?") + System.currentTimeMillis();
        // The token travels in the POST body; getBytes uses the platform default charset.
        String postData = "token=" + app.getToken();
        webView.postUrl(url, postData.getBytes());
        // Result 102 is set as soon as loading starts, so the caller receives it whenever this
        // screen closes, unless it is set again later.
        setResult(102);
    }

    @Override
    public String setTitle() {
        return getString(R.string.invite_friends);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives every activity result so it can complete its own flows.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getContextView() {
        return R.layout.activity_invitation;
    }
}
