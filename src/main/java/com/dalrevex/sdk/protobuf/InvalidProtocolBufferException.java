package com.dalrevex.sdk.protobuf;

import com.google.protobuf.MessageLite;

/**
 * What parsing a protobuf answer throws in this SDK: the runtime's exception under the SDK's own
 * package. The generated parseFrom(byte[]) methods go through {@link #parse}.
 */
public class InvalidProtocolBufferException extends com.google.protobuf.InvalidProtocolBufferException {

    public InvalidProtocolBufferException(com.google.protobuf.InvalidProtocolBufferException cause) {
        super(cause.getMessage());
        initCause(cause);
    }

    @SuppressWarnings("unchecked")
    public static <T extends MessageLite> T parse(T defaultInstance, byte[] data) throws InvalidProtocolBufferException {
        try {
            return (T) defaultInstance.getParserForType().parseFrom(data);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new InvalidProtocolBufferException(e);
        }
    }
}
