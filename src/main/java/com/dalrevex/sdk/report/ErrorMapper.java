package com.dalrevex.sdk.report;

/**
 * Maps a network's own error code into the SDK's code space: network type (1-5) times 100000
 * plus the code, so codes of different networks don't collide; SDK-side codes (&lt;= 0) stay.
 */
public class ErrorMapper {

    public static int map(int platformType, int code) {
        return code <= 0 ? code : platformType * 100000 + code;
    }
}
