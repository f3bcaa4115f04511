// Stands in for WindMill's AdInfo: the placement an ad came from and the eCPM it earned (a caller sets what stand-in ads earn; "0" unless set).
package com.windmill.sdk.models;

public class AdInfo {
    /** The eCPM the next ads report, as WindMill's string. */
    private static volatile String nextECPM = "0";

    private final String placementId;
    private final String eCPM;

    public AdInfo(String placementId) {
        this.placementId = placementId;
        this.eCPM = nextECPM;
    }

    /** Sets the eCPM that ads shown from now on report (the stand-in's own setting, not WindMill's API). */
    public static void setECPM(String eCPM) {
        nextECPM = eCPM;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public String geteCPM() {
        return eCPM;
    }
}
