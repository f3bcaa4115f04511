/*
 * Exercises the play history in DBService: a video saved twice is listed once, the newest save
 * comes first, and the small and short histories are split by the entity's type ("1" and "2").
 */
package com.ly.taokandian.misc;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.model.VideoEntity;
import com.ly.taokandian.utils.database.DBService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The greenDAO storage behind the play history. */
public class StorageTest extends AppTestBase {

    @Test
    public void historyHoldsEachVideoOnceNewestFirstAndPerType() {
        DBService db = DBService.getInstance(app);
        // The database outlives a single test, so both types are cleared before the saves.
        db.clearVideo("1");
        db.clearVideo("2");
        save(db, "7", "1");
        save(db, "8", "1");
        save(db, "7", "2");
        save(db, "7", "1");
        // Video 7 was saved last with type 1, so it moves ahead of 8; its type-2 save shows only
        // in the short history.
        assertEquals(List.of("7", "8"), ids(db.getSmallVideoHistory()));
        assertEquals(List.of("7"), ids(db.getShortVideoHistory()));
    }

    private static void save(DBService db, String id, String type) {
        // Spaces the saves apart in time, so the newest-first order does not depend on two saves
        // landing in the same millisecond.
        SystemClock.sleep(5);
        db.saveVideoHistory(video(id, type));
    }

    private static VideoEntity video(String id, String type) {
        VideoEntity v = new VideoEntity();
        v.id = id;
        v.type = type;
        v.title = "v" + id;
        return v;
    }

    private static List<String> ids(List<VideoEntity> list) {
        List<String> ids = new ArrayList<>();
        for (VideoEntity v : list) ids.add(v.id);
        return ids;
    }
}
