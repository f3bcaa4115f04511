/*
 * Shows a lottery-wheel popup as a local HTML page in a WebView and connects that page to native
 * code through this object, exposed to JavaScript as taokandian. startAction sets up and loads the
 * WebView. The page then reads its request parameters from getParams, runs its payloads through
 * encryptToBase64 and decryptToString, asks for a rewarded video with playVideoAd, and reports its
 * outcome through onComplete. Bridge calls that act on the UI hand a lambda to bg.a, which runs
 * the matching R-suffixed method. The ad result goes back to the page as playVideoAdCallback(0 or
 * 1), and a successful claim posts TaskEnterEvent and passes the reward to the holder's listener.
 */
package com.ly.taokandian.view.dialog.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.a_2;
import com.blankj.utilcode.util.ae;
import com.blankj.utilcode.util.aj;
import com.blankj.utilcode.util.bf;
import com.blankj.utilcode.util.bg;
import com.ly.taokandian.R;
import com.ly.taokandian.admanager.RewardVideoAdManager;
import com.ly.taokandian.api.ApiService;
import com.ly.taokandian.api.Base64;
import com.ly.taokandian.app.TaoApplication;
import com.ly.taokandian.model.BaseEntity;
import com.ly.taokandian.model.eventbus.TaskEnterEvent;
import com.ly.taokandian.model.taskcenter.TaskRewardEntity;
import com.ly.taokandian.model.user.UserEntity;
import com.ly.taokandian.utils.ClickEventUtil;
import com.ly.taokandian.utils.SecretKey;
import com.ly.taokandian.utils.StringUtil;
import com.ly.taokandian.utils.XXTEA;
import com.ly.taokandian.view.activity.my.BindWeixinActivity;
import com.ly.taokandian.view.dialog.PopUpWindowUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;
import rx.Subscriber;

/**
 * 转盘弹窗
 */

public class LotteryDrawWindowHolder extends BaseHolder<TaskRewardEntity> {
    private final String TAG = LotteryDrawWindowHolder.class.getSimpleName();

    /**
     * Keys read from the constructor's data map and forwarded unchanged to the page by getParams;
     * an absent key is forwarded as a null entry.
     */
    public final static String PARAM_TASKID = "taskId";
    public final static String PARAM_DAYTYPE = "dayType";

    /**
     * Assigned by LotteryDrawWindowHolder_ViewBinding and set to null by its unbind, so
     * startAction and playVideoAdCallback need the binding to still be live.
     */
    WebView webView;

    public LotteryDrawWindowHolder(Context context, Map<String, Object> data) {
        super(context, data);
    }

    @Override
    public int initView() {
        return R.layout.pop_lottery_draw;
    }

    @Override
    public void startAction() {
        initWebView();
    }

    /**
     * JavaScript must be enabled for the taokandian bridge to work at all; the page is loaded last
     * so every setting and client is in place before the first request.
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);

        // 设置DOM存储功能
        webSettings.setDomStorageEnabled(true);
        // setMixedContentMode exists only from API 21, so older devices skip it and keep their
        // default mixed-content behaviour.
        if (Build.VERSION.SDK_INT >= 21) {
            // 允许http和https混合模式
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // 不显示竖向滚动条
        webView.setVerticalScrollBarEnabled(false);
        // 不显示横向滚动条
        webView.setHorizontalScrollBarEnabled(false);

        // Registered before loadUrl so the object already exists when the page's scripts run; only
        // the @JavascriptInterface methods below are callable from the page.
        webView.addJavascriptInterface(this, "taokandian");

        webView.setWebViewClient(new SelfWebViewClient());
        webView.setWebChromeClient(mWebChromeClient);

        // 加载网页内容
        webView.loadUrl("file:android_asset/lotterydraw/index.html");
    }

    /**
     * Bound to btn_close by the binding class; the analytics event fires only for that id, but the
     * listener is notified for any view, always with null, whereas a successful claim in
     * onCompleteR passes the reward data.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                ClickEventUtil.event("zhuanpanjiemianguanbi");
                break;
        }

        if (null != getListener()) {
            getListener().onClick(null);
        }

    }

    /**
     * Builds the page's startup parameters: agent is StringUtil.getParem output XXTEA-encrypted
     * with SecretKey.getSecretKey and Base64-encoded, next to the API base URL, the current token
     * and the two task keys; the map is passed through ae.a and that result is returned to the
     * page.
     */
    @JavascriptInterface
    public String getParams() {
        String param = XXTEA.encryptToBase64(StringUtil.getParem(this.getContext()), SecretKey.getSecretKey(this.getContext()));

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("agent", param);
        // Uses the system property tkd.api.base when it is set, otherwise the fixed default.
        map.put("baseUrl", System.getProperty("tkd.api.base", "https://api.app-backend.example/"));
        map.put("token", TaoApplication.getInstance().getToken());
        map.put(PARAM_TASKID, getData().get(PARAM_TASKID));
        map.put(PARAM_DAYTYPE, getData().get(PARAM_DAYTYPE));

        return ae.a(map);
    }

