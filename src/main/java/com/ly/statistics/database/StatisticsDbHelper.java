/*
 * Holds the single SQLiteOpenHelper for statistics.db, which DbExecutor obtains through
 * getInstance. On first creation it builds t_click and t_click_map. An upgrade from any lower
 * version to version 22 drops both tables and recreates them, so stored clicks are lost.
 */
package com.ly.statistics.database;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StatisticsDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "statistics.db";
    public static final int DATABASE_VERSION = 22;
    /**
     * Created once per process; later getInstance calls reuse it.
     */
    private static StatisticsDbHelper instance = null;

    private static Context context = null;

    private StatisticsDbHelper(Context paramContext) {
        super(paramContext, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * context is overwritten on every call, but only the context from the first call builds the
     * helper.
     */
    public static synchronized StatisticsDbHelper getInstance(
            Context paramContext) {

        // Activity 时改存 ApplicationContext
        if (paramContext instanceof Activity) {
            context = paramContext.getApplicationContext();
        } else {
            context = paramContext;
        }

        if (instance == null) {
            instance = new StatisticsDbHelper(context);
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase paramSQLiteDatabase) {
        // create t_click table
        paramSQLiteDatabase.execSQL(ClickSql.CREATE_CLICK_TABLE);
        // create t_click_map table
        paramSQLiteDatabase.execSQL(ClickSql.CREATE_CLICK_MAP_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase paramSQLiteDatabase,
                          int paramInt1, int paramInt2) {

        // Only an upgrade that ends at the current version rebuilds the tables; no rows are
        // migrated.
        if ((paramInt2 == DATABASE_VERSION)
                && (paramInt1 < DATABASE_VERSION)) {
            paramSQLiteDatabase.execSQL(ClickSql.DROP_CLICK_TABLE);
            paramSQLiteDatabase.execSQL(ClickSql.DROP_CLICK_MAP_TABLE);
            // recreate table
            onCreate(paramSQLiteDatabase);
        }
    }
}
