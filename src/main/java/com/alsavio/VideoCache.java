/*
 * Builds, on the first call, the ExoPlayer data source factory that plays video through a disk
 * cache: network reads go through a DefaultDataSourceFactory and are stored in a SimpleCache under
 * the app's cache directory. Every later call returns that same factory and ignores its context
 * argument.
 */
package com.alsavio;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.ly.taokandian.utils.StorageUtils;

import java.io.File;

public class VideoCache {

    private static final String DOWNLOAD_CONTENT_DIRECTORY = "video-cache";

    private static CacheDataSourceFactory cachedDataSourceFactory;

    public static CacheDataSourceFactory getInstance(Context context) {
        if (cachedDataSourceFactory == null) {
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "tkd"));
            File downloadDirectory = new File(StorageUtils.getCacheDirectory(context), DOWNLOAD_CONTENT_DIRECTORY);
            // The evictor caps the cache at 50*1024*1024 = 52,428,800 bytes and drops least
            // recently used data first.
            SimpleCache downloadCache = new SimpleCache(downloadDirectory, new LeastRecentlyUsedCacheEvictor(50*1024*1024));
            cachedDataSourceFactory = new CacheDataSourceFactory(downloadCache, dataSourceFactory);
        }
        return cachedDataSourceFactory;
    }
}
