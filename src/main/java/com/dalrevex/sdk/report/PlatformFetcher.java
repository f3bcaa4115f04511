package com.dalrevex.sdk.report;

import android.content.Context;

import com.dalrevex.sdk.AdapterLoader;
import com.dalrevex.sdk.entity.platform.AdCampaign;
import com.dalrevex.sdk.entity.platform.AdInfo2;

import java.util.ArrayList;
import java.util.List;

/** Chooses the platforms of a layer that can serve. */
public class PlatformFetcher {

    /** The layer's platforms whose adapter is registered. */
    public List<AdInfo2> fetch(Context context, AdCampaign campaign) {
        List<AdInfo2> list = new ArrayList<>();
        for (AdInfo2 info : campaign.getPlatforms()) {
            if (AdapterLoader.getInstance(context).getAdapterClass(info.getName()) != null) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * The first platform of the layer, in its order, that the layer answer allows (all when it
     * names none) and that still has a usable key; null when none.
     */
    public AdInfo2 fetch(Context context, String adTypeName, AdCampaign campaign, String positionId, List<Long> allowed) {
        for (AdInfo2 info : campaign.getInfos()) {
            boolean isAllowed = allowed == null || allowed.isEmpty() || allowed.contains(info.getId());
            if (isAllowed && new KeySelector().hasAvailableKey(context, info, campaign.getId())) {
                return info;
            }
        }
        return null;
    }
}
