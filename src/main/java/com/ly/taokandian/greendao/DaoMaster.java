/*
 * Holds greenDAO schema version 13 and registers nine entity DAOs on one database, from which
 * DaoSession objects are made. createAllTables and dropAllTables call every DAO's table method in
 * the same fixed order. OpenHelper creates all tables for a new database. DevOpenHelper handles
 * any upgrade by dropping every table and recreating it, so existing rows are lost. newDevSession
 * opens a database through DevOpenHelper and returns a session with session-scoped identity.
 */
package com.ly.taokandian.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 13): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helpers and to the master. A database stored with an older version
     * triggers onUpgrade when it is opened.
     */
    public static final int SCHEMA_VERSION = 13;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BannerEntityDao.createTable(db, ifNotExists);
        CategoryEntityDao.createTable(db, ifNotExists);
        SwitchInfoEntityDao.createTable(db, ifNotExists);
        VideoEntityDao.createTable(db, ifNotExists);
        TabConfigureDao.createTable(db, ifNotExists);
        SourceAccessEntityDao.createTable(db, ifNotExists);
        SourceSettingEntityDao.createTable(db, ifNotExists);
        VajraEntityDao.createTable(db, ifNotExists);
        UserEntityDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BannerEntityDao.dropTable(db, ifExists);
        CategoryEntityDao.dropTable(db, ifExists);
        SwitchInfoEntityDao.dropTable(db, ifExists);
        VideoEntityDao.dropTable(db, ifExists);
        TabConfigureDao.dropTable(db, ifExists);
        SourceAccessEntityDao.dropTable(db, ifExists);
        SourceSettingEntityDao.dropTable(db, ifExists);
        VajraEntityDao.dropTable(db, ifExists);
        UserEntityDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    /**
     * Wraps a raw platform SQLiteDatabase so it goes through the same registration path below.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    /**
     * Registering each DAO class puts its configuration into daoConfigMap, which every new session
     * copies from.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BannerEntityDao.class);
        registerDaoClass(CategoryEntityDao.class);
        registerDaoClass(SwitchInfoEntityDao.class);
        registerDaoClass(VideoEntityDao.class);
        registerDaoClass(TabConfigureDao.class);
        registerDaoClass(SourceAccessEntityDao.class);
        registerDaoClass(SourceSettingEntityDao.class);
        registerDaoClass(VajraEntityDao.class);
        registerDaoClass(UserEntityDao.class);
    }
    
    /**
     * Uses the session identity scope, so within one session a row loaded twice yields the same
     * entity object.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Ignores both version numbers: every upgrade drops all tables, then onCreate rebuilds
         * them empty.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
