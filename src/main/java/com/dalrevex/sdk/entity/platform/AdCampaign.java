/*
 * Wraps one Layered entry from the init response. The constructor builds an AdInfo2 for each
 * platform account and a LayerRule for each config, in the response's order. The full platform
 * list never changes, while the filtered list can be replaced through setInfos. Each index getter
 * reads one list or the other, so getPlatform(i) and getInfo(i) can name different accounts once a
 * filter has run.
 */
package com.dalrevex.sdk.entity.platform;

import com.dalrevex.sdk.protoentity.InitResponseOuterClass;

import java.util.ArrayList;
import java.util.List;

/**
 * One layer of a slot's waterfall: its rules and platform accounts. The infos are the platforms
 * left by the last client check (LayeredModel.filterLayers); the platforms are all of them.
 */
public class AdCampaign {
    private final InitResponseOuterClass.Layered layered;
    private final String adTypeName;
    private final List<AdInfo2> platforms = new ArrayList<>();
    private final List<LayerRule> rules = new ArrayList<>();
    private List<AdInfo2> infos;
    private boolean passedClient;

    public AdCampaign(InitResponseOuterClass.Layered layered, String adTypeName) {
        this.layered = layered;
        this.adTypeName = adTypeName;
        // Each account's adapter key is its network name plus adTypeName, which serves as the
        // slot-type suffix.
        for (InitResponseOuterClass.PlatFormAccount a : layered.getPlatFormAccountList()) platforms.add(new AdInfo2(a, adTypeName));
        for (InitResponseOuterClass.LayeredConfig c : layered.getConfigsList()) rules.add(new LayerRule(c));
        // This is a separate copy, so replacing or filtering the infos never changes platforms;
        // until setInfos is called, both lists hold the same accounts.
        infos = new ArrayList<>(platforms);
    }

    public long getId() { return layered.getId(); }
    public int getMode() { return layered.getMode(); }
    public int getPreloadFlag() { return layered.getPreloadFlag(); }
    public int getPreloadMode() { return layered.getPreloadMode(); }
    public int getParallelMode() { return layered.getParallelMode(); }
    public String getAdTypeName() { return adTypeName; }
    public List<LayerRule> getRules() { return rules; }

    public List<AdInfo2> getPlatforms() { return platforms; }
    public int getPlatformCount() { return platforms.size(); }
    public AdInfo2 getPlatform(int i) { return platforms.get(i); }

    public List<AdInfo2> getInfos() { return infos; }
    public void setInfos(List<AdInfo2> infos) { this.infos = infos; }
    public int getInfoCount() { return infos.size(); }
    public AdInfo2 getInfo(int i) { return infos.get(i); }

    public void markPassedClient() { passedClient = true; }
}
