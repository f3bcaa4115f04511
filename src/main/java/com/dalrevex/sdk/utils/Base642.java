/*
 * Encodes bytes to standard Base64 text with "=" padding. It uses the A–Z, a–z, 0–9, '+', '/'
 * alphabet that the static initializer builds once at class load.
 */
package com.dalrevex.sdk.utils;

public class Base642 {

    private static char PAD_CHAR = '=';
    /**
     * Indexed by ASCII code: alphabet characters map to their 6-bit value 0..63, and every other
     * slot holds -1.
     */
    private static byte[] DECODE_TABLE = new byte[128];
    private static char[] ENCODE_TABLE = new char[64];

    static
    {
        for (int i = 0; i < DECODE_TABLE.length; i++)
        {
            DECODE_TABLE[i] = (byte) -1;
        }
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;
        for (int i = 0; i <= 25; i++)
            ENCODE_TABLE[i] = (char) ('A' + i);
        for (int i = 26, j = 0;i <= 51;i++, j++)
            ENCODE_TABLE[i] = (char) ('a' + j);
        for (int i = 52, j = 0; i <= 61; i++, j++)
            ENCODE_TABLE[i] = (char) ('0' + j);
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * Returns null for null input and "" for an empty array. Output is 4 characters per started
     * 3-byte group; for example, 4 bytes are 32 bits, one full group plus 8 leftover bits, giving
     * 8 characters.
     */
    public static String encode(byte[] buf)
    {
        if (buf == null) {
            return null;
        }
        int bitCount = buf.length * 8;
        if (bitCount == 0) {
            return "";
        }
        int remainderBits = bitCount % 24;
        int groups = bitCount / 24;
        char[] ar = new char[(remainderBits != 0 ? groups + 1 : groups) * 4];
        int in = 0;
        int out = 0;
        // Full 3-byte groups become 4 characters each
        for (int g = 0; g < groups; g++)
        {
            // The & 0xFF mask stops sign extension, so bytes 0x80..0xFF become 128..255 instead of
            // negative values before shifting.
            int b0 = buf[in++] & 0xFF;
            int b1 = buf[in++] & 0xFF;
            int b2 = buf[in++] & 0xFF;
            ar[out++] = ENCODE_TABLE[b0 >> 2];
            ar[out++] = ENCODE_TABLE[((b0 & 0x03) << 4) | (b1 >> 4)];
            ar[out++] = ENCODE_TABLE[((b1 & 0x0F) << 2) | (b2 >> 6)];
            ar[out++] = ENCODE_TABLE[b2 & 0x3F];
        }
        // One leftover byte gives two data characters, the second carrying its low 2 bits followed
        // by zero bits, then two pad characters.
        if (remainderBits == 8)
        {
            int b0 = buf[in] & 0xFF;
            ar[out++] = ENCODE_TABLE[b0 >> 2];
            ar[out++] = ENCODE_TABLE[(b0 & 0x03) << 4];
            ar[out++] = PAD_CHAR;
            ar[out] = PAD_CHAR;
        }
        else if (remainderBits == 16)
        {
            // Example with two leftover bytes 0x4D 0x61: 0x4D>>2 = 19 gives 'T',
            // (0x01<<4)|(0x61>>4) = 22 gives 'W', and (0x01)<<2 = 4 gives 'E'. One pad then makes
            // "TWE=".
            int b0 = buf[in] & 0xFF;
            int b1 = buf[in + 1] & 0xFF;
            ar[out++] = ENCODE_TABLE[b0 >> 2];
            ar[out++] = ENCODE_TABLE[((b0 & 0x03) << 4) | (b1 >> 4)];
            ar[out++] = ENCODE_TABLE[(b1 & 0x0F) << 2];
            ar[out] = PAD_CHAR;
        }
        return new String(ar);
    }

}
