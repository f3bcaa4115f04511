/*
 * Maps TabConfigure objects to the seven-column TAB_CONFIGURE table for greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, and bindValues writes fields into insert or update
 * statement parameters. readEntity fills an object from cursor columns starting at an offset, and
 * updateKeyAfterInsert writes back the row id. The Properties ordinals, the CREATE TABLE text, the
 * bind indexes and the cursor offsets share one column order, so a column that is added or moved
 * must change all four together.
 */
package com.ly.taokandian.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ly.taokandian.model.init.TabConfigure;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TAB_CONFIGURE".
 */
public class TabConfigureDao extends AbstractDao<TabConfigure, Long> {

    public static final String TABLENAME = "TAB_CONFIGURE";

    /**
     * Properties of entity TabConfigure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are zero-based column positions, and the same column binds at ordinal plus one,
         * so Url at ordinal 4 binds at parameter 5.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property ChannelId = new Property(2, int.class, "channelId", false, "CHANNEL_ID");
        public final static Property RedirectType = new Property(3, int.class, "redirectType", false, "REDIRECT_TYPE");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property IsDelete = new Property(5, int.class, "isDelete", false, "IS_DELETE");
        public final static Property ShowRuleId = new Property(6, int.class, "showRuleId", false, "SHOW_RULE_ID");
    }

    public TabConfigureDao(DaoConfig config) {
        super(config);
    }

    public TabConfigureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The int fields map to NOT NULL columns and the String fields to nullable TEXT, which
        // matches the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_CONFIGURE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"TITLE\" TEXT ," + // 1: title
                "\"CHANNEL_ID\" INTEGER NOT NULL ," + // 2: channelId
                "\"REDIRECT_TYPE\" INTEGER NOT NULL ," + // 3: redirectType
                "\"URL\" TEXT ," + // 4: url
                "\"IS_DELETE\" INTEGER NOT NULL ," + // 5: isDelete
                "\"SHOW_RULE_ID\" INTEGER NOT NULL );"); // 6: showRuleId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAB_CONFIGURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TabConfigure entity) {
        // Cleared parameters bind as NULL, so a null _id, title or url left unbound is stored as
        // NULL, and a null _id lets SQLite choose the row id.
        stmt.clearBindings();
        Long _id = entity._id;
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String title = entity.title;
        if (title != null) {
            stmt.bindString(2, title);
        }
        // Primitive ints cannot be null, so they are bound without checks; each int widens to long
        // for bindLong.
        stmt.bindLong(3, entity.channelId);
        stmt.bindLong(4, entity.redirectType);
        String url = entity.url;
        if (url != null) {
            stmt.bindString(5, url);
        }
        stmt.bindLong(6, entity.isDelete);
        stmt.bindLong(7, entity.showRuleId);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TabConfigure entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key comes back as null rather than as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TabConfigure readEntity(Cursor cursor, int offset) {
        TabConfigure entity = new TabConfigure();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TabConfigure entity, int offset) {
        entity._id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.title = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        // No isNull check is needed here because these columns are NOT NULL, so getInt always
        // reads a stored value.
        entity.channelId = cursor.getInt(offset + 2);
        entity.redirectType = cursor.getInt(offset + 3);
        entity.url = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.isDelete = cursor.getInt(offset + 5);
        entity.showRuleId = cursor.getInt(offset + 6);
    }

    @Override
    protected final Long updateKeyAfterInsert(TabConfigure entity, long rowId) {
        // Stores the row id that SQLite assigned so getKey returns it afterwards.
        entity._id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(TabConfigure entity) {
        return entity != null ? entity._id : null;
    }

    @Override
    public boolean hasKey(TabConfigure entity) {
        return entity._id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the greenDAO base class write generated keys back through
        // updateKeyAfterInsert.
        return true;
    }

}
