/*
 * Wraps one native ad item from any of several ad SDKs behind a single model. Adapters fill in the
 * display fields, the raw SDK object and the shared AdModel; the host UI then calls onDisplay,
 * onClick, onVisibile and the video methods. Each of those methods picks the SDK by the key from
 * adModel.getNa() and casts origin to that SDK's type, so origin and the key must agree. For the
 * "weibo" key, onDisplay must run before onClick because it installs the touch listener that
 * records the coordinates onClick sends, and for "qihu" without video the recorded points also
 * come from onDisplay. Show, click and visibility are each reported at most once per instance
 * through AdViewManager.ReportRunnable.
 */
package com.calroza.juhe_sdk.model.natives;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ak.torch.core.ad.TorchNativeAd;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.component.XNativeView;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.calroza.adsdk.view.natives.LYNativeResponse;
import com.calroza.juhe_sdk.manager.AdViewManager;
import com.calroza.juhe_sdk.model.AdModel;
import com.calroza.juhe_sdk.utils.HttpRequest;
import com.calroza.juhe_sdk.utils.LogUtils;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.sogou.feedads.api.AdClient;
import com.sogou.feedads.api.AdData;
import com.weibo.sxe.api.WeiBoAd;
import com.weibo.sxe.been.WeiBoAdData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdModel {

    /**
     * Raw ad object from the SDK. Its runtime type has to match the branch chosen by
     * adModel.getNa(), or the cast in each dispatch method throws.
     */
    private Object origin;
    private String iconUrl;//图标地址
    private String title;//标题
    private String description;//描述
    private String imageUrl;//大图地址


    private AdModel adModel;
    /**
     * Per-item random number set by the adapters. onClick and onDisplay send no report when it is
     * below 1, and before each report it is written into the shared AdModel as the aid.
     */
    private double id;
    private String logoUrl;//广告Logo地址
    private String adLogoUrl;//API渲染出来的广告Logo地址
    private boolean isApp;//是否是app，是app才有下载位置
    /**
     * Stays 0 when an adapter sets no type, as the gdt adapter does.
     */
    private int adType;//3组图，4大图，5视频
    /**
     * Set by the adapters to MD5Utils.GetMD5Code applied to String.valueOf(id).
     */
    private String aic;
    private boolean isAdAvailable;//广告是否可用
    private List<String> multiPicUrls;//组图
    public static final int NATIVE_3IMAGE = 3;//多图 组图
    public static final int NATIVE_1IMAGE = 4;//大图 显示1张
    public static final int NATIVE_VIDEO = 5;//视频
    private View videoView;//视频View
    private AdClient adClient;
    /**
     * One-shot flags: each becomes true on the first successful click, display or visibility call
     * and blocks later reports from this instance.
     */
    private boolean isClick = false;
    private boolean isShow = false;
    private boolean isVisibile = false;
    /**
     * Coordinates of the last ACTION_UP seen by the "weibo" touch listener installed in onDisplay.
     * onClick sends them as __CLKX__ and __CLKY__.
     */
    private int x, y;
    /**
     * Touch-down and touch-up points recorded by bindClickEvent for "qihu" items without video and
     * passed to TorchNativeAd.onAdClick. Both stay null until a touch has been seen.
     */
    Point downPoint;
    Point upPoint;

    public Object getOrigin() {
        return origin;
    }

    public void setOrigin(Object origin) {
        this.origin = origin;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public double getId() {
        return id;
    }

    public void setId(double id) {
        this.id = id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    public void setAdLogoUrl(String adLogoUrl) {
        this.adLogoUrl = adLogoUrl;
    }

    public boolean isApp() {
        return isApp;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setApp(boolean app) {
        isApp = app;
    }

    public String getAic() {
        return aic;
    }

    public void setAic(String aic) {
        this.aic = aic;
    }

    public boolean isAdAvailable() {
        return isAdAvailable;
    }

    public void setAdAvailable(boolean adAvailable) {
        isAdAvailable = adAvailable;
    }

    public List<String> getMultiPicUrls() {
        return multiPicUrls;
    }

    public void setMultiPicUrls(List<String> multiPicUrls) {
        this.multiPicUrls = multiPicUrls;
    }

    public AdClient getAdClient() {
        return adClient;
    }

    public void setAdClient(AdClient adClient) {
        this.adClient = adClient;
    }

    public boolean isClick() {
        return isClick;
    }

    public View getVideoView() {
        return videoView;
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    public void onClick(View view) {
        try {
            // Stays true for every known key, including "snssdk" whose branch does nothing, so the
            // click is still reported for it. An unknown key clears it and skips the report.
            boolean clickSuccess = true;
            if ("baidu".equals(adModel.getNa())) {
                ((NativeResponse) origin).handleClick(view);
            } else if ("gdt".equals(adModel.getNa())) {
                ((NativeMediaADData) origin).onClicked(view);
            } else if ("calroza".equals(adModel.getNa())) {
                ((LYNativeResponse) origin).handleClick(view);
            } else if ("qihu".equals(adModel.getNa())) {
                ((TorchNativeAd) origin).onAdClick((Activity) view.getContext(), view, downPoint, upPoint);
            } else if ("sogou".equals(adModel.getNa())) {
                ((AdData) origin).onAdClick((Activity) view.getContext());
            } else if ("snssdk".equals(adModel.getNa())) {
                // the click itself is handled by the SDK's interaction listener
            } else if ("weibo".equals(adModel.getNa())) {
                // The coordinates come from the touch listener set in onDisplay. If onDisplay
                // never ran for this item, both are 0.
                Map map = new HashMap();
                map.put("__CLKX__", String.valueOf(x));
                map.put("__CLKY__", String.valueOf(y));
                Log.i(NativeAdModel.class.getName(), "=========map====" + map.toString());
                WeiBoAd.getInstance().onClick((WeiBoAdData) origin, ((WeiBoAdData) origin).getWeiBoAdCardData(), map);
            } else {
                clickSuccess = false;
                LogUtils.i("type can not find ");
            }
            // isClick is set before the id check. So an item whose id is below 1 never reports a
            // click, on this or any later tap.
            if (clickSuccess && !isClick) {
                isClick = true;
                if (getId() < 1) {
                    return;
                }
                // Every item an adapter builds shares one AdModel, so this item's aid and aic are
                // written into it right before the report is queued.
                adModel.setAid(getId());
                adModel.setAic(getAic());
                // The report URL is read from the system property tkd.juhe.click, falling back to
                // a built-in default, and the job is handed to the HttpRequest scheduler.
                HttpRequest.getHttpRequest(view.getContext()).getScheduler().execute(new AdViewManager.ReportRunnable(
                        view.getContext(),
                        System.getProperty("tkd.juhe.click", "http://c.r.adreport.example/"),
                        adModel,
                        String.valueOf(getId())));
            }
        } catch (Exception e) {
            // Any failure, such as a ClassCastException when origin does not match the key, is
            // printed and swallowed. If it happens before the report step, no report is sent.
            e.printStackTrace();
        }
    }

    /**
     * Records an impression with the SDK and, for some keys, installs the listeners that later
     * clicks depend on. The show report then follows the same once-only and id rules as onClick.
     */
    public void onDisplay(View view) {
        try {
            boolean showSuccess = true;
            if ("baidu".equals(adModel.getNa())) {
                ((NativeResponse) origin).recordImpression(view);
            } else if ("gdt".equals(adModel.getNa())) {
                ((NativeMediaADData) origin).onExposured(view);
            } else if ("calroza".equals(adModel.getNa())) {
                ((LYNativeResponse) origin).recordImpression(view);
            } else if ("qihu".equals(adModel.getNa())) {
                // For "qihu", the impression is recorded and click handling is wired according to
                // whether the ad has video.
                TorchNativeAd tn = (TorchNativeAd) origin;
                tn.onAdShowed(view);
                bindClickEvent(view, tn, tn.hasVideo());
            } else if ("sogou".equals(adModel.getNa())) {
                ((AdData) origin).onAdImpression(view.getContext());
                // Forwards every touch to adClient when one has been set. Returning false leaves
                // the event to the view's other handlers.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (adClient == null) {
                            return false;
                        }
                        adClient.onTouch(motionEvent);
                        return false;
                    }
                });
            } else if ("snssdk".equals(adModel.getNa())) {
                ((TTFeedAd) origin).registerViewForInteraction((ViewGroup) view, view, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        // Both click callbacks route back into onClick, whose "snssdk" branch does
                        // nothing, so only the click report results. The registration casts the
                        // display view to ViewGroup, so it must be a container.
                        onClick(view);
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        onClick(view);
                    }

                    // Nothing extra on show; the impression report is sent by onDisplay itself.
                    @Override
                    public void onAdShow(TTNativeAd ad) {

                    }
                });
            } else if ("weibo".equals(adModel.getNa())) {
                final Map param = new HashMap();

                // Posted so the exposure parameters read the view's size after layout; before
                // layout, getWidth and getHeight can still be 0.
                view.post(new Runnable() {
                    public void run() {
                        param.put("__ADW__", String.valueOf(view.getWidth()));
                        param.put("__ADH__", String.valueOf(view.getHeight()));
                        param.put("__OPACITY__", "100");
                        long showTime = System.currentTimeMillis();
                        // Formatted as start_end, with end fixed at start plus 100 ms. For a start
                        // of 1000 the value is "1000_1100".
                        param.put("__SHOWTIMES__", showTime + "" + "_" + (showTime + 100));
                        param.put("__PERCENT__", "50");
                        WeiBoAd.getInstance().onExpose((WeiBoAdData) origin, param);
                    }
                });
                // Replaces any touch listener already on the view, since a View holds only one.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Only the lift-off position is kept, for onClick's "weibo" click
                        // parameters.
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            x = (int) motionEvent.getX();
                            y = (int) motionEvent.getY();
                        }
                        return false;
                    }
                });
            } else {
                showSuccess = false;
                LogUtils.i("type can not find ");

            }

            // Same once-only and id rules as the click report, using the tkd.juhe.show property
            // for the URL.
            if (showSuccess && !isShow) {
                isShow = true;
                if (getId() < 1) {
                    return;
                }
                adModel.setAid(getId());
                adModel.setAic(getAic());
                HttpRequest.getHttpRequest(view.getContext()).getScheduler().execute(new AdViewManager.ReportRunnable(
                        view.getContext(),
                        System.getProperty("tkd.juhe.show", "http://s.r.adreport.example/"),
                        adModel,
                        String.valueOf(getId())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For qihu ads with video, onClick fires when the user clicks the view. Otherwise down and up
     * points are recorded for a later onClick.
     */
    private void bindClickEvent(View view, TorchNativeAd nativeAdData, boolean willActionWhenClick) {
        if (willActionWhenClick) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NativeAdModel.this.onClick(v);
                }
            });
        } else {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        downPoint = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        upPoint = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
                    }
                    // Returning false lets the touch continue to the view's click handling after
                    // the points are stored.
                    return false;
                }
            });
        }
    }

    /**
     * Reports visibility once per instance using the tkd.juhe.visible property. It calls no SDK
     * and has no try block, so errors reach the caller.
     */
    public void onVisibile(View view) {
        if (!isVisibile) {
            isVisibile = true;
            adModel.setAid(getId());
            adModel.setAic(getAic());
            HttpRequest.getHttpRequest(view.getContext()).getScheduler().execute(new AdViewManager.ReportRunnable(
                    view.getContext(),
                    System.getProperty("tkd.juhe.visible", "http://sva.r.adreport.example/"),
                    adModel,
                    String.valueOf(getId())));
        }

    }

    /**
     * Video control applies only to "gdt" and "baidu". "gdt" acts on origin; "baidu" acts on
     * videoView, which the Baidu adapter sets only for video material. Other keys do nothing.
     */
    public void onVideoPlay() {
        if ("gdt".equals(adModel.getNa())) {
            ((NativeMediaADData) origin).play();
        } else if ("baidu".equals(adModel.getNa())) {
            ((XNativeView) videoView).render();
        }
    }

    /**
     * visibleHeight and view are used only by "gdt"; the "baidu" view takes no arguments here.
     */
    public void onVideoScroll(int visibleHeight, View view) {
        if ("gdt".equals(adModel.getNa())) {
            ((NativeMediaADData) origin).onScroll(visibleHeight, view);
        } else if ("baidu".equals(adModel.getNa())) {
            ((XNativeView) videoView).onScroll();
        }
    }

    /**
     * Passes the list scroll state to the "baidu" video view only.
     */
    public void onVideoScrollStateChanged(int state) {
        if ("baidu".equals(adModel.getNa())) {
            ((XNativeView) videoView).onScrollStateChanged(state);
        }
    }

    public void onResumeVideo() {
        if ("gdt".equals(adModel.getNa())) {
            ((NativeMediaADData) origin).resume();
        } else if ("baidu".equals(adModel.getNa())) {
            ((XNativeView) videoView).resume();
        }
    }

    /**
     * For "baidu", stopping means pausing the video view.
     */
    public void onStopVideo() {
        if ("gdt".equals(adModel.getNa())) {
            ((NativeMediaADData) origin).stop();
        } else if ("baidu".equals(adModel.getNa())) {
            ((XNativeView) videoView).pause();
        }
    }

    /**
     * Only "gdt" releases anything; the "baidu" and "qihu" branches are empty.
     */
    public void onVideoDestory() {
        if ("gdt".equals(adModel.getNa())) {
            ((NativeMediaADData) origin).destroy();
        } else if ("baidu".equals(adModel.getNa())) {
        } else if ("qihu".equals(adModel.getNa())) {
        }
    }
}
