/*
 * Tracks preloaded ads and their cache state across ad positions. Entries enter preloadAds through
 * addPreloadAd; dispatchPreloadAd or CacheThread marks a cache key as caching and starts a load
 * through the format manager, markCacheSuccess moves the key to successKeys, and putCacheAd stores
 * the loaded adapter in the CACHE_MEMORY_AD store under that key. Lookups such as getCacheAdBySlot
 * find a succeeded key for a slot, widening the slot to its AdGroupRegistry group, and can remove
 * it so a cached adapter is handed out once. All keys come from buildCacheKey, so each step must
 * pass the same key and indexes.
 */
package com.dalrevex.sdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.dalrevex.sdk.ad.AdEntity;
import com.dalrevex.sdk.ad.DrawFeedManager;
import com.dalrevex.sdk.ad.InterstitialManager;
import com.dalrevex.sdk.ad.NativeTemplateManager;
import com.dalrevex.sdk.ad.RewardVideoManager;
import com.dalrevex.sdk.ad.SplashManager;
import com.dalrevex.sdk.adapter.AdAdapter;
import com.dalrevex.sdk.core.AdSupportChecker;
import com.dalrevex.sdk.entity.AdData;
import com.dalrevex.sdk.entity.platform.AdInfo2;
import com.dalrevex.sdk.entity.platform.AdSourceItem;
import com.dalrevex.sdk.protoentity.InitResponseOuterClass;
import com.dalrevex.sdk.utils.ConfigStore;
import com.dalrevex.sdk.utils.Logger;
import com.dalrevex.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdCacheManager {

	/**
	 * Created once by startCacheThread or startCacheThreadIfNeeded and reused afterwards; later
	 * calls to startCacheThreadIfNeeded only wake it.
	 */
	private CacheThread cacheThread;
	private static AdCacheManager instance;

	//正在缓存中的广告Key
	private final List<String> cachingKeys = new ArrayList<>();
	//缓存成功的广告Key
	private final List<String> successKeys = new ArrayList<>();
	//已预加载的广告
	private final List<AdEntity> preloadAds = new ArrayList<>();

	/**
	 * Lazily created on the first call and shared by every later caller.
	 */
	public static AdCacheManager getInstance() {
		if (instance == null) {
			instance = new AdCacheManager();
		}
		return instance;
	}

	/**
	 * 添加一个预加载的广告到缓存队列里
	 */
	public AdEntity addPreloadAd(final AdData adData, String adPositionId, int index, int subIndex, InitResponseOuterClass.AdType.Type adType, boolean isPreload) {
		Logger.info("CacheAdModel", "addPreloadAd(String " + adPositionId + ", int " + index + ", int " + subIndex + ", InitResponseOuterClass.AdType.Type " + adType + ", boolean " + isPreload + ")");
		// Returns null without adding anything when data or position is null; the equals calls on
		// getAdPositionId elsewhere rely on that position being non-null.
		if (adData != null && adPositionId != null) {
			AdEntity adEntity = new AdEntity();
			adEntity.setSourceIndex(index);
			adEntity.setSubIndex(subIndex);
			adEntity.setAdData(adData);
			adEntity.setAdPositionId(adPositionId);
			adEntity.setAdType(adType);
			adEntity.setPreload(isPreload);
			// Inserted at the front, so iteration sees the newest entry first and findCachedSlotId
			// and copyCacheAd2 prefer newer entries.
			preloadAds.add(0, adEntity);
			Logger.info("CacheAdModel", "addPreloadAd(" + preloadAds.size() + ")");
			return adEntity;
		}
		return null;
	}

	public void dispatchPreloadAd(Context context, AdEntity adEntity, boolean isExpress) {
		// The key is built from the entry's ad key, not its position id; an entry whose key and
		// indexes are already caching or succeeded is not loaded again. Example: key k with
		// indexes 1 and 0 checks k_1_0.
		if (AdCacheManager.getInstance().hasCacheAd(adEntity.getKey(), adEntity.getSourceIndex(), adEntity.getSubIndex())) {
			Logger.info("HandleKey", "[" + adEntity.getAdPositionId() + "]存在相同key的缓存，不再进行缓存 " + adEntity.getKey() + " " + adEntity.getSourceIndex() + " " + adEntity.getSubIndex());
			return;
		} else {
			// Marked before the load starts so later dispatch calls and CacheThread scans skip the
			// same key.
			AdCacheManager.getInstance().markCaching(adEntity.getKey(), adEntity.getSourceIndex(), adEntity.getSubIndex());
		}
		Logger.info("CacheAdModel", "handleKey(" + adEntity.getAdPositionId() + "," + isExpress + ")");
		InitResponseOuterClass.AdType.Type at = adEntity.getAdType();
		// A null ad type throws NullPointerException here; any type not listed starts no load, yet
		// its key stays marked as caching from the step above.
		switch (at) {
			case OPEN_SCREEN:
				SplashManager.getInstance(context, adEntity.getAdPositionId()).startLoad(adEntity.getAdData(), isExpress);
				break;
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

	/**
	 * 移除未在缓存中的预加载广告信息
	 *
	 * @param adSource：广告源
	 * @param adPositionId：预加载请求参数
	 */
	public boolean removePreloadAdsBySlot(String adSource, String adPositionId) {
		boolean removed = false;
		Iterator<AdEntity> it = preloadAds.iterator();
		while (it.hasNext()) {
			AdEntity adEntity = it.next();
			// Only entries for this position and source whose key is neither caching nor succeeded
			// are dropped; in-flight and finished ones stay. Returns true if at least one was
			// removed.
			if (adEntity.getAdPositionId().equals(adPositionId) &&
					adEntity.getAdSource().equals(adSource)) {
				String key = buildCacheKey(adEntity.getKey(), adEntity.getSourceIndex(), adEntity.getSubIndex());
				if (!cachingKeys.contains(key) && !successKeys.contains(key)) {
					it.remove();
					removed = true;
				}
			}
		}
		return removed;
	}

	/**
	 * Joins key and indexes with underscores, e.g. ("k", 2, 0) gives "k_2_0"; both key lists and
	 * the CACHE_MEMORY_AD store use this form.
	 */
	public String buildCacheKey(String key, int source, int sub) {
		return key + "_" + source + "_" + sub;
	}

	/**
	 * 移除已预加载的广告信息
	 *
	 * @param adPositionId：预加载请求参数
	 * @param key                       ：广告key
	 */
	public void removePreloadAd(String adPositionId, String key) {
		Iterator<AdEntity> it = preloadAds.iterator();
		// When the position belongs to a registered group, entries at any slot of that group
		// match; otherwise only entries at exactly this position do. Either way the ad key must
		// match too.
		List<String> slots = AdGroupRegistry.getSlotNamesByKey(adPositionId);
		while (it.hasNext()) {
			AdEntity adEntity = it.next();
			boolean isPositionOk = false;
			if (slots != null) {
				for (String slot : slots) {
					isPositionOk = TextUtils.equals(adEntity.getAdPositionId(), slot);
					if (isPositionOk) {
						break;
					}
				}
			} else {
				isPositionOk = TextUtils.equals(adEntity.getAdPositionId(), adPositionId);
			}
			boolean isKeyOk = TextUtils.equals(adEntity.getKey(), key);
			if (isPositionOk && isKeyOk) {
				it.remove();
			}
		}
	}

	/**
	 * 检查是否需要开启缓存，如果需要再开启
	 */
	public void startCacheThreadIfNeeded(Context context, String adPositionId, int sourceIndex, int subIndex) {
		// 需要缓存的预加载广告列表
		List<AdEntity> needPreload = new ArrayList<>();
		// 筛选出需要预加载的广告
		for (AdEntity adEntity : AdCacheManager.getInstance().getPreloadAds()) {
			// This check builds the key from the entry's position id with the caller's indexes and
			// skips entries at the caller's own position; the thread is started or woken only if
			// some entry remains.
			if (!AdCacheManager.getInstance().hasCacheAd(adEntity.getAdPositionId(), sourceIndex, subIndex) && !TextUtils.equals(adPositionId, adEntity.getAdPositionId())) {
				needPreload.add(adEntity);
			}
		}

		if (needPreload.size() > 0) {
			if (cacheThread == null) {
				cacheThread = new CacheThread(context);
				AdSupportChecker.getInstance().getExecutor().execute(cacheThread);
			} else {
				cacheThread.wakeUp();
			}
		}
	}

	/**
	 * 启动缓存线程
	 */
	public void startCacheThread(Context context) {
		// Starts the thread only once; unlike startCacheThreadIfNeeded it never wakes an existing
		// one.
		if (cacheThread == null) {
			cacheThread = new CacheThread(context);
			AdSupportChecker.getInstance().getExecutor().execute(cacheThread);
		}
	}

	/**
	 * 获取是否已经缓存成功
	 *
	 * @param adPositionId：广告位ID
	 * @param index：加载顺序
	 * @return ：是否已经缓存成功
	 */
	public boolean isCacheSuccess(String adPositionId, int index, int subIndex) {
		// True only after markCacheSuccess moved the key out of cachingKeys and before a take
		// removes it.
		String key = buildCacheKey(adPositionId, index, subIndex);
		if (successKeys.contains(key)) {
			return true;
		}
		return false;
	}

	/**
	 * 添加缓存广告
	 *
	 * @param adPositionId：预加载请求参数
	 * @param adAdapter：广告实例
	 */
	public void putCacheAd(String adPositionId, int index, int subIndex, AdAdapter adAdapter) {
		String key = buildCacheKey(adPositionId, index, subIndex);
		Logger.info("CacheAdModel", "addCacheAd(" + key + " " + adAdapter + ")");
		// Only stores the adapter and does not mark success; the slot lookups search successKeys,
		// so markCacheSuccess is needed for them to find it.
		ConfigStore.getStore("CACHE_MEMORY_AD", Integer.MAX_VALUE).put(key, adAdapter);
	}

	/**
	 * 标记广告正在缓存中
	 *
	 * @param adPositionId：预加载请求参数
	 */
	public void markCaching(String adPositionId, int index, int subIndex) {
		String key = buildCacheKey(adPositionId, index, subIndex);
		// cachingKeys is a list, so marking the same key twice stores it twice and a single
		// removal leaves the other in place.
		cachingKeys.add(key);
	}

	/**
	 * 是否存在正在缓存或已缓存成功的广告
	 *
	 * @param adPositionId：预加载请求参数
	 */
	public boolean hasCacheAd(String adPositionId, int index, int subIndex) {
		String key = buildCacheKey(adPositionId, index, subIndex);
		// True while a load is in flight or its result is waiting to be taken; dispatchPreloadAd
		// and CacheThread use this to avoid loading a key twice.
		return cachingKeys.contains(key) || successKeys.contains(key);
	}

	/**
	 * 判断是否存在有冲突的缓存广告
	 */
	public boolean hasConflictingPreload(String targetAdPositionId, String adKey, int sourceIndex, int subIndex) {
		boolean hasConflict = false;
		String cacheKey = buildCacheKey(adKey, sourceIndex, subIndex);
		for (int i = 0; i < preloadAds.size(); i++) {
			AdEntity adEntity = preloadAds.get(i);
			// Only entries flagged as preload can count as a conflict.
			if (!adEntity.isPreload()) {
				continue;
			}
			// A conflict is another position's preload entry with the same key and indexes that is
			// not yet caching or cached.
			if (TextUtils.equals(cacheKey, buildCacheKey(adEntity.getKey(), adEntity.getSourceIndex(), adEntity.getSubIndex()))
					&& !TextUtils.equals(adEntity.getAdPositionId(), targetAdPositionId) &&
					!AdCacheManager.getInstance().hasCacheAd(adEntity.getKey(), adEntity.getSourceIndex(), adEntity.getSubIndex())) {
				hasConflict = true;
				break;
			}
		}
		return hasConflict;
	}

	/**
	 * 获取已预加载的广告列表
	 *
	 * @return：已预加载的广告列表
	 */
	public List<AdEntity> getPreloadAds() {
		// Returns the live list, not a copy, so callers iterating it share its state with this
		// class.
		return preloadAds;
	}

	/**
	 * 获取缓存成功的广告实例
	 *
	 * @param adPositionId：广告位ID
	 * @return ：广告实例
	 */
	public AdAdapter getCacheAd2(String adPositionId, int index, int subIndex) {
		String key = buildCacheKey(adPositionId, index, subIndex);
		if (StringUtils.isEmpty(key)) {
			return null;
		}
		Logger.info("CacheAdModel", "getCacheAd(" + key + ")");
		// A take: the adapter is removed from the store and its success mark cleared, so it is
		// handed out once and the key no longer counts as succeeded.
		AdAdapter adAdapter = (AdAdapter) ConfigStore.getStore("CACHE_MEMORY_AD", Integer.MAX_VALUE).get(key);
		ConfigStore.getStore("CACHE_MEMORY_AD", Integer.MAX_VALUE).remove(key);
		removeSuccessKey(key);
		return adAdapter;
	}

	/**
	 * 获取缓存成功的广告实例
	 *
	 * @param adData：创意信息
	 * @param adPositionId：广告位ID
	 * @return ：广告实例
	 */
	public AdAdapter getCacheAdBySlot(AdData adData, String adPositionId, boolean isRemove) {
		String key = findCacheKey(successKeys, adData, adPositionId);
		if (StringUtils.isEmpty(key)) {
			return null;
		}
		Logger.info("CacheAdModel", "getCacheAd(" + key + ")");
		AdAdapter adAdapter = (AdAdapter) ConfigStore.getStore("CACHE_MEMORY_AD", Integer.MAX_VALUE).get(key);
		// With isRemove false the ad is only peeked and stays stored and marked successful.
		if (isRemove) {
			ConfigStore.getStore("CACHE_MEMORY_AD", Integer.MAX_VALUE).remove(key);
			removeSuccessKey(key);
		}
		return adAdapter;
	}

	/**
	 * 根据平台ID或者广告源，去查询广告缓存key
	 *
	 * @param keys       全局缓存key
	 * @param adData     广告信息
	 * @param findSlotId 需要查询缓存的广告槽位
	 * @return 广告缓存
	 */
	private String findCacheKey(List<String> keys, AdData adData, String findSlotId) {
		String key = null;
		//根据广告槽位，是否存在兼容库存，再查询
		List<String> slots = AdGroupRegistry.getSlotNamesByKey(findSlotId);
		// Group slots are tried in the group's order and the first slot with a matching succeeded
		// key wins; a slot outside any group is searched alone.
		if (slots != null) {
			for (String slot : slots) {
				key = findCachedSlotId(keys, adData, slot);
				if (!StringUtils.isEmpty(key)) {
					break;
				}
			}
		} else {
			key = findCachedSlotId(keys, adData, findSlotId);
		}
		return key;
	}

	/**
	 * 是否有广告缓存数据
	 */
	public boolean hasCachedAdForSlot(AdData adData, String findSlotId) {
		String key = findCacheKey(successKeys, adData, findSlotId);
		return !StringUtils.isEmpty(key);
	}

	/**
	 * 是否存在缓存数据
	 */
	private String findCachedSlotId(List<String> keys, AdData adData, String findSlotId) {
		List<String> plAdSlotIdList = new ArrayList<>();
		// An entry at this slot is a candidate if its platform id equals the campaign id, or else
		// if its source name equals the data's source name.
		for (AdEntity adEntity : preloadAds) {
			if (adEntity.getAdPositionId().equals(findSlotId)) {
				String cacheKey = buildCacheKey(adEntity.getKey(), adEntity.getSourceIndex(), adEntity.getSubIndex());
				if (adEntity.getPlatformId() == adData.getCampaign().getId()) {
					plAdSlotIdList.add(cacheKey);
				} else if (adEntity.getAdSource().equals(adData.getSourceName())) {
					plAdSlotIdList.add(cacheKey);
				}
			}
		}
		// Candidates keep preloadAds order, newest first, and the first one present in keys is
		// returned; null if none is.
		for (String findKey : plAdSlotIdList) {
			Logger.info("CacheAdModel", "plAdSlotIdList:" + findKey);
			if (keys.contains(findKey)) {
				Logger.info("CacheAdModel", "getCachePlAdSlotId(" + findKey + ")");
				return findKey;
			}
		}
		return null;
	}

	/**
	 * 根据广告位和平台ID，移除缓存
	 *
	 * @param plId         平台ID
	 * @param adPositionId 广告槽位
	 * @return 是否移除成功
	 */
	public boolean removePreloadAdsById(long plId, String adPositionId) {
		boolean removed = false;
		Iterator<AdEntity> it = preloadAds.iterator();
		while (it.hasNext()) {
			AdEntity adEntity = it.next();
			// Same rule as removePreloadAdsBySlot, but matching the platform id instead of the
			// source.
			if (adEntity.getAdPositionId().equals(adPositionId) &&
					adEntity.getPlatformId() == plId) {
				String key = buildCacheKey(adEntity.getKey(), adEntity.getSourceIndex(), adEntity.getSubIndex());
				if (!cachingKeys.contains(key) && !successKeys.contains(key)) {
					it.remove();
					removed = true;
				}
			}
		}
		return removed;
	}

	/**
	 * 移除缓存成功的广告信息
	 *
	 * @param adPositionId：预加载请求参数
	 */
	public void removeSuccessKey(String adPositionId) {
		Logger.info("CacheAdModel", "removeCacheSuccAd(" + adPositionId + ")");
		// Expects a full cache key as built by buildCacheKey and removes one occurrence of it.
		if (successKeys.contains(adPositionId)) {
			successKeys.remove(adPositionId);
		}
	}

	/**
	 * 标记已经缓存成功
	 *
	 * @param adPositionId：广告位ID
	 */
	public void markCacheSuccess(String adPositionId, int index, int subIndex) {
		String key = buildCacheKey(adPositionId, index, subIndex);
		Logger.info("CacheAdModel", "addCacheSuccAd(" + key + ")");
		// Only a key currently marked caching moves to successKeys; one never marked, or already
		// cleared by removeCacheAd, is not recorded. Example: after markCaching("k", 1, 0) this
		// call moves k_1_0.
		if (cachingKeys.contains(key)) {
			cachingKeys.remove(key);
			successKeys.add(key);
		}
	}

	/**
	 * 移除缓存广告
	 *
	 * @param adPositionId：预加载请求参数
	 */
	public void removeCacheAd(String adPositionId, int index, int subIndex) {
		String key = buildCacheKey(adPositionId, index, subIndex);
		// Clears the caching mark and the stored adapter but leaves any mark in successKeys.
		if (cachingKeys.contains(key)) {
			cachingKeys.remove(key);
		}
		ConfigStore.getStore("CACHE_MEMORY_AD", Integer.MAX_VALUE).remove(key);
	}

	/**
	 * adPositionId有缓存，拷贝一份给当前
	 */
	public boolean copyCacheAd2(long plId, AdData adData, String adPositionId) {
		Logger.info("CacheAdModel", "尝试拷贝预加载到新分层");
		boolean isCopied = false;
		// 首先根据广告位和分层ID进行匹配
		AdEntity oldPreloadAd = null;
		// Takes the first entry, newest first, matching position, platform id and the data's
		// source name; without one nothing is copied.
		for (AdEntity adEntity : preloadAds) {
			if (adEntity.getAdPositionId().equals(adPositionId) &&
					adEntity.getPlatformId() == plId &&
					adEntity.getAdSource().equals(adData.getSourceName())) {
				oldPreloadAd = adEntity;
				break;
			}
		}

		if (oldPreloadAd == null) {
			Logger.warn("CacheAdModel", "copyCacheAd(oldPreloadAd is null)");
			Logger.info("CacheAdModel", "无可用拷贝");
			return false;
		}

		// 进行智能匹配
		AdInfo2 adInfo = adData.getAdInfo();
		List<AdSourceItem> items = adInfo.getSourceItems();
		// When the data lists no source items, intelligent items are used only in INTELLIGENCE or
		// DEFAULT mode; with none either way nothing is copied.
		if (items == null || items.size() == 0) {
			InitResponseOuterClass.PlatFormAccount.Mode mode = adInfo.getMode();
			if (mode == InitResponseOuterClass.PlatFormAccount.Mode.INTELLIGENCE || mode == InitResponseOuterClass.PlatFormAccount.Mode.DEFAULT) {
				items = adInfo.getIntelligentSourceItems();
			}
		}
		if (items == null || items.size() == 0) {
			return isCopied;
		}
		// 检查是否存在缓存或缓存成功的广告
		boolean hasCached = false;
		boolean hasSucceeded = false;
		// Stops at the first source item whose key (its id with this entry's source and sub index)
		// is in the caching list or the success list.
		for (int i = 0; i < items.size(); i++) {
			AdSourceItem sourceItem = items.get(i);
			hasCached = cachingKeys.contains(buildCacheKey(sourceItem.getSourceId(), adData.getSourceIndex(), adData.getSubIndex()));
			if (hasCached) {
				break;
			}

			hasSucceeded = successKeys.contains(buildCacheKey(sourceItem.getSourceId(), adData.getSourceIndex(), adData.getSubIndex()));
			if (hasSucceeded) {
				break;
			}
		}

		// The copy proceeds only if some listed source is already caching or cached under the new
		// data's indexes.
		if (!hasCached && !hasSucceeded) {
			return isCopied;
		}

		// 执行拷贝操作
		AdAdapter adAdapter = oldPreloadAd.getAdData().getAdAdapter();
		AdSourceItem sourceItem = oldPreloadAd.getAdData().getSourceItem();
		adData.setSourceItem(sourceItem);
		oldPreloadAd.setAdData(adData);
		adData.setAdAdapter(adAdapter);
		adAdapter.setAdEntry(adData);
		putCacheAd(sourceItem.getSourceId(), adData.getSourceIndex(), adData.getSubIndex(), adAdapter);
		Logger.info("CacheAdModel", "拷贝成功");
		isCopied = true;
		return isCopied;
	}
}
