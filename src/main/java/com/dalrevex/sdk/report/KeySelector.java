/*
 * Picks one ad key (AdSourceItem) for an ad platform and layer, in the way set by the platform's
 * mode: intelligent (also used for DEFAULT, with a fallback to backup keys), weighted random, or
 * carousel. Every path filters keys through isKeyUnavailable. That check combines the parallel and
 * in-flight state from AdKeyManager, the cached exposure count and last exposure time from
 * CacheUtils, and an empty alias. selectKey stores its Context in appContext, which the private
 * pickers read, so they work only after selectKey has set it; hasAvailableKey passes its Context
 * straight through instead. The intelligent and carousel paths sort the list they are given in
 * place.
 */
package com.dalrevex.sdk.report;

import android.content.Context;

import com.dalrevex.sdk.AdKeyManager;
import com.dalrevex.sdk.entity.platform.AdInfo2;
import com.dalrevex.sdk.entity.platform.AdSourceItem;
import com.dalrevex.sdk.protoentity.InitResponseOuterClass;
import com.dalrevex.sdk.utils.CacheUtils;
import com.dalrevex.sdk.utils.Logger;
import com.dalrevex.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class KeySelector {

    /**
     * Set by each selectKey call and read by the pickers and calcExposureBaseline; null until the
     * first selectKey.
     */
    private Context appContext;

    public KeySelector() {
    }


    /**
     * 可用key中的最大曝光次数; 若最小值等于最大值则加一
     */
    private int calcExposureBaseline(AdInfo2 adInfo, List<AdSourceItem> adSourceItems, long layerId) {

        // For max, zero also means "not yet set", so a later nonzero count replaces it. Counts 2
        // and 5 give 5. Counts 3 and 3 give 4, so every key at 3 still falls below the baseline.
        // With no available key the result is 1.
        int min = -1, max = 0;
        for (AdSourceItem item : adSourceItems) {

            // The count is read for every key, but unavailable keys are skipped before it can
            // touch min or max, so only available keys shape the baseline.
            int exposureCount = CacheUtils.getExposureCount(appContext, layerId, item.getKey());

            if (isKeyUnavailable(appContext, item, layerId, adInfo)) {
                continue;
            }

            if (exposureCount > max || max == 0) {
                max = exposureCount;
            }

            if (exposureCount < min || min == -1) {
                min = exposureCount;
            }

        }

        if (min == max || min == -1) {
            max++;
        }

        return max;
    }

    /**
     * 权重获取: 获取权重累计值的随机数,累加key权重
     */
    private AdSourceItem pickByWeight(AdInfo2 adInfo, List<AdSourceItem> adSourceItems, long layerId) {

        // Works on a copy of the list, so removing unavailable keys leaves the caller's list and
        // its order untouched.
        List<AdSourceItem> adSourceItems1 = new ArrayList<>();
        adSourceItems1.addAll(adSourceItems);

        Iterator<AdSourceItem> iterator = adSourceItems1.iterator();
        int sumWeight = 0;

        /**
         * 权重相加,作为随机数的范围
         * 过滤掉不可用的key,不可用的key不参与权重
         */
        while (iterator.hasNext()) {
            AdSourceItem item = iterator.next();
            if (isKeyUnavailable(appContext, item, layerId, adInfo)) {
                iterator.remove();
                continue;
            }
            sumWeight += item.getWeight();
        }

        if (adSourceItems1.size() == 0) {
            return null;
        }

        // A single available key is returned even if its weight is zero; two or more whose weights
        // sum to zero yield no key.
        if (adSourceItems1.size() == 1) {
            return adSourceItems1.get(0);
        }

        if (sumWeight == 0) {
            return null;
        }

        int rand = 0;
        if (sumWeight > 0) {
            // rand falls in 1..sumWeight. With weights 3 and 1 the sum is 4: rand 1 to 3 stops at
            // the first key (base 3) and rand 4 reaches the second (base 4), giving odds of 3 to
            // 1.
            rand = new Random().nextInt(sumWeight) + 1;
        }

        /**
         * 权重相加,和rand进行比较,权重相加>=rand时候就选中了
         */
        int base = 0;
        AdSourceItem adSourceItem = null;
        Iterator<AdSourceItem> iterator1 = adSourceItems1.iterator();
        while (iterator1.hasNext()) {
            adSourceItem = iterator1.next();
            base += adSourceItem.getWeight();
            if (base >= rand) {
                break;
            }
        }

        return adSourceItem;
    }

    /**
     * 智能获取: 如果有一轮请求全部不曝光,则选择曝光最少的一个
     */
    private AdSourceItem pickIntelligent(AdInfo2 adInfo, List<AdSourceItem> adSourceItems, long layerId) {

        if (adSourceItems == null || adSourceItems.size() == 0) {
            return null;
        }

        int listSize = adSourceItems.size();

        // A single key skips sorting and averaging: it is returned if available, otherwise null.
        if (listSize == 1) {
            AdSourceItem tempItem = adSourceItems.get(0);
            if (isKeyUnavailable(appContext, tempItem, layerId, adInfo)) {
                return null;
            }
            return tempItem;
        }

        /**
         * 按照优先级排序
         */
        sortByPriority(adSourceItems);

        /**
         * 可用key曝光总和
         */
        int sumExposure = 0;
        // Sorting first makes every later loop return the highest-priority match. Only available
        // keys add to the sum, but the average divides by the full list size, so unavailable keys
        // pull it down.
        for (AdSourceItem item : adSourceItems) {
            if (isKeyUnavailable(appContext, item, layerId, adInfo)) {
                continue;
            }
            int exposureCount = CacheUtils.getExposureCount(appContext, layerId, item.getKey());
            sumExposure += exposureCount; //累加
        }

        /**
         * 平均曝光次数，可用Key曝光总和除以全部key个数
         */
        int averageExposure = sumExposure / adSourceItems.size();

        // Returns the first key, in priority order, that is at least 2 exposures below the
        // average, under its limit (-1 means no limit) and available. Example: counts 10, 10 and
        // 4, all available, give sum 24 and average 8; 8 - 10 is below 2 twice, 8 - 4 = 4 is not,
        // so the third key wins.
        for (AdSourceItem item : adSourceItems) {
            int exposureCount = CacheUtils.getExposureCount(appContext, layerId, item.getKey());
            if (averageExposure - exposureCount < 2
                    || (exposureCount >= item.getExposureLimit() && item.getExposureLimit() != -1)
                    || isKeyUnavailable(appContext, item, layerId, adInfo)) {
                continue;
            }
            return item;
        }

        /**
         * 计算曝光次数的基础数，选择曝光次数最少的key
         */
        int base = calcExposureBaseline(adInfo, adSourceItems, layerId);

        // When no key lags the average, take the first available key in priority order whose count
        // is below the baseline; counts 3, 3 and 3 give baseline 4 and so the highest-priority
        // available key.
        for (AdSourceItem item : adSourceItems) {
            int exposureCount = CacheUtils.getExposureCount(appContext, layerId, item.getKey());
            if (exposureCount >= base) {
                continue;
            }
            if (isKeyUnavailable(appContext, item, layerId, adInfo)) {
                continue;
            }

            return item;
        }

        // In intelligent modes a null here makes selectKey try the backup keys.
        return null;
    }


    /**
     * Checks stop at the first hit in this order: parallel, requesting, exposure limit, cool time,
     * empty alias; the cache-reading and logging checks are skipped once an earlier one holds. A
     * null item or platform counts as unavailable.
     */
    private boolean isKeyUnavailable(Context context, AdSourceItem item, long layerId, AdInfo2 adPlatform) {
        if (item == null || adPlatform == null) {
            return true;
        }

        String key = item.getKey();

        boolean keyParallel = AdKeyManager.isParallel(key);
        if (keyParallel) {
            Logger.info("KeyModel", key + " 已经并行");
        }
        return keyParallel
                || AdKeyManager.isRequesting(key)
                || isExposureLimitReached(context, item, layerId)
                || isInCoolTime(context, layerId, key, adPlatform.getCoolTime())
                || StringUtils.isEmpty(item.getAlias());
    }

    /**
     * 智能 轮播 权重 获取
     */
    public AdSourceItem selectKey(Context context, String op, long layerId, AdInfo2 adPlatform) {

        // Must be set before any picker runs, since they read appContext rather than taking a
        // Context.
        appContext = context;
        AdSourceItem adSourceItem = null;
        if (adPlatform == null) {
            return adSourceItem;
        }
        List<AdSourceItem> adSourceItems = adPlatform.getKeys();
        InitResponseOuterClass.PlatFormAccount.Mode mode = adPlatform.getMode();

        // An empty key list ends the call only for modes other than INTELLIGENCE and DEFAULT;
        // those two carry on because the backup keys may still supply one.
        if ((adSourceItems == null || adSourceItems.size() == 0)
                && mode != InitResponseOuterClass.PlatFormAccount.Mode.INTELLIGENCE
                && mode != InitResponseOuterClass.PlatFormAccount.Mode.DEFAULT) {
            return adSourceItem;
        }

        if (adPlatform == null) {
            return adSourceItem;
        }

        if (mode == InitResponseOuterClass.PlatFormAccount.Mode.INTELLIGENCE
                || mode == InitResponseOuterClass.PlatFormAccount.Mode.DEFAULT) {

            Logger.info("KeyModel", "方式:智能");

            Logger.info("KeyModel", "执行选中key列表,列表个数为:" + adSourceItems.size());

            adSourceItem = pickIntelligent(adPlatform, adSourceItems, layerId);

            // Backup keys are tried only when the primary list yields nothing.
            if (adSourceItem == null) {

                List<AdSourceItem> backupKeyList = adPlatform.getBackupKeys();

                Logger.info("KeyModel", "执行未选中key列表,列表个数为:" + backupKeyList.size());

                adSourceItem = pickIntelligent(adPlatform, backupKeyList, layerId);
            }
        } else if (mode == InitResponseOuterClass.PlatFormAccount.Mode.WEIGHT) {
            Logger.info("KeyModel", "方式:权重");
            adSourceItem = pickByWeight(adPlatform, adSourceItems, layerId);
        } else if (mode == InitResponseOuterClass.PlatFormAccount.Mode.CAROUSEL) {
            Logger.info("KeyModel", "方式:轮播");
            adSourceItem = pickCarousel(adPlatform, adSourceItems, layerId);
        } else {
            // Any other mode is logged and null is returned.
            Logger.debug("KeyModel", "错误方式类型");
        }
        return adSourceItem;
    }

    /**
     * 根据权重升序
     *
     * @param adSourceItems
     */
    private void sortByWeight(List<AdSourceItem> adSourceItems) {
        if (adSourceItems == null || adSourceItems.size() == 0)
            return;
        // Ascending: the weight difference goes through a double and is mapped to -1, 0 or 1, so
        // weights 5 and 2 compare as 1.
        Collections.sort(adSourceItems, new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {
                return compareByWeight((AdSourceItem) o1, (AdSourceItem) o2);
            }

            public int compareByWeight(AdSourceItem platform1, AdSourceItem platform2) {
                double value = platform1.getWeight() - platform2.getWeight();
                return value > 0 ? 1 : value < 0 ? -1 : 0;
            }
        });
    }

    /**
     * 轮播 获取
     */
    private AdSourceItem pickCarousel(AdInfo2 adPlatform, List<AdSourceItem> adSourceItems, long layerId) {

        if (adSourceItems == null || adSourceItems.size() == 0) {
            return null;
        }

        // Reorders the caller's list in place, so keys below the baseline are served in ascending
        // weight order.
        sortByWeight(adSourceItems);

        // Keys take turns: with counts 2 and 5 the baseline is 5, so the key at 2 is picked until
        // it also reaches 5; then min equals max, the baseline rises to 6, and the first key in
        // weight order is picked again.
        int base = calcExposureBaseline(adPlatform, adSourceItems, layerId);

        for (AdSourceItem item : adSourceItems) {
            int exposureCount = CacheUtils.getExposureCount(appContext, layerId, item.getKey());
            if (exposureCount >= base) {
                continue;
            }
            if (isKeyUnavailable(appContext, item, layerId, adPlatform)) {
                continue;
            }

            return item;
        }

        return null;
    }

    /**
     * 按优先级降序
     *
     * @param adSourceItems
     */
    public void sortByPriority(List<AdSourceItem> adSourceItems) {
        if (adSourceItems == null || adSourceItems.size() == 0)
            return;
        // Descending: the comparator returns 1 when the first priority is lower, so priorities 1,
        // 3, 2 sort to 3, 2, 1.
        Collections.sort(adSourceItems, new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {
                return compareByPriority((AdSourceItem) o1, (AdSourceItem) o2);
            }

            public int compareByPriority(AdSourceItem platform1, AdSourceItem platform2) {
                double value = platform1.getPriority() - platform2.getPriority();
                return value < 0 ? 1 : value > 0 ? -1 : 0;
            }
        });
    }

    private boolean isExposureLimitReached(Context context, AdSourceItem item, long layerId) {
        // 获取曝光次数
        int exposureCount = CacheUtils.getExposureCount(context, layerId, item.getKey());

        Logger.info("KeyModel", "曝光次数 key:" + item.getKey() + " 次数：" + exposureCount + " 上限：" + item.getExposureLimit());
        // A limit of 0 or below means no cap here; count 5 with limit 5 is reached, count 4 is
        // not.
        if (exposureCount >= item.getExposureLimit() && item.getExposureLimit() > 0) {
            Logger.warn("KeyModel", "key:" + item.getKey() + " 曝光次数达到上限");
            return true;
        }
        return false;
    }

    /**
     * True while the key's last exposure in this layer is more recent than coolTime seconds. A
     * coolTime of -1 or 0 disables cooling, and a stored time of 0 reads as never exposed.
     * Example: coolTime 30 and a last exposure 10 s ago give 10000 < 30000 ms, so the key is still
     * cooling.
     */
    public static boolean isInCoolTime(Context context, long layerId, String key, long coolTime) {

        if (coolTime == -1) {
            Logger.info("KeyModel", "冷却时间 key:" + key + " coolTime:" + coolTime + " time:");
            return false;
        }

        long lastExpTime = CacheUtils.getLastExposureTime(context, layerId, key);
        long currentTime = System.currentTimeMillis();

        Logger.info("KeyModel", "冷却时间 key:" + key + " coolTime:" + coolTime + " time:" + (int) ((currentTime - lastExpTime) / 1000));

        //没有曝光或冷却时间已过
        if (currentTime == 0 || lastExpTime == 0 || coolTime == 0 || lastExpTime == currentTime
                || currentTime - lastExpTime >= coolTime * 1000) {
            return false;
        }
        Logger.warn("KeyModel", "key:" + key + " 在冷却时间内");
        return true;
    }

    /**
     * Tells whether selectKey could find a key, without choosing one or setting appContext: true
     * as soon as one primary key, or in intelligent modes one backup key, passes isKeyUnavailable.
     */
    public boolean hasAvailableKey(Context context, AdInfo2 adPlatform, long layerId) {

        if (adPlatform == null) {
            return false;
        }

        List<AdSourceItem> adSourceItems = adPlatform.getKeys();
        InitResponseOuterClass.PlatFormAccount.Mode mode = adPlatform.getMode();

        if ((adSourceItems == null || adSourceItems.size() == 0)
                && mode != InitResponseOuterClass.PlatFormAccount.Mode.INTELLIGENCE
                && mode != InitResponseOuterClass.PlatFormAccount.Mode.DEFAULT) {
            Logger.info("KeyModel", "无可用key");
            return false;
        }

        // getKeyCount gates the primary loop, so a count of 0 leaves only the backup keys able to
        // make the result true.
        if (adPlatform.getKeyCount() > 0) {
            for (AdSourceItem firstItem : adSourceItems) {
                if (isKeyUnavailable(context, firstItem, layerId, adPlatform)) {
                    continue;
                }
                return true;
            }
        }

        // Backup keys are consulted in INTELLIGENCE and DEFAULT modes, as selectKey falls
        // back to them for both.
        if (mode == InitResponseOuterClass.PlatFormAccount.Mode.INTELLIGENCE
                || mode == InitResponseOuterClass.PlatFormAccount.Mode.DEFAULT) {
            List<AdSourceItem> backupKeyList = adPlatform.getBackupKeys();
            if (backupKeyList != null && backupKeyList.size() != 0) {
                for (AdSourceItem item : backupKeyList) {
                    if (isKeyUnavailable(context, item, layerId, adPlatform)) {
                        continue;
                    }
                    return true;
                }
            }
        }

        return false;
    }


}
