// Stands in for GDT's native media ad loader: loadAD(count) returns count stand-in ads on the main looper.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeMediaAD {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final NativeMediaADListener listener;

    public interface NativeMediaADListener {
        void onADLoaded(List<NativeMediaADData> ads);

        void onNoAD(AdError error);

        void onADStatusChanged(NativeMediaADData ad);

        void onADError(NativeMediaADData ad, AdError error);

        void onADVideoLoaded(NativeMediaADData ad);

        void onADExposure(NativeMediaADData ad);

        void onADClicked(NativeMediaADData ad);
    }

    public NativeMediaAD(Context context, String appId, String posId, NativeMediaADListener listener) {
        this.listener = listener;
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
    }

    /**
     * This stub hands back exactly count ads with no network request, while GDT's loader fetches
     * ads and can return fewer or call onNoAD.
     */
    public void loadAD(int count) {
        MAIN.post(() -> {
            if (count <= 0) {
                listener.onNoAD(new AdError(-1, "count must be positive"));
                return;
            }
            List<NativeMediaADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) ads.add(new NativeMediaADData(listener));
            listener.onADLoaded(ads);
        });
    }
}
