package com.ly.statistics.net;

import com.dalrevex.sdk.utils.Base642;

/**
 * Encodes the upload JSON as standard Base64 ('+', '/', '=' padding), which EventStorage then
 * URL-encodes into the form field "s".
 */
public class Codec {
    public static String encode(byte[] data) {
        return Base642.encode(data);
    }
}
