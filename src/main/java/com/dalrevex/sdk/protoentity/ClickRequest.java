/*
 * Carries a report body that is already serialized. Its fields are set through
 * ReportRequestBuilder, and build fixes them into bytes once.
 */
package com.dalrevex.sdk.protoentity;

/** Report request body (fields in ReportRequestBuilder). */
public final class ClickRequest {
    private final byte[] bytes;

    private ClickRequest(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ClickRequestBuilder newBuilder() {
        return new ClickRequestBuilder();
    }

    public byte[] toByteArray() {
        // clone gives each caller its own array, so callers cannot alter the stored body.
        return bytes.clone();
    }

    public static final class ClickRequestBuilder extends ReportRequestBuilder<ClickRequestBuilder> {
        public ClickRequest build() {
            return new ClickRequest(serialize());
        }
    }
}
