package com.dalrevex.sdk.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Byte blobs by name in the app's cache directory (dalrevex/), e.g. the last init answer.
 * The directory is set by StatsInitializer before the first network request.
 */
public class CacheStore {
    private static final CacheStore instance = new CacheStore();
    private File dir;

    public static CacheStore getInstance() {
        return instance;
    }

    public void init(Context context) {
        dir = new File(context.getCacheDir(), "dalrevex");
        dir.mkdirs();
    }

    /** Null when nothing is stored under the name or it can't be read. */
    public byte[] read(String name) {
        if (dir == null) return null;
        File f = new File(dir, name);
        try {
            return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
        } catch (IOException e) {
            Logger.warnException("CacheStore", e);
            return null;
        }
    }

    public void save(String name, byte[] data) {
        if (dir == null) return;
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(data);
        } catch (IOException e) {
            Logger.warnException("CacheStore", e);
        }
    }
}
