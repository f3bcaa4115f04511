/*
 * Packs bytes into little-endian 32-bit words, runs the cipher's rounds over them with a 16-byte
 * key, and unpacks them again. Encryption appends a word holding the plain length, and decryption
 * trims to that length, rejecting one outside the last four bytes.
 */
package com.ly.taokandian.utils;

import com.ly.taokandian.api.Base64;

import java.nio.charset.StandardCharsets;

/**
 * XXTEA (Corrected Block TEA, Wheeler and Needham 1998) over UTF-8 text, with the data length
 * kept in the last word and the key cut or zero-padded to 16 bytes. The result travels Base64
 * encoded.
 */
public final class XXTEA {
    private static final int DELTA = 0x9E3779B9;

    private XXTEA() {
    }

    public static String encryptToBase64(String data, String key) {
        return Base64.encode(encrypt(data.getBytes(StandardCharsets.UTF_8), key.getBytes(StandardCharsets.UTF_8)));
    }

    /** The text that data (not Base64) decrypts to with key; null when the key does not fit. */
    public static String decryptToString(byte[] data, String key) {
        byte[] plain = decrypt(data, key.getBytes(StandardCharsets.UTF_8));
        return plain == null ? null : new String(plain, StandardCharsets.UTF_8);
    }

    /**
     * Empty input comes back as the same array. Otherwise the output has one word per four bytes
     * plus the length word: 5 bytes give 2 + 1 words, 12 bytes.
     */
    public static byte[] encrypt(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        return toBytes(encrypt(toInts(data, true), toInts(fixKey(key), false)), false);
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        // A ciphertext whose length is not a multiple of four is zero-padded into its final word
        // before decryption.
        return toBytes(decrypt(toInts(data, false), toInts(fixKey(key), false)), true);
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
    }

    private static int[] encrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        // Shorter data gets more rounds: 3 words (n = 2) give 6 + 52 / 3 = 23 cycles.
        int q = 6 + 52 / (n + 1);
        int z = v[n], y, sum = 0, e, p;
        while (q-- > 0) {
            sum += DELTA;
            e = sum >>> 2 & 3;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            // The last word wraps around and mixes with the already updated first word; p equals n
            // here.
            z = v[n] += mx(sum, y, z, p, e, k);
        }
        return v;
    }

    private static int[] decrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int q = 6 + 52 / (n + 1);
        // sum starts where encryption ended, q times DELTA in wrapping int arithmetic, so stepping
        // it back by DELTA reaches 0 after exactly q cycles.
        int z, y = v[0], sum = q * DELTA, e, p;
        while (sum != 0) {
            e = sum >>> 2 & 3;
            // Words are undone from last to first, the reverse of encryption's order.
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            z = v[n];
            y = v[0] -= mx(sum, y, z, p, e, k);
            sum -= DELTA;
        }
        return v;
    }

    private static byte[] fixKey(byte[] key) {
        if (key.length == 16) {
            return key;
        }
        byte[] fixed = new byte[16];
        // A longer key is cut to its first 16 bytes, and a shorter one leaves the rest zero.
        System.arraycopy(key, 0, fixed, 0, Math.min(key.length, 16));
        return fixed;
    }

    /** Little-endian words; with withLength one more word holding the byte count. */
    private static int[] toInts(byte[] data, boolean withLength) {
        int n = (data.length + 3) >>> 2;
        int[] result = new int[withLength ? n + 1 : n];
        if (withLength) {
            result[n] = data.length;
        }
        for (int i = 0; i < data.length; i++) {
            result[i >>> 2] |= (0xff & data[i]) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toBytes(int[] data, boolean withLength) {
        int n = data.length << 2;
        if (withLength) {
            int m = data[data.length - 1];
            n -= 4;
            // The stored length must fall within the last data word: with 8 data bytes, only 5 to
            // 8 are accepted.
            if (m < n - 3 || m > n) {
                return null;
            }
            n = m;
        }
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}
