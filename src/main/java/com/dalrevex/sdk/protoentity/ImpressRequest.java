/*
 * Holds a report body as fixed bytes. The shared ReportRequestBuilder collects its fields and
 * serializes them when build is called.
 */
package com.dalrevex.sdk.protoentity;

/** Report request body (fields in ReportRequestBuilder). */
public final class ImpressRequest {
    private final byte[] bytes;

    private ImpressRequest(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ImpressRequestBuilder newBuilder() {
        return new ImpressRequestBuilder();
    }

    public byte[] toByteArray() {
        // The stored array is cloned, so changes to the returned bytes do not reach this object.
        return bytes.clone();
    }

    public static final class ImpressRequestBuilder extends ReportRequestBuilder<ImpressRequestBuilder> {
        public ImpressRequest build() {
            return new ImpressRequest(serialize());
        }
    }
}
