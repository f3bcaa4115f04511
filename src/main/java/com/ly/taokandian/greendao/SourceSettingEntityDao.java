/*
 * Maps SourceSettingEntity objects to rows of a one-column SQLite table for greenDAO's
 * AbstractDao, and that single column is the _id key. createTable and dropTable manage the schema.
 * bindValues copies the key into statement parameters, and the readKey and readEntity methods read
 * it back from a cursor at a given column offset. updateKeyAfterInsert stores the row id that
 * SQLite assigned.
 */
package com.ly.taokandian.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ly.taokandian.model.initsetting.SourceSettingEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SOURCE_SETTING_ENTITY".
 */
public class SourceSettingEntityDao extends AbstractDao<SourceSettingEntity, Long> {

    public static final String TABLENAME = "SOURCE_SETTING_ENTITY";

    /**
     * Properties of entity SourceSettingEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
    }

    public SourceSettingEntityDao(DaoConfig config) {
        super(config);
    }

    public SourceSettingEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQLite error; _id is INTEGER PRIMARY KEY, so it aliases the rowid.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SOURCE_SETTING_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY );"); // 0: _id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SOURCE_SETTING_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SourceSettingEntity entity) {
        // Clearing first stops a statement that is reused for several entities from carrying over
        // a previous key; a null _id stays unbound, so SQLite stores NULL and picks a new row id
        // on insert.
        stmt.clearBindings();
        Long _id = entity._id;
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SourceSettingEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so with offset 3 the key is
        // read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SourceSettingEntity readEntity(Cursor cursor, int offset) {
        SourceSettingEntity entity = new SourceSettingEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SourceSettingEntity entity, int offset) {
        entity._id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(SourceSettingEntity entity, long rowId) {
        // Copies the generated row id into the entity so getKey and hasKey see it afterwards.
        entity._id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(SourceSettingEntity entity) {
        return entity != null ? entity._id : null;
    }

    @Override
    public boolean hasKey(SourceSettingEntity entity) {
        return entity._id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
