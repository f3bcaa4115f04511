/*
 * Serves a random 300,000-byte body from a local HTTP server that counts requests, reads it twice
 * through a DataSource from VideoCache, and expects one server hit. That single hit shows the
 * second read was answered from the cache. It runs under plain Robolectric, without the app test
 * base.
 */
package com.ly.taokandian.misc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.alsavio.VideoCache;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A video read through VideoCache comes from the server once, then from the cache. */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheTest {

    @Test
    public void secondReadComesFromTheCache() throws Exception {
        byte[] video = new byte[300_000];
        new Random(7).nextBytes(video);
        // Counts the requests that reach the server; the count must still be 1 after the second
        // read.
        AtomicInteger hits = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v.mp4", ex -> {
            hits.incrementAndGet();
            ex.sendResponseHeaders(200, video.length);
            ex.getResponseBody().write(video);
            ex.close();
        });
        server.start();
        // The finally block stops the server even when an assertion fails.
        try {
            Uri uri = Uri.parse("http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4");
            assertArrayEquals(video, read(uri));
            assertEquals(1, hits.get());
            assertArrayEquals(video, read(uri));
            assertEquals("served from the cache", 1, hits.get());
        } finally {
            server.stop(0);
        }
    }

    private static byte[] read(Uri uri) throws Exception {
        // Each read gets a fresh data source, so anything that lets the second read skip the
        // server must outlive the source object.
        DataSource source = VideoCache.getInstance(RuntimeEnvironment.getApplication()).createDataSource();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        source.open(new DataSpec(uri));
        byte[] buf = new byte[8192];
        // read may return fewer bytes than were asked for, so only the n bytes it returned are
        // copied each time.
        for (int n; (n = source.read(buf, 0, buf.length)) != C.RESULT_END_OF_INPUT; ) out.write(buf, 0, n);
        source.close();
        return out.toByteArray();
    }
}
