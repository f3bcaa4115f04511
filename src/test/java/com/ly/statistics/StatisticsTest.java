/*
 * Tests the statistics library's event storage and upload against a local HttpServer that decodes
 * each upload and records it as a Batch with the status it answered. The handler takes the form
 * body after "s=", URL-decodes and Base64-decodes it to JSON, and lists each event as "eid@atime",
 * plus "+length" when that key is present. The status field set by a test decides whether an
 * upload succeeds. stored() reads the t_click table of statistics.db directly, so tests can
 * compare what stays on disk with what was sent.
 */
package com.ly.statistics;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ly.statistics.database.StatisticsDbHelper;
import com.ly.statistics.queue.EventRecord;
import com.ly.statistics.storage.EventStorage;
import com.ly.statistics.util.AppInfo;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /** One received upload: its events ("eid" or "eid@atime[+length]") and the status answered. */
    static class Batch {
        final List<String> events = new ArrayList<>();
        int status;
        /**
         * The whole decoded JSON, kept for checks of top-level keys.
         */
        JSONObject root;
    }

    private final List<Batch> batches = new CopyOnWriteArrayList<>();
    /**
     * volatile because the test thread writes it and the server's handler thread reads it.
     */
    private volatile int status = 200;
    private HttpServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Each test has its own data dir: drop the helper a previous test opened there.
        Field helper = StatisticsDbHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        // Clearing the static instance makes the next use open a helper for this test's database.
        helper.set(null, null);
        // Port 0 takes any free port; the real port goes into the upload URL below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Batch batch = new Batch();
            batch.status = status;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                String form = out.toString("UTF-8");
                // Everything after the first "s=" is the URL-encoded Base64 payload.
                String s = URLDecoder.decode(form.substring(form.indexOf("s=") + 2), "UTF-8");
                batch.root = new JSONObject(new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8));
                JSONArray events = batch.root.getJSONArray("events");
                for (int i = 0; i < events.length(); i++) {
                    JSONObject ev = events.getJSONObject(i);
                    batch.events.add(ev.getString("eid") + "@" + ev.getString("atime")
                            + (ev.has("length") ? "+" + ev.get("length") : ""));
                }
            } catch (Exception e) {
                // A body that cannot be decoded is answered 400 and is still recorded.
                batch.status = 400;
            }
            batches.add(batch);
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(batch.status, -1);
            exchange.close();
        });
        server.start();
        // The upload URL the library reads, pointed at this server.
        System.setProperty("tkd.stats.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("tkd.stats.url");
    }

    private List<String> stored() {
        List<String> ids = new ArrayList<>();
        // With no database file yet, an empty list is returned instead of opening one.
        if (!context.getDatabasePath("statistics.db").exists()) return ids;
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("statistics.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // Ordered by id, i.e. insertion order, and formatted like the server's events without a
        // length, so rows compare directly with a batch's events.
        try (Cursor c = db.rawQuery("select event_id, action_time from t_click order by id", null)) {
            while (c.moveToNext()) ids.add(c.getString(0) + "@" + c.getString(1));
        } finally {
            db.close();
        }
        return ids;
    }

    private static List<String> ids(List<String> events) {
        List<String> ids = new ArrayList<>();
        // Keeps the event id before the '@'.
        for (String e : events) ids.add(e.substring(0, e.indexOf('@')));
        return ids;
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Waits up to 15 s, polling every 50 ms; the work happens on other threads, so no looper
        // is idled.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    @Test
    public void eventsAreStoredAndUploadedInABatch_deletedAfterSuccessKeptAfterFailure() throws Exception {
        // Uploads fail at first, so the sent rows must stay in the table.
        status = 500;
        StatisticsAgent.init(context, "test");
        StatisticsAgent.onEvent("play");
        StatisticsAgent.onEvent("share");
        // init stores a "startup" event of its own.
        await(() -> ids(stored()).containsAll(asList("startup", "play", "share")));

        // Heartbeats are queued every 3 s and handled when the next event wakes the worker.
        Thread.sleep(3200);
        StatisticsAgent.onEvent("like");
        await(() -> ids(stored()).contains("like"));
        // The first upload is the one answered 500.
        Batch failed = batches.get(0);
        assertEquals(500, failed.status);
        assertTrue(ids(failed.events).containsAll(asList("startup", "play", "share")));
        // Every event of the failed batch is still stored.
        assertTrue(stored().containsAll(failed.events));

        status = 200;
        Thread.sleep(3200);
        StatisticsAgent.onEvent("end");
        // Waits until the newest upload is answered 200.
        await(() -> batches.get(batches.size() - 1).status == 200);
        Batch sent = batches.get(batches.size() - 1);
        assertTrue(ids(sent.events).containsAll(asList("startup", "play", "share", "like")));
        // Every row sent in the successful batch is deleted; "end" is either still stored or
        // already in the newest batch.
        await(() -> {
            List<String> left = stored();
            for (String e : sent.events) if (left.contains(e)) return false;
            return ids(left).contains("end") || ids(batches.get(batches.size() - 1).events).contains("end");
        });
    }

    @Test
    public void flushAddsALogoutAtTheLastEventsTimeUnlessTheSessionEndedWithLogout() throws Exception {
        AppInfo.init(context);
        EventStorage storage = new EventStorage();
        status = 500;
        storage.insertEvent(context, new EventRecord("play", "2024-01-01 10:00:00"));
        storage.insertEvent(context, new EventRecord("logout", "2024-01-01 10:00:09"));
        // Uploads are answered 500, so the rows stay; the session already ends with logout, so no
        // row is added.
        storage.flushEvents(true, context);
        assertEquals(asList("play@2024-01-01 10:00:00", "logout@2024-01-01 10:00:09"), stored());

        storage.insertEvent(context, new EventRecord("share", "2024-01-01 11:00:00"));
        storage.flushEvents(true, context);
        // After share, the flush adds a fourth row, a logout at share's action time; each flush
        // uploaded once, giving two batches.
        assertEquals("logout@2024-01-01 11:00:00", stored().get(3));
        assertEquals(4, stored().size());
        assertEquals(2, batches.size());
    }

    @Test
    public void uploadTakesThe200OldestRowsAndSendsLengthOnlyForARealDuration() throws Exception {
        AppInfo.init(context);
        EventStorage storage = new EventStorage();
        // Inserts 201 events from e200 down to e0; the time is minute i / 60 and second i % 60,
        // e.g. i = 200 gives minute 3, second 20.
        for (int i = 200; i >= 0; i--) {
            EventRecord r = new EventRecord("e" + i, String.format("2024-01-01 10:%02d:%02d", i / 60, i % 60));
            // Only e7 has a duration; e8 shows the default sends no length.
            if (i == 7) r.setDuration(12);
            storage.insertEvent(context, r);
        }
        storage.flushEvents(false, context);

        assertEquals(1, batches.size());
        List<String> sent = batches.get(0).events;
        assertEquals(200, sent.size());
        assertTrue(sent.contains("e7@2024-01-01 10:00:07+12"));
        assertTrue(sent.contains("e8@2024-01-01 10:00:08"));
        assertFalse(ids(sent).contains("e200"));
        // e200 was inserted first but has the latest time, so the 200 rows were picked by action
        // time; the sent rows are deleted after the 200 answer.
        assertEquals(asList("e200@2024-01-01 10:03:20"), stored());
        // The upload's top level also carries serialno and idfv.
        assertTrue(batches.get(0).root.has("serialno") && batches.get(0).root.has("idfv"));
    }
}