    @JavascriptInterface
    public String encryptToBase64(String content) {
        aj.c(TAG, "encryptToBase64->content:" + content);
        // Uses the same key as getParams, so the page can decrypt these values with
        // decryptToString.
        String result = XXTEA.encryptToBase64(content, SecretKey.getSecretKey(this.getContext()));
        aj.c(TAG, "encryptToBase64->result:" + result);
        return result;
    }

    @JavascriptInterface
    public String decryptToString(String encodeContent) {
        aj.c(TAG, "decryptToString->content:" + encodeContent);
        // Reverses encryptToBase64: Base64-decode, then XXTEA-decrypt with the same key, then
        // URL-encode as UTF-8. The page therefore gets percent-encoded text and must decode it;
        // for example, a space comes back as "+".
        byte[] decryptData = Base64.decode(encodeContent);

        String result = null;
        try {
            result = URLEncoder.encode(XXTEA.decryptToString(decryptData, SecretKey.getSecretKey(this.getContext())), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, so this null branch is not expected to be reached.
            return null;
        }

        aj.c(TAG, "decryptToString->result:" + result);
        return result;
    }

    @JavascriptInterface
    public void playVideoAd() {
        aj.b(TAG, "playVideoAd->");
        // 线程切换
        bg.a(() -> LotteryDrawWindowHolder.this.playVideoAdR());
    }

    /*
     * code = 0 未成功播放
     * code = 1 成功播放
     */
    private int playVideoAdCode;

    /**
     * Requires getContext() to be an Activity because of the casts. With no WeChat binding it
     * opens the binding prompt and returns without answering the page. Otherwise the code resets
     * to 0, and onRewardVerify raises it to 1 only for a verified reward. For example, verify then
     * close sends 1; closing without verification sends 0.
     */
    private void playVideoAdR() {
        if (!isBindWeixin()) {
            jumpBindWeixin((Activity) getContext());
            return;
        }

        playVideoAdCode = 0;
        RewardVideoAdManager.getInstance().showRewardVideoAd((Activity) getContext(), "YOUR_REWARD_VIDEO_AD_SLOT_ID", new RewardVideoAdManager.RewardVideoListener() {
            @Override
            public void onError() {
                playVideoAdCode = 0;
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, long amount) {
                playVideoAdCode = rewardVerify ? 1 : 0;

                if (rewardVerify) {
                    // Only a verified reward is reported to the server, with the amount the ad SDK
                    // supplied.
                    reportVideoAd(amount);
                }
            }

            @Override
            public void onAdClose() {
                // The page hears about the ad only when it closes, and gets whatever code the
                // earlier callbacks left.
                playVideoAdCallback(playVideoAdCode);
            }
        });
    }

    /**
     * Returns true when no user is loaded. Otherwise it returns the negation of bf.a on
     * weixin_id_card, so playVideoAdR only diverts to binding for a loaded user.
     */
    private boolean isBindWeixin() {
        UserEntity user = TaoApplication.getInstance().getUser_2();
        if (null != user) {
            return !bf.a((CharSequence) user.weixin_id_card);
        }

        return true;
    }

    /**
     * Does nothing if the activity is finishing. Otherwise it queues a cancelable prompt built on
     * DefaultWindowHolder through insertPop; its confirm action opens BindWeixinActivity via a_2
     * and returns true.
     */
    public void jumpBindWeixin(Activity act) {
        if (!act.isFinishing()) {
            PopUpWindowUtil.Builder builder = new PopUpWindowUtil.Builder(act);
            Map<String, Object> data = new HashMap<>();
            data.put("content", "提现需要实名认证，你当前还未实名认证，请去填写信息");
            data.put("confirm_text", "前往");
            PopUpWindowUtil.PopUpWindow window = builder.setCancelable(true)
                    .setCover(false)
                    .create(new DefaultWindowHolder(act, data, R.layout.popupwindow_default), holder -> {
                        a_2.startActivity(BindWeixinActivity.class);
                        return true;
                    });

            PopUpWindowUtil.getInstance().insertPop(window, false);
        }
    }

    /**
     * 上报视频广告
     */
    private void reportVideoAd(long amount) {
        // 如果自动上报开关为true，则不上报
        if (TaoApplication.getInstance().getSwitch_info().automatic_reward) {
            return;
        }
        // 没有登录，不上报
        if (!TaoApplication.getInstance().isLogin()) {
            // Without a login there is no token to send, so nothing is reported.
            return;
        }

        // Request fields: the token, a millisecond timestamp and type 2; cash is the amount as
        // decimal text (10 becomes "10"), XXTEA-encrypted with getSecretKey2 rather than the
        // bridge key, Base64-encoded and then URL-encoded.
        Map<String, String> map = null;
        try {
            map = new HashMap<>();
            map.put("token", TaoApplication.getInstance().getToken());
            map.put("timestamp", String.valueOf(System.currentTimeMillis()));
            map.put("cash", URLEncoder.encode(XXTEA.encryptToBase64(String.valueOf(amount), SecretKey.getSecretKey2()), "UTF-8"));
            map.put("type", String.valueOf(2));
        } catch (UnsupportedEncodingException e) {
            // An encoding failure drops the report silently and does not change the code later
            // sent to the page.
            return;
        }

        // Sent as the string from StringUtil.getMapToString. The request runs on the io scheduler
        // and the results arrive on the main thread, but all three callbacks are empty, so success
        // and failure alike are ignored.
        ApiService.getInstance(this.getContext()).apiInterface.reportVideoAd(StringUtil.getMapToString(map)).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseEntity>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BaseEntity baseEntity) {
            }
        });
    }

    /*
     * code = 0 未成功播放
     * code = 1 成功播放
     */
    private void playVideoAdCallback(int code) {
        aj.b(TAG, "playVideoAdCallback->code:" + code);
        // Runs the page's global function playVideoAdCallback with the code as its argument, for
        // example javascript:playVideoAdCallback(1).
        webView.loadUrl("javascript:playVideoAdCallback(" + code + ")");
    }

    @JavascriptInterface
    public void onComplete(String json) {
        aj.b(TAG, "onComplete->json:" + json);
        // The JSON is parsed on the calling bridge thread, using the generic type
        // BaseEntity<TaskRewardEntity> from ae.getType; only the parsed entity is handed to bg.a.
        BaseEntity<TaskRewardEntity> entity = ae.a(json, ae.getType(BaseEntity.class, TaskRewardEntity.class));
        // 线程切换
        bg.a(() -> LotteryDrawWindowHolder.this.onCompleteR(entity));
    }

    /**
     * A null entity is ignored. Code 0 counts as success: it logs the event, tells the task-center
     * list through TaskEnterEvent and passes entity.data to the listener. Any other code shows
     * entity.message through ToastUtils.b, and the listener is not called.
     */
    private void onCompleteR(BaseEntity<TaskRewardEntity> entity) {
        if (null == entity) {
            return;
        }
        if (entity.code == 0) {
            ClickEventUtil.event("zhuanpanjianglilingquchenggong");
            // 通知看任务中心列表
            org.greenrobot.eventbus.EventBus.getDefault().post(new TaskEnterEvent());

            if (null != this.getListener()) {
                this.getListener().onClick(entity.data);
            }
        } else {
            ToastUtils.b(entity.message);
        }
    }

    /**
     * Both overrides only call super, so the client adds no behaviour beyond the default.
     */
    WebChromeClient mWebChromeClient = new WebChromeClient() {
        // 加载进度回调
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        // 标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    class SelfWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A URL not starting with file: is handed to the system as ACTION_VIEW. Returning true
            // keeps the WebView from loading it, and if no activity handles it the exception is
            // printed and swallowed. file: URLs return false, so the WebView loads them itself.
            if (!url.startsWith("file:")) {
                try {
                    // 非本地页面链接交给系统处理
                    final Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    LotteryDrawWindowHolder.this.getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            return false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时取消加载
            super.onReceivedSslError(view, handler, error);
        }
    }
}
