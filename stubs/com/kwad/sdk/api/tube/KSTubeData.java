// Stands in for Kuaishou's episode data on a short-drama content item.
package com.kwad.sdk.api.tube;

public class KSTubeData {
    private final String tubeName;
    private final int episodeNumber;
    private final boolean locked;

    public KSTubeData(String tubeName, int episodeNumber, boolean locked) {
        this.tubeName = tubeName;
        this.episodeNumber = episodeNumber;
        this.locked = locked;
    }

    public String getTubeName() {
        return tubeName;
    }

    public int getEpisodeNumber() {
        return episodeNumber;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public String toString() {
        return tubeName + " #" + episodeNumber + (locked ? " (locked)" : "");
    }
}
