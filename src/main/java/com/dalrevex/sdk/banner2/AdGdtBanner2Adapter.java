package com.dalrevex.sdk.banner2;

import com.dalrevex.sdk.adapter.BannerAdapter2;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;

/**
 * GDT banner ("gdt_banner"): the key is the GDT position id. The banner is ready when GDT receives
 * it and is then rendered into the manager's container; its exposure reports display and every
 * click is reported.
 */
public class AdGdtBanner2Adapter extends BannerAdapter2 {
    private UnifiedBannerView banner;

    @Override
    public void initialize() {
    }

    @Override
    public void load() {
        banner = new UnifiedBannerView(listener.getActivity(), adEntry.getSourceItem().getKey(), new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                onReady();
            }

            @Override
            public void onADExposure() {
                reportShow(banner);
            }

            @Override
            public void onADClicked() {
                onAdExposed();
            }
        });
        banner.loadAD();
    }

    /** Delivered now or after a preload: either way the banner is rendered. */
    @Override
    protected void onLoadComplete() {
        super.onLoadComplete();
        renderView(banner);
    }
}
