/*
 * Maps VajraEntity objects to the three-column VAJRA_ENTITY table for greenDAO's AbstractDao: a
 * Long _id key plus nullable title and file text. bindValues writes fields into statement
 * parameters, and readEntity reads them back from cursor columns starting at an offset.
 * updateKeyAfterInsert records the row id SQLite assigned. Properties, CREATE TABLE, the bind
 * indexes and the cursor offsets all share one column order.
 */
package com.ly.taokandian.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ly.taokandian.model.taskcenter.VajraEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VAJRA_ENTITY".
 */
public class VajraEntityDao extends AbstractDao<VajraEntity, Long> {

    public static final String TABLENAME = "VAJRA_ENTITY";

    /**
     * Properties of entity VajraEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property File = new Property(2, String.class, "file", false, "FILE");
    }

    public VajraEntityDao(DaoConfig config) {
        super(config);
    }

    public VajraEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so running this against a database that already has the
        // table does not raise an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VAJRA_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"TITLE\" TEXT ," + // 1: title
                "\"FILE\" TEXT );"); // 2: file
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VAJRA_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VajraEntity entity) {
        // Clearing first means a null title or file, skipped below, is stored as NULL rather than
        // as a previous entity's value; a null _id lets SQLite pick the row id.
        stmt.clearBindings();
        Long _id = entity._id;
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String title = entity.title;
        if (title != null) {
            stmt.bindString(2, title);
        }
        String file = entity.file;
        if (file != null) {
            // file has ordinal 2 and therefore binds at parameter 3.
            stmt.bindString(3, file);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VajraEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VajraEntity readEntity(Cursor cursor, int offset) {
        VajraEntity entity = new VajraEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VajraEntity entity, int offset) {
        // Every column here is nullable, so each read checks isNull; with offset 0, title comes
        // from column 1 and file from column 2.
        entity._id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.title = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.file = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    @Override
    protected final Long updateKeyAfterInsert(VajraEntity entity, long rowId) {
        // Stores the generated row id so the entity carries its key from now on.
        entity._id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(VajraEntity entity) {
        return entity != null ? entity._id : null;
    }

    @Override
    public boolean hasKey(VajraEntity entity) {
        return entity._id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the greenDAO base class write generated keys back through
        // updateKeyAfterInsert.
        return true;
    }

}
