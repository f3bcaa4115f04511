/*
 * Maps CategoryEntity to CATEGORY_ENTITY for greenDAO. Unlike a nullable key, id is a primitive
 * long and is always bound, so SQLite never picks it: an entity whose id was never set goes in as
 * 0, and a second such insert collides on the key. name is the only nullable field; orderNo and
 * type are NOT NULL ints, read and written without null checks. Columns bind at Property index + 1
 * and read at offset + index.
 */
package com.ly.taokandian.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ly.taokandian.model.CategoryEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CATEGORY_ENTITY".
 */
public class CategoryEntityDao extends AbstractDao<CategoryEntity, Long> {

    public static final String TABLENAME = "CATEGORY_ENTITY";

    /**
     * Properties of entity CategoryEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key has primitive type long and maps to column _id.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property OrderNo = new Property(2, int.class, "orderNo", false, "ORDER_NO");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
    }

    public CategoryEntityDao(DaoConfig config) {
        super(config);
    }

    public CategoryEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ORDER_NO and TYPE are NOT NULL, matching int fields that always have a value.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"ORDER_NO\" INTEGER NOT NULL ," + // 2: orderNo
                "\"TYPE\" INTEGER NOT NULL );"); // 3: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryEntity entity) {
        stmt.clearBindings();
        // Always bound, even when 0, so a new row's key comes from the entity, never from SQLite.
        stmt.bindLong(1, entity.id);
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Primitive ints are bound every time; only name can be left NULL.
        stmt.bindLong(3, entity.orderNo);
        stmt.bindLong(4, entity.type);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No NULL check: an INTEGER PRIMARY KEY column is the rowid and is never NULL.
        return cursor.getLong(offset + 0);
    }

    @Override
    public CategoryEntity readEntity(Cursor cursor, int offset) {
        CategoryEntity entity = new CategoryEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CategoryEntity entity, int offset) {
        // Read at the same column offsets that bindValues writes to, minus one.
        entity.id = cursor.getLong(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.orderNo = cursor.getInt(offset + 2);
        entity.type = cursor.getInt(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(CategoryEntity entity, long rowId) {
        // After an insert rowId equals the id that was bound, so this rewrites the same value.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(CategoryEntity entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(CategoryEntity entity) {
        // A primitive key always has a value, so the DAO cannot tell a stored entity from a new
        // one; greenDAO calls that depend on hasKey, such as save, throw here, and insert or
        // update must be chosen explicitly.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
