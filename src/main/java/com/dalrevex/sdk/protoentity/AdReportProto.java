/*
 * Holds the outcome of one upstream load as plain fields filled through AdReportBuilder. Only the
 * result code, as getState, and the ad name can be read back.
 */
package com.dalrevex.sdk.protoentity;

/**
 * Result of one upstream load (AdAdapter), kept with the request's ad items; resultCode 0 is a
 * successful load.
 */
public final class AdReportProto {
    private int resultCode, errorCode, price, realPrice, loadType;
    private long loadTime, cacheTime;
    /**
     * Both strings start empty, so getAdName returns null only when setAdName was given null.
     */
    private String adName = "", adId = "";

    public static AdReportBuilder newBuilder() {
        return new AdReportBuilder();
    }

    /**
     * Returns the result code, so 0 here means the load succeeded.
     */
    public int getState() {
        return resultCode;
    }

    public String getAdName() {
        return adName;
    }

    public static final class AdReportBuilder {
        private final AdReportProto r = new AdReportProto();

        public AdReportBuilder setResultCode(int v) { r.resultCode = v; return this; }
        public AdReportBuilder setErrorCode(int v) { r.errorCode = v; return this; }
        public AdReportBuilder setLoadTime(long v) { r.loadTime = v; return this; }
        public AdReportBuilder setAdName(String v) { r.adName = v; return this; }
        public AdReportBuilder setAdId(String v) { r.adId = v; return this; }
        public AdReportBuilder setPrice(int v) { r.price = v; return this; }
        public AdReportBuilder setRealPrice(int v) { r.realPrice = v; return this; }
        public AdReportBuilder setLoadType(int v) { r.loadType = v; return this; }
        public AdReportBuilder setCacheTime(long v) { r.cacheTime = v; return this; }

        /**
         * Returns the same instance every time, so setters called after build still change a
         * report that was already built.
         */
        public AdReportProto build() {
            return r;
        }
    }
}
