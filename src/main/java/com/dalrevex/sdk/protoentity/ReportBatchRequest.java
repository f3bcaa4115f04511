/*
 * Holds a serialized report body. The inherited ReportRequestBuilder setters choose its fields,
 * and build freezes them into a byte array.
 */
package com.dalrevex.sdk.protoentity;

/** Report request body (fields in ReportRequestBuilder). */
public final class ReportBatchRequest {
    private final byte[] bytes;

    private ReportBatchRequest(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ReportBatchRequestBuilder newBuilder() {
        return new ReportBatchRequestBuilder();
    }

    public byte[] toByteArray() {
        // Returns a copy, so the body kept here stays exactly as build produced it.
        return bytes.clone();
    }

    public static final class ReportBatchRequestBuilder extends ReportRequestBuilder<ReportBatchRequestBuilder> {
        public ReportBatchRequest build() {
            return new ReportBatchRequest(serialize());
        }
    }
}
