/*
 * Static registry of ad groups, each holding slot names and campaigns for an ad type. Groups are
 * appended by register, and the cache manager uses getSlotNamesByKey so that slots in one group
 * can share preloaded ads.
 */
package com.dalrevex.sdk.report;

import com.dalrevex.sdk.entity.platform.AdCampaign;
import com.dalrevex.sdk.entity.platform.AdGroup;
import com.dalrevex.sdk.protoentity.InitResponseOuterClass;
import com.dalrevex.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告组管理工具类
 */
public class AdGroupRegistry {

    /**
     * Null until the first register call.
     */
    private static List<AdGroup> groups;

    public static void register(AdGroup group) {
        if (groups == null) {
            groups = new ArrayList<>();
        }
        groups.add(group);
    }

    public static List<AdGroup> getAllGroups() {
        // Returns the live list, or a fresh empty list before any registration.
        return groups == null ? new ArrayList<>() : groups;
    }


    /**
     * 根据广告类型获取分层的广告
     */
    public static List<AdCampaign> getAdsByType(InitResponseOuterClass.AdType.Type adType) {
        if (groups == null || adType == null) {
            return null;
        }
        List<AdCampaign> ads = null;
        for (AdGroup group : groups) {
            // The loop does not stop at a match, so if several groups share the type the last
            // one's campaigns are returned; null when none match.
            if (group.getAdType().getNumber() == adType.getNumber()) {
                ads = group.getCampaigns();
            }
        }
        return ads;
    }

    /**
     * 根据广告库存key获取对应的广告槽位id
     */
    public static List<String> getSlotNamesByKey(String adPositionId) {
        if (StringUtils.isEmpty(adPositionId)) {
            return null;
        }
        List<String> ids = null;
        if (groups != null) {
            for (AdGroup group : groups) {
                if (group.getSlotNames() != null && group.getSlotNames().contains(adPositionId)) {
                    // Returns the first containing group's own slot list, not a copy; null for an
                    // empty id or a slot in no group.
                    ids = group.getSlotNames();
                    break;
                }
            }
        }
        return ids;
    }

    /**
     * 判断两个key是否属于同一广告组
     */
    public static boolean containsBothKeys(String key1, String key2) {
        if (StringUtils.isEmpty(key1) || StringUtils.isEmpty(key2)) {
            return false;
        }
        if (groups != null) {
            for (AdGroup group : groups) {
                // True only if a single group holds both names.
                if (group.getSlotNames() != null && group.getSlotNames().contains(key1) && group.getSlotNames().contains(key2)) {
                    return true;
                }
            }
        }
        return false;
    }

}
