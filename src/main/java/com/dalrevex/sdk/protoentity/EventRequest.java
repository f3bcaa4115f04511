/*
 * Holds the bytes of a report body. Fields are set through the shared ReportRequestBuilder and
 * written once by build.
 */
package com.dalrevex.sdk.protoentity;

/** Report request body (fields in ReportRequestBuilder). */
public final class EventRequest {
    private final byte[] bytes;

    private EventRequest(byte[] bytes) {
        this.bytes = bytes;
    }

    public static EventRequestBuilder newBuilder() {
        return new EventRequestBuilder();
    }

    public byte[] toByteArray() {
        // Each call returns a fresh copy of the stored body.
        return bytes.clone();
    }

    public static final class EventRequestBuilder extends ReportRequestBuilder<EventRequestBuilder> {
        public EventRequest build() {
            return new EventRequest(serialize());
        }
    }
}
