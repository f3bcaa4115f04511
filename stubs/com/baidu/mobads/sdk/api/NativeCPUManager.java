// Stands in for Baidu's content-union list loader: each page brings pageSize video items of the channel, on the main looper.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeCPUManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final CPUAdListener listener;
    private int pageSize = 10;

    public interface DataPostBackListener {
    }

    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String msg, int code);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpCustomEventCallBack(HashMap<String, Object> data, DataPostBackListener postBack);

        void onDisLikeAdClick(int position, String reason);

        void onExitLp();
    }

    public NativeCPUManager(Context context, String appSid, CPUAdListener listener) {
        this.listener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {
    }

    public void setRequestTimeoutMillis(int millis) {
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Ignores the request parameters and timeout, and never calls onAdError. Every page is
     * pageSize video items, posted to the main looper rather than fetched.
     */
    public void loadAd(int pageIndex, int channelId, boolean autoRefresh) {
        List<IBasicCPUData> list = new ArrayList<>();
        for (int i = 0; i < pageSize; i++) {
            String title = "Channel " + channelId + " video " + pageIndex + "-" + (i + 1);
            list.add(new IBasicCPUData() {
                @Override
                public String getType() {
                    return "video";
                }

                @Override
                public String getTitle() {
                    return title;
                }
            });
        }
        MAIN.post(() -> listener.onAdLoaded(list));
    }
}
