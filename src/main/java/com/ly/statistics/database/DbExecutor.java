/*
 * Wraps one writable SQLite database taken from the shared StatisticsDbHelper and runs SQL on it,
 * turning query results into lists and maps of strings keyed by upper-cased column names. Most
 * exec and query methods lock on the shared helper, so all executors serialize their work on that
 * one object. Callers are expected to call beginTransaction, then any exec or query calls, then
 * commitTransaction, and finally closeDatabase. When a transaction is open and an exec or query
 * method throws, the transaction is ended without success, the database is closed and the
 * exception is rethrown. The buildOptions methods only reshape rows that the query methods have
 * already returned.
 */
package com.ly.statistics.database;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ly.statistics.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DbExecutor {

    /**
     * Opened once in the constructor and used by every method; closeDatabase sets it back to null.
     */
    private SQLiteDatabase db = null; // 数据库操作
    /**
     * The process-wide helper singleton, used both to open db and as the lock object for the
     * synchronized blocks.
     */
    private StatisticsDbHelper dbHelper;// 数据库帮助类

    /**
     * 构造函数
     *
     * @param context Context
     */
    public DbExecutor(Context context) {
        if (db == null) {
            // An Activity is swapped for its application context, so the singleton helper does not
            // keep the Activity itself.
            if (context instanceof Activity) {
                dbHelper = StatisticsDbHelper.getInstance(context
                        .getApplicationContext());
            } else {
                dbHelper = StatisticsDbHelper.getInstance(context);
            }
            // The first open of the file runs the helper's onCreate or onUpgrade before the
            // database is returned.
            db = dbHelper.getWritableDatabase();// 打开数据库，获得操作权限
        }
    }

    /**
     * 开始事务
     */
    public void beginTransaction() {
        // The exec and query methods never start a transaction themselves, so this must be paired
        // with commitTransaction or with endTransactionAndClose.
        db.beginTransaction();
    }

    /**
     * 结束事务
     */
    public void endTransactionAndClose() {
        // Does nothing when no transaction is open, and the database then stays open. Ending
        // without setTransactionSuccessful rolls back every write since beginTransaction. The
        // field is not reset here, so isClosed relies on isOpen afterwards.
        if (db != null && db.inTransaction()) {
            db.endTransaction();
            SQLiteDatabase.releaseMemory();
            db.close();
        }// if end
    }

    /**
     * 提交事务
     */
    public void commitTransaction() {
        // Marking the transaction successful before endTransaction makes SQLite commit it; the
        // database is left open, so closeDatabase is still needed.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * 关闭数据库
     */
    public void closeDatabase() {
        if (db != null) {
            db.close();
        }// if end
        db = null;
    }

    /**
     * Reports true both after closeDatabase, which nulls the field, and after
     * endTransactionAndClose, which only closes it.
     */
    public boolean isClosed() {
        if ((db == null) || (!db.isOpen())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 得到具体单元格的字符串
     *
     * @param obj Object
     * @return String
     */
    private String toDisplayString(Object obj) {
        // Null, blank, "null" and "NULL" all become "", even with surrounding spaces, so "null "
        // gives "". Any other value comes back untrimmed, so "  x " stays "  x ".
        if ((obj == null) || (obj.toString().trim().length() == 0) || (obj.toString().trim().equals("null")) || (obj.toString().trim().equals("NULL"))) {
            return "";
        }
        return obj.toString();
    }

    /**
     * 执行无返回值的SQL
     *
     * @param sql String
     */
    public void execSql(String sql) throws Exception {
        // Locks on the helper singleton rather than on this, so executors created from different
        // contexts share one lock.
        synchronized (dbHelper) {

            try {
                db.execSQL(sql);// 执行sql
            } catch (Exception e) {
                // Rolls back and closes only if a transaction is open; the original exception
                // still reaches the caller.
                this.endTransactionAndClose();
                throw e;
            }
        }
    }

    /**
     * 执行无返回值的SQL(带参数)
     *
     * @param sql    String
     * @param params Object[]
     */
    public void execSqlWithArgs(String sql, Object[] params) throws Exception {
        synchronized (dbHelper) {
            try {
                LogUtil.log("DBFactory", sql);
                // Each element of params binds to one ? in order; for example, INSERT_CLICK takes
                // the event id, the action time and var1.
                db.execSQL(sql, params);// 执行sql
            } catch (Exception e) {
                this.endTransactionAndClose();
                throw e;
            }
        }
    }

    /**
     * 查询数据转化成的键值对List,每一条记录为一个Map
     *
     * @param sql String
     * @return List
     * @throws Exception
     */
    public List<Map<String, Object>> queryMaps(String sql) throws Exception {
        synchronized (dbHelper) {
            List<Map<String, Object>> returnList = new ArrayList<Map<String, Object>>();
            try {
                // An empty result gives an empty list, never null.
                Cursor c = db.rawQuery(sql, null);// 执行sql
                // 得到此次查询的结果集

                if (c.getCount() > 0) {
                    int colCount = c.getColumnCount();

                    c.moveToFirst();

                    do {
                        Map<String, Object> mapObj = new HashMap<String, Object>();
                        for (int i = 0; i < colCount; i++) {
                            // Values are read with getString, so an integer id of 5 arrives as "5"
                            // and SQL NULL arrives as "". Keys are upper-cased, so callers look up
                            // ID and EVENT_ID, and when two selected columns share a name only the
                            // last value is kept.
                            mapObj.put(c.getColumnName(i).toUpperCase(),
                                    toDisplayString(c.getString(i)));
                        }// for end
                        returnList.add(mapObj);
                    } while (c.moveToNext());
                }// end if
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                this.endTransactionAndClose();
                throw e;
            }
            return returnList;
        }
    }

    /**
     * 查询数据转化成的键值对List,每一条记录为一个Map
     *
     * @param sql      String
     * @param params   String[]
     * @return List
     * @throws Exception
     */
    public List<Map<String, Object>> queryMapsWithArgs(String sql,
                                                       String[] params) throws Exception {
        synchronized (dbHelper) {
            LogUtil.log("DBFactory", sql);
            List<Map<String, Object>> returnList = new ArrayList<Map<String, Object>>();
            try {

                StringBuilder perforSqlBf = new StringBuilder(sql);
                perforSqlBf.append("\n");
                // params is iterated here, so it must not be null, even for a query with no
                // placeholders.
                for (String param : params) {
                    perforSqlBf.append(param);
                }
                // The params strings bind to the ? placeholders in order, as in SELECT_CLICK_MAP
                // with the event id and the action time.
                Cursor c = db.rawQuery(sql, params);// 执行sql
                // 得到此次查询的结果集
                if (c.getCount() > 0) {
                    int colCount = c.getColumnCount();

                    c.moveToFirst();

                    do {
                        Map<String, Object> mapObj = new HashMap<String, Object>();
                        for (int i = 0; i < colCount; i++) {
                            mapObj.put(c.getColumnName(i).toUpperCase(),
                                    toDisplayString(c.getString(i)));
                        }// for end
                        returnList.add(mapObj);
                    } while (c.moveToNext());
                }// end if
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                this.endTransactionAndClose();
                throw e;
            }
            return returnList;
        }
    }

    /**
     * 查询数据转化成的键值对List,每一条记录为一个Map
     *
     * @param c Cursor
     * @return List
     * @throws Exception
     */
    public List<Map<String, Object>> cursorToMaps(Cursor c) throws Exception {
        synchronized (dbHelper) {
            List<Map<String, Object>> returnList = new ArrayList<Map<String, Object>>();
            try {
                // 得到此次查询的结果集

                if (c.getCount() > 0) {
                    int colCount = c.getColumnCount();

                    c.moveToFirst();

                    do {
                        Map<String, Object> mapObj = new HashMap<String, Object>();
                        for (int i = 0; i < colCount; i++) {
                            mapObj.put(c.getColumnName(i).toUpperCase(),
                                    toDisplayString(c.getString(i)));
                        }// for end
                        returnList.add(mapObj);
                    } while (c.moveToNext());
                }// end if
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                this.endTransactionAndClose();
                throw e;
            }
            return returnList;
        }
    }

    /**
     * 查询数据转化成的键值对Map，其中一列 key 值, 一列为 value
     *
     * @param sql      String
     * @param keyCol   key 所在列名
     * @param valueCol value 所在列名
     * @return Map
     * @throws Exception
     */
    public Map<String, String> queryKeyValueMap(String sql, String keyCol,
                                                String valueCol) throws Exception {
        synchronized (dbHelper) {
            Map<String, String> mapObj = new LinkedHashMap<String, String>();
            try {
                // Rows (a,1), (b,2), (a,3) give {a=3, b=2}: a repeated key overwrites its value
                // but keeps its first position in the LinkedHashMap.
                Cursor c = db.rawQuery(sql, null);// 执行sql
                // 得到此次查询的结果集

                int colCount = c.getColumnCount();

                if (c.moveToFirst()) {
                do {
                    String key = "";
                    String value = "";
                    for (int i = 0; i < colCount; i++) {
                        String column = c.getColumnName(i);
                        // Column names are matched ignoring case. If keyCol or valueCol is not in
                        // the result, that side stays "", so every row collapses onto one entry.
                        if (column.toUpperCase().equals(keyCol.toUpperCase())) {
                            key = toDisplayString(c.getString(i));
                        }
                        if (column.toUpperCase().equals(valueCol.toUpperCase())) {
                            value = toDisplayString(c.getString(i));
                        }
                    }// for end
                    mapObj.put(key, value);
                } while (c.moveToNext());
                }
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                this.endTransactionAndClose();
                throw e;
            }
            return mapObj;
        }
    }

    /**
     * 通过查询数据返回第一条记录的键值对Map
     *
     * @param sql String
     * @return Map
     */
    public Map<String, Object> queryFirstRow(String sql) throws Exception {
        synchronized (dbHelper) {
            // Unlike the list queries, an empty result returns null here rather than an empty map;
            // only the first row is read.
            Map<String, Object> mapObj = null;
            try {
                Cursor c = db.rawQuery(sql, null);// 执行sql
                // 得到此次查询的结果集

                int colCount = c.getColumnCount();
                if (c.moveToFirst()) {
                    mapObj = new HashMap<String, Object>();
                    for (int i = 0; i < colCount; i++) {

                        mapObj.put(c.getColumnName(i).toUpperCase(),
                                toDisplayString(c.getString(i)));
                    }// for end
                }
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                this.endTransactionAndClose();
                throw e;
            }

            return mapObj;
        }
    }

    /**
     * 通过查询数据返回第一条记录的键值对Map
     *
     * @param sql    String
     * @param params String[]
     * @return Map
     */
    public Map<String, Object> queryFirstRowWithArgs(String sql, String[] params)
            throws Exception {
        synchronized (dbHelper) {
            // Same contract as queryFirstRow: null when nothing matches, with params bound to the
            // ? placeholders in order.
            Map<String, Object> mapObj = null;
            try {
                Cursor c = db.rawQuery(sql, params);// 执行sql
                // 得到此次查询的结果集

                int colCount = c.getColumnCount();
                if (c.moveToFirst()) {
                    mapObj = new HashMap<String, Object>();
                    for (int i = 0; i < colCount; i++) {

                        mapObj.put(c.getColumnName(i).toUpperCase(),
                                toDisplayString(c.getString(i)));
                    }// for end
                }
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                this.endTransactionAndClose();
                throw e;
            }

            return mapObj;
        }
    }

    /**
     * 通过查询数据返回列的值
     *
     * @param sql       String
     * @param valueName String
     * @return List
     * @throws Exception
     */
    public List<String> queryColumnValues(String sql, String valueName)
            throws Exception {
        List<String> returnList = new ArrayList<String>();
        try {
            Cursor c = db.rawQuery(sql, null);// 执行sql
            // 得到此次查询的结果集
            int colCount = c.getColumnCount();
            if (c.moveToFirst()) {
            do {
                for (int i = 0; i < colCount; i++) {
                    // Per row, only the first column whose name matches valueName ignoring case is
                    // taken. If no column matches, the list stays empty whatever the row count.
                    if (c.getColumnName(i).toUpperCase().equals(
                            valueName.toUpperCase())) {
                        returnList.add(toDisplayString(c.getString(i)));
                        break;
                    }
                }// for end
            } while (c.moveToNext());
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            this.endTransactionAndClose();
            throw e;
        }
        return returnList;
    }

    /**
     * 统计表中数据数据条数
     *
     * @param tableName String
     * @return long
     */
    public long countRows(String tableName, String indexName, String whereString)
            throws Exception {
        synchronized (dbHelper) {
            long count = 0;
            String sql = "";
            try {
                // whereString is raw SQL placed after "where"; null or "" leaves out the clause.
                // count(column) counts only the non-null values of that column, while count(*)
                // counts every row; for example, countRows("t_click", null, null) runs "select
                // count(*) as TTT_NO from t_click".
                if (whereString != null && !whereString.equals("")) {
                    if (indexName != null && !indexName.equals("")) {
                        sql = "select count(" + indexName + ") as TTT_NO from "
                                + tableName + " where " + whereString;
                    } else {
                        sql = "select count(*) as TTT_NO from " + tableName
                                + " where " + whereString;
                    }
                } else {
                    if (indexName != null && !indexName.equals("")) {
                        sql = "select count(" + indexName + ") as TTT_NO from "
                                + tableName;
                    } else {
                        sql = "select count(*) as TTT_NO from " + tableName;
                    }
                }
                Cursor c = db.rawQuery(sql, null);
                if (c.moveToFirst()) {
                    String ic1 = c.getString(0);
                    // An aggregate count always yields one row, so the number is read as text from
                    // the first column and parsed.
                    count = Long.parseLong(ic1);
                }
                c.close();
            } catch (Exception e) {
                this.endTransactionAndClose();
                throw e;
            }
            return count;
        }
    }

    /**
     * 查询某个字段最大值
     *
     * @param tableName String
     * @param indexName String
     * @return long
     */
    public long queryMax(String tableName, String indexName) throws Exception {
        synchronized (dbHelper) {
            long count = 0;

            try {
                // The column is required because it goes inside max(...); this exception also
                // passes through the catch below.
                if (indexName == null || indexName.equals("")) {
                    throw new Exception("indexName must not be null or empty");
                }
                String sql = "select max(" + indexName + ") as TTT_NO from "
                        + tableName;
                Cursor c = db.rawQuery(sql, null);
                try {
                    if (c.moveToFirst()) {
                        String ic1 = c.getString(0);
                        // The maximum is read as text and parsed as a long, so a value that does
                        // not parse throws. The finally closes the cursor before the outer catch
                        // ends any open transaction.
                        count = Long.parseLong(ic1);
                    }
                } finally {
                    c.close();
                }
            } catch (Exception e) {
                this.endTransactionAndClose();
                throw e;
            }

            return count;
        }
    }

    /**
     * 将查询结果转换为 label/data 选项列表
     *
     * @param obs         查询结果
     * @param labelCode   作为 label 的列名
     * @param dataCode    作为 data 的列名
     * @param isBarButton 是否添加 全部 选项
     * @return List
     */
    public List<Map<String, Object>> buildOptions(List<Map<String, Object>> obs,
                                                  String labelCode, String dataCode, boolean isBarButton) {
        List<Map<String, Object>> returnList = new ArrayList<Map<String, Object>>();
        if (obs != null && obs.size() > 0) {
            for (int i = 0; i < obs.size(); i++) {
                Map<String, Object> bean = obs.get(i);
                // The codes are upper-cased to match the keys written by the query methods, and
                // the casts hold for maps built by those methods because they store every value as
                // a String.
                String id = (String) bean.get(dataCode.toUpperCase());
                String name = (String) bean.get(labelCode.toUpperCase());
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("label", name);
                map.put("data", id);
                returnList.add(map);
            }
            // With two rows and isBarButton true, the result has three entries, the first being
            // label 全部 with data "". With no rows, the list holds only that entry, or nothing when
            // isBarButton is false.
            if (isBarButton) { // 在列表开头添加 全部 选项
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("label", "全部");
                map.put("data", "");
                returnList.add(0, map);
            }
        } else {
            if (isBarButton) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("label", "全部");
                map.put("data", "");
                returnList.add(map);
            }
        }
        return returnList;
    }

    /**
     * Same mapping as buildOptions, but the prepended entry uses outsideLabel, and for null or
     * empty input that single entry is added whatever isBarButton is.
     */
    public List<Map<String, Object>> buildOptionsWithLabel(List<Map<String, Object>> obs,
                                                           String labelCode, String dataCode, boolean isBarButton, String outsideLabel) {
        List<Map<String, Object>> returnList = new ArrayList<Map<String, Object>>();
        if (obs != null && obs.size() > 0) {
            for (int i = 0; i < obs.size(); i++) {
                Map<String, Object> bean = obs.get(i);
                String id = (String) bean.get(dataCode.toUpperCase());
                String name = (String) bean.get(labelCode.toUpperCase());
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("label", name);
                map.put("data", id);
                returnList.add(map);
            }
            if (isBarButton) { // 在列表开头添加 outsideLabel 选项
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("label", outsideLabel);
                map.put("data", "");
                returnList.add(0, map);
            }
        } else {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("label", outsideLabel);
            map.put("data", "");
            returnList.add(map);
        }
        return returnList;
    }
}
