// Stands in for Walle's WalleChannelReader (com.meituan.android.walle, not served): reads the channel Walle writes into the APK Signing Block of the installed APK.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * The APK Signing Block sits just before the zip's central directory: uint64 size, id-value pairs
 * (each a uint64 length, a uint32 id and the value), uint64 size again and the magic
 * "APK Sig Block 42". Walle's pair has id 0x71777777 and a JSON value holding "channel".
 */
public final class h {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;
    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig " read little-endian
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private h() {
    }

    /** getChannel(context, defaultChannel): the channel of the APK at context.getPackageCodePath(), or the default. */
    public static String a(Context context, String defaultChannel) {
        String path = context.getPackageCodePath();
        if (path == null) {
            return defaultChannel;
        }
        try (RandomAccessFile apk = new RandomAccessFile(path, "r")) {
            String json = channelBlock(apk);
            String channel = json == null ? "" : new JSONObject(json).optString("channel");
            return channel.isEmpty() ? defaultChannel : channel;
        } catch (IOException | JSONException e) {
            return defaultChannel;
        }
    }

    /** Walle's value in the APK Signing Block, or null when there is no such block or pair. */
    private static String channelBlock(RandomAccessFile apk) throws IOException {
        long length = apk.length();
        if (length < EOCD_SIZE) {
            return null;
        }
        // The end of central directory record ends the file, after a comment of up to 65535 bytes.
        int maxComment = (int) Math.min(0xFFFF, length - EOCD_SIZE);
        ByteBuffer tail = read(apk, length - EOCD_SIZE - maxComment, EOCD_SIZE + maxComment);
        long centralDirectory = -1;
        for (int comment = 0; comment <= maxComment && centralDirectory < 0; comment++) {
            int at = tail.capacity() - EOCD_SIZE - comment;
            if (tail.getInt(at) == EOCD_SIGNATURE && (tail.getShort(at + 20) & 0xFFFF) == comment) {
                centralDirectory = tail.getInt(at + 16) & 0xFFFFFFFFL;
            }
        }
        if (centralDirectory < 32 || centralDirectory > length) {
            return null;
        }
        ByteBuffer footer = read(apk, centralDirectory - 24, 24);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            return null;
        }
        long size = footer.getLong(0);
        if (size < 24 || size > Math.min(centralDirectory - 8, Integer.MAX_VALUE - 8)) {
            return null;
        }
        ByteBuffer block = read(apk, centralDirectory - size - 8, (int) (size + 8));
        if (block.getLong(0) != size) {
            return null;
        }
        block.limit(block.capacity() - 24);
        block.position(8);
        while (block.remaining() >= 12) {
            long pair = block.getLong();
            if (pair < 4 || pair > block.remaining()) {
                return null;
            }
            int id = block.getInt();
            byte[] value = new byte[(int) pair - 4];
            block.get(value);
            if (id == CHANNEL_BLOCK_ID) {
                return new String(value, StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
