/*
 * Reads a whole asset file into one string.
 */
package com.ly.taokandian.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {
    /** The text (UTF-8) of an asset file, null when it can't be read. */
    public static String openFile(Context context, String fileName) {
        // try-with-resources closes the stream on every path, the error path included.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Decoding only after all bytes are in keeps a multi-byte UTF-8 character that was
            // split across two 4096-byte chunks whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtils.e("AssetsUtils", "openFile " + fileName + ": " + e);
            return null;
        }
    }
}
