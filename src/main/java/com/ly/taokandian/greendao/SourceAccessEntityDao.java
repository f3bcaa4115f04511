/*
 * Maps SourceAccessEntity to SOURCE_ACCESS_ENTITY, a table with the key as its only column,
 * through greenDAO's bind and read steps. An entity with a null _id is inserted with no value
 * bound, so SQLite numbers the row and updateKeyAfterInsert puts that number back into the entity.
 * A stored row holds nothing but its id.
 */
package com.ly.taokandian.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ly.taokandian.model.initsetting.SourceAccessEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SOURCE_ACCESS_ENTITY".
 */
public class SourceAccessEntityDao extends AbstractDao<SourceAccessEntity, Long> {

    public static final String TABLENAME = "SOURCE_ACCESS_ENTITY";

    /**
     * Properties of entity SourceAccessEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is the sole property, at index 0 and column _id.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
    }

    public SourceAccessEntityDao(DaoConfig config) {
        super(config);
    }

    public SourceAccessEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The single INTEGER PRIMARY KEY column is the rowid, so inserting NULL gives the next
        // free id.
        db.execSQL("CREATE TABLE " + constraint + "\"SOURCE_ACCESS_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: _id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SOURCE_ACCESS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SourceAccessEntity entity) {
        // Clearing first makes a null _id bind as NULL instead of keeping a reused statement's
        // last value.
        stmt.clearBindings();
        Long _id = entity._id;
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SourceAccessEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key reads as null; offset is where this entity's columns begin in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SourceAccessEntity readEntity(Cursor cursor, int offset) {
        SourceAccessEntity entity = new SourceAccessEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SourceAccessEntity entity, int offset) {
        entity._id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(SourceAccessEntity entity, long rowId) {
        // Writes the id SQLite chose back into the entity, so a later update or delete finds the
        // same row.
        entity._id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(SourceAccessEntity entity) {
        // Null-safe: a null entity yields a null key.
        return entity != null ? entity._id : null;
    }

    @Override
    public boolean hasKey(SourceAccessEntity entity) {
        // A null _id marks an entity not yet inserted.
        return entity._id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
