/*
 * Maps VideoEntity objects to the twelve-column VIDEO_ENTITY table for greenDAO's AbstractDao,
 * keyed by a Long _id that is separate from the String id column. createTable and dropTable manage
 * the schema, and bindValues writes fields into statement parameters. readEntity fills an object
 * from cursor columns starting at an offset, and updateKeyAfterInsert stores SQLite's row id. The
 * Properties ordinals, the CREATE TABLE list, the bind indexes and the cursor offsets follow one
 * order that must change together.
 */
package com.ly.taokandian.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ly.taokandian.model.VideoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_ENTITY".
 */
public class VideoEntityDao extends AbstractDao<VideoEntity, Long> {

    public static final String TABLENAME = "VIDEO_ENTITY";

    /**
     * Properties of entity VideoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Channel = new Property(3, String.class, "channel", false, "CHANNEL");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(5, String.class, "url", false, "URL");
        public final static Property Cover = new Property(6, String.class, "cover", false, "COVER");
        public final static Property Link = new Property(7, String.class, "link", false, "LINK");
        public final static Property Is_coll = new Property(8, int.class, "is_coll", false, "IS_COLL");
        public final static Property Like_count = new Property(9, int.class, "like_count", false, "LIKE_COUNT");
        public final static Property Share_count = new Property(10, int.class, "share_count", false, "SHARE_COUNT");
        /**
         * saveTime is a long property, so it is bound and read as a long, while the other counters
         * are ints.
         */
        public final static Property SaveTime = new Property(11, long.class, "saveTime", false, "SAVE_TIME");
    }

    public VideoEntityDao(DaoConfig config) {
        super(config);
    }

    public VideoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which does
        // nothing when the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"ID\" TEXT ," + // 1: id
                "\"TYPE\" TEXT ," + // 2: type
                "\"CHANNEL\" TEXT ," + // 3: channel
                "\"TITLE\" TEXT ," + // 4: title
                "\"URL\" TEXT ," + // 5: url
                "\"COVER\" TEXT ," + // 6: cover
                "\"LINK\" TEXT ," + // 7: link
                "\"IS_COLL\" INTEGER NOT NULL ," + // 8: is_coll
                "\"LIKE_COUNT\" INTEGER NOT NULL ," + // 9: like_count
                "\"SHARE_COUNT\" INTEGER NOT NULL ," + // 10: share_count
                "\"SAVE_TIME\" INTEGER NOT NULL );"); // 11: saveTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true avoids an SQLite error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoEntity entity) {
        // Clearing first ensures that every String field skipped for being null is stored as NULL,
        // not as a value left over from the entity bound before.
        stmt.clearBindings();
        Long _id = entity._id;
        if (_id != null) {
            // An unbound _id inserts NULL into the INTEGER PRIMARY KEY column, which makes SQLite
            // assign the next row id.
            stmt.bindLong(1, _id);
        }
        String id = entity.id;
        if (id != null) {
            stmt.bindString(2, id);
        }
        String type = entity.type;
        if (type != null) {
            stmt.bindString(3, type);
        }
        String channel = entity.channel;
        if (channel != null) {
            stmt.bindString(4, channel);
        }
        String title = entity.title;
        if (title != null) {
            stmt.bindString(5, title);
        }
        String url = entity.url;
        if (url != null) {
            stmt.bindString(6, url);
        }
        String cover = entity.cover;
        if (cover != null) {
            stmt.bindString(7, cover);
        }
        String link = entity.link;
        if (link != null) {
            stmt.bindString(8, link);
        }
        // Ordinals 8 to 11 are primitives in NOT NULL columns and bind unconditionally at
        // parameters 9 to 12.
        stmt.bindLong(9, entity.is_coll);
        stmt.bindLong(10, entity.like_count);
        stmt.bindLong(11, entity.share_count);
        stmt.bindLong(12, entity.saveTime);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoEntity entity) {
        // Adapts the Android SQLiteStatement to greenDAO's DatabaseStatement and reuses the
        // binding logic above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's slice; with offset 2 that is column
        // 2, and a NULL value yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VideoEntity readEntity(Cursor cursor, int offset) {
        // Builds an empty VideoEntity and delegates the column reads to the overload below.
        VideoEntity entity = new VideoEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoEntity entity, int offset) {
        // Nullable TEXT columns at offsets 1 to 7 are guarded by isNull so that a stored NULL
        // becomes a null String.
        entity._id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.id = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.type = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.channel = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.title = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.url = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.cover = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.link = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        // NOT NULL integer columns need no isNull check, and saveTime at offset 11 uses getLong to
        // keep its full range.
        entity.is_coll = cursor.getInt(offset + 8);
        entity.like_count = cursor.getInt(offset + 9);
        entity.share_count = cursor.getInt(offset + 10);
        entity.saveTime = cursor.getLong(offset + 11);
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoEntity entity, long rowId) {
        // Writes the generated row id back so later calls to getKey return it.
        entity._id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(VideoEntity entity) {
        // Returns null for a null entity or for one not yet inserted.
        return entity != null ? entity._id : null;
    }

    @Override
    public boolean hasKey(VideoEntity entity) {
        return entity._id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the greenDAO base class write generated keys back through
        // updateKeyAfterInsert.
        return true;
    }

}
