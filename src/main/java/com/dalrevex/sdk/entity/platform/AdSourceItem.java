package com.dalrevex.sdk.entity.platform;

import com.dalrevex.sdk.protoentity.InitResponseOuterClass;

/**
 * One upstream key (the network's slot id) of a platform account, with its selection weights and
 * limits. Its id, source id, source and key are the same string; its name is the alias.
 */
public class AdSourceItem {
    private final InitResponseOuterClass.AdKey key;

    public AdSourceItem(InitResponseOuterClass.AdKey key) {
        this.key = key;
    }

    public String getKey() { return key.getKey(); }
    public String getId() { return key.getKey(); }
    public String getSourceId() { return key.getKey(); }
    public String getAlias() { return key.getAlias(); }
    public String getName() { return key.getAlias(); }
    public int getWeight() { return key.getWeight(); }
    public int getPriority() { return key.getPriority(); }
    public int getExposureLimit() { return key.getExposureLimit(); }
    public long getCacheTime() { return key.getCacheTime(); }
    public String getSource() { return key.getKey(); }
    public String getAdName() { return key.getAlias(); }
    /** The key as a number (network slot ids are numeric), 0 when it is not one. */
    public long getAdKey() {
        try {
            return Long.parseLong(key.getKey());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
