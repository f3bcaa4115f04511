/*
 * Background loop that fills the ad cache from AdCacheManager's preload list. On each pass it
 * loads every preload-flagged entry whose cache key is neither caching nor cached, skipping keys
 * that AdKeyManager blocks or KeySelector reports as cooling down; each started load is first
 * marked as caching. Between passes it waits up to 30 seconds or until wakeUp notifies it.
 */
package com.dalrevex.sdk.report;

import android.content.Context;

import com.dalrevex.sdk.AdKeyManager;
import com.dalrevex.sdk.ad.AdEntity;
import com.dalrevex.sdk.ad.DrawFeedManager;
import com.dalrevex.sdk.ad.InterstitialManager;
import com.dalrevex.sdk.ad.NativeTemplateManager;
import com.dalrevex.sdk.ad.RewardVideoManager;
import com.dalrevex.sdk.core.AdSupportChecker;
import com.dalrevex.sdk.entity.AdData;
import com.dalrevex.sdk.protoentity.InitResponseOuterClass;
import com.dalrevex.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class CacheThread extends Thread {

	private Context context;
	private boolean stopped = false;

	public CacheThread(Context context) {
		this.context = context;
	}

	// 加载预加载广告
	private void loadPreloadAd(AdEntity adEntity, boolean isExpress) {
		// Before loading, the entry's data is replaced by the result of copyForPositionId for the
		// entry's own position.
		adEntity.setAdData(adEntity.getAdData().copyForPositionId(adEntity.getAdPositionId()));
		Logger.info("CacheAdThread", "handleKey(" + adEntity.getAdPositionId() + "," + isExpress + ")");
		InitResponseOuterClass.AdType.Type t = adEntity.getAdType();
		// OPEN_SCREEN has no case here, unlike dispatchPreloadAd; an unlisted type starts no load
		// although its key was already marked caching.
		switch (t) {
			case PLUG_IN_SCREEN:
				InterstitialManager.getInstance(context, adEntity.getAdPositionId()).startLoad(adEntity.getAdData(), isExpress);
				break;
			case DRAW_INFORMATION_FLOW:
				DrawFeedManager.getInstance(context, adEntity.getAdPositionId()).startLoad(adEntity.getAdData(), isExpress);
				break;
			case MOTIVATIONAL_VIDEO:
				RewardVideoManager.getInstance(context, adEntity.getAdPositionId()).startLoad(adEntity.getAdData(), isExpress);
				break;
			case INFORMATION_FLOW:
				NativeTemplateManager.getInstance(context, adEntity.getAdPositionId()).startLoad(adEntity.getAdData(), isExpress);
				break;
		}
	}

	@Override
	public void run() {
		while (!stopped) {
			// The whole scan holds this thread's monitor, so a wakeUp call blocks until the wait
			// below releases it.
			synchronized (this) {
				// 需要缓存的预加载广告列表
				List<AdEntity> needPreload = new ArrayList<>();
				// 筛选出需要预加载的广告
				for (AdEntity adEntity : AdCacheManager.getInstance().getPreloadAds()) {
					if (!AdCacheManager.getInstance().hasCacheAd(adEntity.getKey(), adEntity.getSourceIndex(), adEntity.getSubIndex())) {
						needPreload.add(adEntity);
					}
				}
				for (AdEntity adEntity : needPreload) {
					// Rechecked because an earlier entry in this pass may have marked the same key
					// and indexes, so such duplicates load once.
					if (!AdCacheManager.getInstance().hasCacheAd(adEntity.getKey(), adEntity.getSourceIndex(), adEntity.getSubIndex()) && adEntity.isPreload()) {
						Logger.info("CacheAdThread", "补位 广告位:" + adEntity.getAdPositionId() + " 分层ID：" + adEntity.getPlatformId() + " 广告key:" + adEntity.getKey());
						AdData adData = adEntity.getAdData();
						if (!AdKeyManager.isKeyBlocked(adEntity.getKey()) && !KeySelector.isInCoolTime(context, adEntity.getPlatformId(), adEntity.getKey(), adData.getAdInfo().getCoolTime())) {
							// 标记正在缓存中
							AdCacheManager.getInstance().markCaching(adEntity.getKey(), adEntity.getSourceIndex(), adEntity.getSubIndex());
							// The express flag is whether AdSupportChecker supports this entry's
							// source and ad type.
							loadPreloadAd(adEntity, AdSupportChecker.getInstance().isSupported(adEntity.getAdSource(), adEntity.getAdType()));
						} else {
							Logger.info("CacheAdThread", "[" + adEntity.getAdPositionId() + "]" + adEntity.getKey() + ":正在冷却中");
						}
					}
				}
				try {
					// wait releases the monitor; the loop rescans after 30000 ms or on notify, and
					// an interrupt is only printed before the loop goes on.
					wait(30000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * notify needs the monitor, hence the synchronized block; it wakes the loop only while the
	 * loop is waiting.
	 */
	public void wakeUp() {
		synchronized (this) {
			try {
				this.notify();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
