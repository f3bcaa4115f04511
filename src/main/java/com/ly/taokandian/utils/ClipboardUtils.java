/*
 * Puts text or a raw URI on the system clipboard, replacing whatever was there before.
 */
package com.ly.taokandian.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import com.ly.taokandian.app.TaoApplication;

public class ClipboardUtils {
    public static void copyText(CharSequence text) {
        manager().setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void copyUri(Uri uri) {
        manager().setPrimaryClip(ClipData.newRawUri("uri", uri));
    }

    /**
     * Uses the application context, so callers need no Activity to copy anything.
     */
    private static ClipboardManager manager() {
        return (ClipboardManager) TaoApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
