/*
 * Maps BannerEntity to the BANNER_ENTITY table for greenDAO. createTable and dropTable manage the
 * schema, bindValues writes the four fields into a statement by position, and readEntity and
 * readKey rebuild them from a cursor at a column offset. Each Property's index fixes its column
 * order: a field binds at index + 1 and reads at offset + index, so these three places must change
 * together. The key _id is a nullable Long, and after an insert without one, updateKeyAfterInsert
 * writes the row id back.
 */
package com.ly.taokandian.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ly.taokandian.model.BannerEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BANNER_ENTITY".
 */
public class BannerEntityDao extends AbstractDao<BannerEntity, Long> {

    public static final String TABLENAME = "BANNER_ENTITY";

    /**
     * Properties of entity BannerEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary key; its column keeps the name _id, while the other columns are
         * upper-case names.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Pic = new Property(2, String.class, "pic", false, "PIC");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
    }

    public BannerEntityDao(DaoConfig config) {
        super(config);
    }

    public BannerEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement also runs on a database that already has the table,
        // without error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"TITLE\" TEXT ," + // 1: title
                "\"PIC\" TEXT ," + // 2: pic
                "\"URL\" TEXT );"); // 3: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BannerEntity entity) {
        // Statements are reused, so bindings are cleared first; otherwise a null field would keep
        // the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        Long _id = entity._id;
        if (_id != null) {
            // Parameter indexes start at 1: _id is 1, title 2, pic 3, url 4.
            stmt.bindLong(1, _id);
        }
        String title = entity.title;
        if (title != null) {
            stmt.bindString(2, title);
        }
        String pic = entity.pic;
        if (pic != null) {
            stmt.bindString(3, pic);
        }
        String url = entity.url;
        if (url != null) {
            stmt.bindString(4, url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BannerEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this row's columns start anywhere in a wider cursor, for example a join; a
        // NULL key reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BannerEntity readEntity(Cursor cursor, int offset) {
        BannerEntity entity = new BannerEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BannerEntity entity, int offset) {
        // Each NULL column becomes a null field rather than 0 or an empty value.
        entity._id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.title = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.pic = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.url = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(BannerEntity entity, long rowId) {
        // rowId equals the new _id, because _id is the table's rowid.
        entity._id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(BannerEntity entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity._id : null;
    }

    @Override
    public boolean hasKey(BannerEntity entity) {
        return entity._id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
