/*
 * Holds one report body as the bytes produced when build ran. All field setting happens in the
 * shared ReportRequestBuilder.
 */
package com.dalrevex.sdk.protoentity;

/** Report request body (fields in ReportRequestBuilder). */
public final class VideoSkipRequest {
    private final byte[] bytes;

    private VideoSkipRequest(byte[] bytes) {
        this.bytes = bytes;
    }

    public static VideoSkipRequestBuilder newBuilder() {
        return new VideoSkipRequestBuilder();
    }

    public byte[] toByteArray() {
        // Hands out a copy, so the stored bytes cannot be changed from outside.
        return bytes.clone();
    }

    public static final class VideoSkipRequestBuilder extends ReportRequestBuilder<VideoSkipRequestBuilder> {
        public VideoSkipRequest build() {
            return new VideoSkipRequest(serialize());
        }
    }
}
