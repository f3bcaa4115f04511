package com.calroza.juhe_sdk.manager;

import android.content.Context;
import android.os.Build;

import com.calroza.juhe_sdk.AdViewAdRegistry;
import com.calroza.juhe_sdk.adapters.AdViewAdapter;
import com.calroza.juhe_sdk.model.AdModel;
import com.calroza.juhe_sdk.model.natives.NativeAdModel;
import com.calroza.juhe_sdk.utils.HttpRequest;
import com.calroza.juhe_sdk.utils.LogUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Native ad aggregation: a request for a key tries its rations in order, each through the adapter
 * registered for its network, until one returns ads; the listener gets those ads, or one failure
 * when every ration failed. A ration whose network has no adapter is passed over. Call on the main
 * thread; the listener is called there.
 */
public class AdViewManager {
    public interface NativeAdListener {
        void onAdReturned(String key, List<NativeAdModel> ads);

        void onAdFailed(String key);

        /** An app ad's download state changed (network-specific status). */
        void onAdStatusChanged(String key, int status);
    }

    private static class Request {
        final Context context;
        final List<AdModel> rations;
        final NativeAdListener listener;
        int index = -1;
        boolean done;

        Request(Context context, List<AdModel> rations, NativeAdListener listener) {
            this.context = context;
            this.rations = rations;
            this.listener = listener;
        }
    }

    private final Map<String, Request> requests = new HashMap<>();
    /** One adapter per ration, kept across requests: adapters keep their network's loader. */
    private final Map<AdModel, AdViewAdapter> adapters = new IdentityHashMap<>();

    public void requestNativeAd(Context context, String key, List<AdModel> rations, NativeAdListener listener) {
        requests.put(key, new Request(context, rations, listener));
        next(key);
    }

    public Context getAdRationContext(String key) {
        Request request = requests.get(key);
        return request == null ? null : request.context;
    }

    private void next(String key) {
        Request request = requests.get(key);
        while (++request.index < request.rations.size()) {
            AdModel ration = request.rations.get(request.index);
            ration.setKeySuffix(key);
            AdViewAdapter adapter = adapters.get(ration);
            if (adapter == null) {
                Class<? extends AdViewAdapter> cls = AdViewAdRegistry.getInstance().getAdapterClass(ration.getNa() + "_native");
                if (cls == null) {
                    LogUtils.i("no adapter for " + ration.getNa());
                    continue;
                }
                try {
                    adapter = cls.newInstance();
                } catch (Exception e) {
                    LogUtils.i("adapter " + cls.getName() + ": " + e);
                    continue;
                }
                adapters.put(ration, adapter);
            }
            adapter.initAdapter(this, ration);
            adapter.startRequest();
            return;
        }
        request.done = true;
        request.listener.onAdFailed(key);
    }

    /** The request for key, while ration is the one it waits on. */
    private Request pending(String key, AdModel ration) {
        Request request = requests.get(key);
        if (request == null || request.done || request.index >= request.rations.size()
                || request.rations.get(request.index) != ration) {
            return null;
        }
        return request;
    }

    public void onAdReturned(String key, AdModel ration, List<NativeAdModel> ads) {
        Request request = pending(key, ration);
        if (request == null) {
            return;
        }
        if (ads == null || ads.isEmpty()) {
            onAdFailed(key, ration);
            return;
        }
        request.done = true;
        request.listener.onAdReturned(key, ads);
    }

    public void onAdFailed(String key, AdModel ration) {
        if (pending(key, ration) != null) {
            next(key);
        }
    }

    public void onAdStatusChanged(String key, AdModel ration, int status) {
        Request request = requests.get(key);
        if (request != null) {
            request.listener.onAdStatusChanged(key, status);
        }
    }

    /**
     * Sends one report (show, click, visible) of an ad item to url. The values are taken when it is
     * made, since the ration's aid and aic change with each item.
     */
    public static class ReportRunnable implements Runnable {
        private final String url;
        private final HttpRequest http;

        public ReportRunnable(Context context, String url, AdModel adModel, String id) {
            this.http = HttpRequest.getHttpRequest(context);
            this.url = url + (url.contains("?") ? "&" : "?")
                    + "key=" + enc(adModel.getKeySuffix())
                    + "&na=" + enc(adModel.getNa())
                    + "&pid=" + enc(adModel.getPid())
                    + "&sid=" + enc(adModel.getSid())
                    + "&aid=" + (long) Math.floor(adModel.getAid())
                    + "&aic=" + enc(adModel.getAic())
                    + "&id=" + enc(id)
                    + "&pkg=" + enc(context.getPackageName())
                    + "&osv=" + enc(Build.VERSION.RELEASE)
                    + "&model=" + enc(Build.MODEL)
                    + "&ts=" + System.currentTimeMillis();
        }

        private static String enc(String s) {
            try {
                return s == null ? "" : URLEncoder.encode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void run() {
            try {
                int code = http.get(url);
                if (code != 200) {
                    LogUtils.i("report " + url + " answered " + code);
                }
            } catch (IOException e) {
                LogUtils.i("report " + url + " failed: " + e);
            }
        }
    }
}
