/*
 * Converts the init answer into AdParams entries. It first makes one entry per plain slot with
 * that slot's own layers, then one entry per slot id of each slot group. Each layer becomes an
 * AdCampaign tagged with the type suffix from slotType. A group's campaign list is built once and
 * passed to both its registry entry and every member slot.
 */
package com.dalrevex.sdk.params;

import android.content.Context;

import com.dalrevex.sdk.AdRequestHost;
import com.dalrevex.sdk.entity.AdParams;
import com.dalrevex.sdk.entity.platform.AdCampaign;
import com.dalrevex.sdk.entity.platform.AdGroup;
import com.dalrevex.sdk.protoentity.InitResponseOuterClass;
import com.dalrevex.sdk.report.AdGroupRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns an init answer into one AdParams per slot; slots of a slot group share its layers, and
 * the group is registered in AdGroupRegistry.
 */
public class InitParamsBuilder {

    /** The manager and adapter-key suffix of an ad type, e.g. "_instl"; "" for none. */
    public static String slotType(InitResponseOuterClass.AdType.Type type) {
        switch (type) {
            case BANNER: return "_banner";
            case PLUG_IN_SCREEN: return "_instl";
            case INFORMATION_FLOW: return "_tempnative";
            case DRAW_INFORMATION_FLOW: return "_drawnative";
            case OPEN_SCREEN: return "_spread";
            case FULL_SCREEN_VIDEO: return "_fullscreenvideo";
            case MOTIVATIONAL_VIDEO: return "_rewardvideo";
            // An ad type not listed above gives the empty suffix, so its campaigns carry no type
            // tag.
            default: return "";
        }
    }

    private static List<AdCampaign> campaigns(List<InitResponseOuterClass.Layered> layers, String slotType) {
        List<AdCampaign> list = new ArrayList<>();
        for (InitResponseOuterClass.Layered l : layers) list.add(new AdCampaign(l, slotType));
        return list;
    }

    public static List<AdParams> build(Context context, AdRequestHost host, InitResponseOuterClass.InitResponse response) {
        List<AdParams> params = new ArrayList<>();
        InitResponseOuterClass.InitData data = response.getData();
        for (InitResponseOuterClass.Slot slot : data.getSlotsList()) {
            String type = slotType(slot.getAdType());
            // A plain slot keeps the name the server sent for it.
            params.add(new AdParams(host.appId, slot.getSlotId(), slot.getSlotName(), type, slot.getAdType(), campaigns(slot.getLayeredList(), type)));
        }
        for (InitResponseOuterClass.SlotGroup group : data.getSlotGroupsList()) {
            String type = slotType(group.getAdType());
            // The same list object is handed to the group's AdGroup and to each member's AdParams.
            List<AdCampaign> shared = campaigns(group.getLayeredList(), type);
            // The group is registered with its own ArrayList copy of the slot ids.
            AdGroupRegistry.register(new AdGroup(group.getAdType(), new ArrayList<>(group.getSlotIdsList()), shared));
            for (String slotId : group.getSlotIdsList()) {
                // Group members have no name of their own, so the slot id is also used as the
                // name. A slot id that appears both as a plain slot and in a group, or in two
                // groups, yields one AdParams entry for each place.
                params.add(new AdParams(host.appId, slotId, slotId, type, group.getAdType(), shared));
            }
        }
        return params;
    }
}
