package com.dalrevex.sdk;

/**
 * The app's options for one slot: the ad size (width as source id, height as source index) that
 * its native-template or draw-feed manager preloads with.
 */
public class AdOptions {
    private final String slotId;
    private final int sourceId;
    private final int sourceIndex;

    public AdOptions(String slotId, int width, int height) {
        this.slotId = slotId;
        this.sourceId = width;
        this.sourceIndex = height;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getSourceId() {
        return sourceId;
    }

    public int getSourceIndex() {
        return sourceIndex;
    }
}
