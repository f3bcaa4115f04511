/*
 * Maps UserEntity objects to the seventeen-column USER_ENTITY table for greenDAO's AbstractDao,
 * keyed by a Long _id that is separate from the String id column. createTable and dropTable manage
 * the schema, and bindValues copies every field into statement parameters. readEntity rebuilds an
 * object from cursor columns beginning at an offset, and updateKeyAfterInsert stores the row id
 * SQLite generated. The Properties ordinals, the CREATE TABLE column list, the bind indexes and
 * the cursor offsets all follow one order, so any schema change must keep the four in step.
 */
package com.ly.taokandian.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ly.taokandian.model.user.UserEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_ENTITY".
 */
public class UserEntityDao extends AbstractDao<UserEntity, Long> {

    public static final String TABLENAME = "USER_ENTITY";

    /**
     * Properties of entity UserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, field name, primary-key flag and column
         * name, and only _id is marked as the key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property Nick_name = new Property(3, String.class, "nick_name", false, "NICK_NAME");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property Invite_code = new Property(5, String.class, "invite_code", false, "INVITE_CODE");
        /**
         * Int properties become NOT NULL INTEGER columns, while String properties stay nullable
         * TEXT.
         */
        public final static Property Coin = new Property(6, int.class, "coin", false, "COIN");
        public final static Property Cash = new Property(7, int.class, "cash", false, "CASH");
        public final static Property Level = new Property(8, int.class, "level", false, "LEVEL");
        public final static Property Son_num = new Property(9, int.class, "son_num", false, "SON_NUM");
        public final static Property Has_cash = new Property(10, int.class, "has_cash", false, "HAS_CASH");
        public final static Property PreLevelMin = new Property(11, int.class, "preLevelMin", false, "PRE_LEVEL_MIN");
        public final static Property NextLevelMin = new Property(12, int.class, "nextLevelMin", false, "NEXT_LEVEL_MIN");
        public final static Property Weixin_nick_name = new Property(13, String.class, "weixin_nick_name", false, "WEIXIN_NICK_NAME");
        public final static Property Weixin_icon = new Property(14, String.class, "weixin_icon", false, "WEIXIN_ICON");
        public final static Property Weixin_real_name = new Property(15, String.class, "weixin_real_name", false, "WEIXIN_REAL_NAME");
        public final static Property Weixin_id_card = new Property(16, String.class, "weixin_id_card", false, "WEIXIN_ID_CARD");
    }

    public UserEntityDao(DaoConfig config) {
        super(config);
    }

    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS so a second call on an existing database does not fail;
        // passing false makes SQLite raise an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"ID\" TEXT ," + // 1: id
                "\"TOKEN\" TEXT ," + // 2: token
                "\"NICK_NAME\" TEXT ," + // 3: nick_name
                "\"ICON\" TEXT ," + // 4: icon
                "\"INVITE_CODE\" TEXT ," + // 5: invite_code
                "\"COIN\" INTEGER NOT NULL ," + // 6: coin
                "\"CASH\" INTEGER NOT NULL ," + // 7: cash
                "\"LEVEL\" INTEGER NOT NULL ," + // 8: level
                "\"SON_NUM\" INTEGER NOT NULL ," + // 9: son_num
                "\"HAS_CASH\" INTEGER NOT NULL ," + // 10: has_cash
                "\"PRE_LEVEL_MIN\" INTEGER NOT NULL ," + // 11: preLevelMin
                "\"NEXT_LEVEL_MIN\" INTEGER NOT NULL ," + // 12: nextLevelMin
                "\"WEIXIN_NICK_NAME\" TEXT ," + // 13: weixin_nick_name
                "\"WEIXIN_ICON\" TEXT ," + // 14: weixin_icon
                "\"WEIXIN_REAL_NAME\" TEXT ," + // 15: weixin_real_name
                "\"WEIXIN_ID_CARD\" TEXT );"); // 16: weixin_id_card
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true turns dropping a missing table into a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        // Clearing removes values left from the previous entity bound to this statement, so each
        // skipped null String ends up as NULL and not as another user's value.
        stmt.clearBindings();
        Long _id = entity._id;
        if (_id != null) {
            // Parameters are one-based while ordinals are zero-based, so _id at ordinal 0 binds at
            // 1 and weixin_id_card at ordinal 16 binds at 17.
            stmt.bindLong(1, _id);
        }
        String id = entity.id;
        if (id != null) {
            stmt.bindString(2, id);
        }
        String token = entity.token;
        if (token != null) {
            stmt.bindString(3, token);
        }
        String nick_name = entity.nick_name;
        if (nick_name != null) {
            stmt.bindString(4, nick_name);
        }
        String icon = entity.icon;
        if (icon != null) {
            stmt.bindString(5, icon);
        }
        String invite_code = entity.invite_code;
        if (invite_code != null) {
            stmt.bindString(6, invite_code);
        }
        // The seven int fields, ordinals 6 to 12, bind at parameters 7 to 13 with no null check,
        // since primitives always hold a value.
        stmt.bindLong(7, entity.coin);
        stmt.bindLong(8, entity.cash);
        stmt.bindLong(9, entity.level);
        stmt.bindLong(10, entity.son_num);
        stmt.bindLong(11, entity.has_cash);
        stmt.bindLong(12, entity.preLevelMin);
        stmt.bindLong(13, entity.nextLevelMin);
        String weixin_nick_name = entity.weixin_nick_name;
        if (weixin_nick_name != null) {
            stmt.bindString(14, weixin_nick_name);
        }
        String weixin_icon = entity.weixin_icon;
        if (weixin_icon != null) {
            stmt.bindString(15, weixin_icon);
        }
        String weixin_real_name = entity.weixin_real_name;
        if (weixin_real_name != null) {
            stmt.bindString(16, weixin_real_name);
        }
        String weixin_id_card = entity.weixin_id_card;
        if (weixin_id_card != null) {
            stmt.bindString(17, weixin_id_card);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserEntity entity) {
        // Wraps the raw Android statement so both bindValues overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's slice, so with offset 5 it is read
        // from column 5; a NULL key becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        // Creates an empty UserEntity and fills it through the three-argument readEntity, so the
        // field reading lives in one place.
        UserEntity entity = new UserEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        // Nullable TEXT columns are checked with isNull so that a stored NULL becomes a null
        // field.
        entity._id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.id = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.token = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.nick_name = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.icon = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.invite_code = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        // The NOT NULL INTEGER columns at offsets 6 to 12 are read directly with getInt.
        entity.coin = cursor.getInt(offset + 6);
        entity.cash = cursor.getInt(offset + 7);
        entity.level = cursor.getInt(offset + 8);
        entity.son_num = cursor.getInt(offset + 9);
        entity.has_cash = cursor.getInt(offset + 10);
        entity.preLevelMin = cursor.getInt(offset + 11);
        entity.nextLevelMin = cursor.getInt(offset + 12);
        entity.weixin_nick_name = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.weixin_icon = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.weixin_real_name = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        // The last column, at offset plus 16, matches ordinal 16 and bind parameter 17.
        entity.weixin_id_card = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
    }

    @Override
    protected final Long updateKeyAfterInsert(UserEntity entity, long rowId) {
        // Copies SQLite's generated row id into _id so getKey and hasKey report the entity as
        // stored.
        entity._id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(UserEntity entity) {
        // Returns null both for a null entity and for one that was never inserted.
        return entity != null ? entity._id : null;
    }

    @Override
    public boolean hasKey(UserEntity entity) {
        return entity._id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the greenDAO base class write generated keys back through
        // updateKeyAfterInsert.
        return true;
    }

}
