/*
 * Keeps a report body as bytes that were serialized once. Its fields are set through the inherited
 * ReportRequestBuilder setters before build is called.
 */
package com.dalrevex.sdk.protoentity;

/** Report request body (fields in ReportRequestBuilder). */
public final class TouchImpressRequest {
    private final byte[] bytes;

    private TouchImpressRequest(byte[] bytes) {
        this.bytes = bytes;
    }

    public static TouchImpressRequestBuilder newBuilder() {
        return new TouchImpressRequestBuilder();
    }

    public byte[] toByteArray() {
        // The body is cloned on each call, so every caller gets an independent array.
        return bytes.clone();
    }

    public static final class TouchImpressRequestBuilder extends ReportRequestBuilder<TouchImpressRequestBuilder> {
        public TouchImpressRequest build() {
            return new TouchImpressRequest(serialize());
        }
    }
}
