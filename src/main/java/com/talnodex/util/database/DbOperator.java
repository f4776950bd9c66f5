/*
 * Wraps one writable SQLiteDatabase per file name and caches the wrappers in a static map, so
 * every caller asking for the same name shares one connection. Each new wrapper opens its file
 * through DatabaseHelper with version 601. It then seeds tsclient_records, unless the file is the
 * application's own databaseFileName. Every data method returns null, 0 or nothing when the
 * database reference is null, and calls ensureOpen first to reopen a closed handle through the
 * helper. applyChanges runs grouped inserts, updates and deletes in one transaction and reloads
 * organizations when the organization table was included.
 */
package com.talnodex.util.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class DbOperator {
    /**
     * Cache keyed by database file name. Both getInstance overloads read and fill it while holding
     * the class lock.
     */
    private static Map<String, DbOperator> instances = new HashMap<String, DbOperator>();
    /**
     * Replaced by ensureOpen when the handle has been closed. The helper is kept so that the same
     * file can be reopened.
     */
    private SQLiteDatabase database = null;
    private DatabaseHelper helper = null;
    /**
     * Kept only for toString.
     */
    private String dbName = null;

    /**
     * Uses the default ixnofen database name; instances are opened with helper version 601.
     */
    public static synchronized DbOperator getInstance(Context context) {
        // Uses the same map as the named overload, so this returns the same object as
        // getInstance(context, ApiConfig.getIxnofenDbName()).
        String dbFileName = ApiConfig.getIxnofenDbName();
        DbOperator db = instances.get(dbFileName);
        if (db == null) {
            // Only the Context passed on the first request for a name is used. Later calls return
            // the cached wrapper and ignore their Context.
            db = new DbOperator(context, dbFileName, 601);
            instances.put(dbFileName, db);
        }
        return db;
    }

    public static synchronized DbOperator getInstance(Context context, String dbFileName) {
        Logger.info("DbOperator","to get db: "+dbFileName);
        // A cache hit returns the existing wrapper even if its handle was closed; the next data
        // call reopens it through ensureOpen.
        DbOperator db = instances.get(dbFileName);
        if (db == null) {
            db = new DbOperator(context, dbFileName, 601);
            instances.put(dbFileName, db);
        }
        return db;
    }

    /**
     * Only drops the cached wrapper; nothing here closes its database. The next getInstance for
     * this name builds a new helper and opens a new connection.
     */
    public static synchronized void removeInstance(String dbFileName) {
        if (instances.containsKey(dbFileName)) {
            instances.remove(dbFileName);
        }
    }

    /**
     * The Context argument is unused. This behaves like removeInstance with the default ixnofen
     * name.
     */
    public static synchronized void removeDefaultInstance(Context c) {
        String dbFileName = ApiConfig.getIxnofenDbName();
        if (instances.containsKey(dbFileName)) {
            instances.remove(dbFileName);
        }
    }

    /**
     * Empties the cache and installs a fresh map, so later getInstance calls build new wrappers.
     * Wrappers that callers still hold keep their own connections.
     */
    public static void clearInstances() {
        if (instances != null) {
            instances.clear();
            instances = new HashMap<String, DbOperator>();
        }
    }

    /**
     * The file is opened here, inside the synchronized getInstance, so the first request for a
     * name does the disk open while holding the class lock. Seeding is skipped only for the
     * application's databaseFileName.
     */
    private DbOperator(Context context, String dbFileName, int version) {
        helper = new DatabaseHelper(context, dbFileName, null, version);
        database = helper.getWritableDatabase();
        this.dbName = dbFileName;
        if (!dbFileName.equals(SOSApplication.getInstance().databaseFileName)) {
            initSyncRecords();
        }
    }

    /**
     * Inserts 28 fixed rows, ids 1 to 28, each with an empty lastupdatetime, but only when the
     * table has no rows at all. A table holding even one row is left untouched, so missing ids are
     * never added later. The inserts run one by one without a transaction, so rows written before
     * a failure stay.
     */
    public synchronized void initSyncRecords() {
        if (database != null) {
            Cursor c = rawQuery("select * from tsclient_records");
            if (c.getCount() == 0) {
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (1,'v30_md_customer','m60SyncCustomer','','1')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (2,'v30_md_ent_dictionary','dictionary','','1')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (3,'t_layers','layersInfo','','1')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (4,'v30_md_organization','m60SyncOrganizationService','','1')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (5,'v40_customer_top','syncCustomeTopRef','','1')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (6,'v40_customer_follow','syncCustomeFollowRef','','1')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (7,'v40_customer_info','m60SyncCustomerLatestDynamicInfo','','0')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (8,'v30_ref_customer_employee','v43SyncEmplCustomRef','','1')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (9,'ixnofen_notice_tb','noticeTitle','','0')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (10,'v40_accompany_org','syncSuperOrgsInfo','','0')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (11,'v30_md_supplies','supliesV302','','0')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (12,'v30_md_deliveryman','deliveryManV302','','0')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (13,'ixnofen_report_location_tb','v40ReportLocation','','0')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (14,'ixnofen_report_trajectory_tb','reportTrajectoryNew','','0')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (15,'ixnofen_today_point_tb','locationToday','','0')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (16,'ixnofen_week_point_tb','locationWeek','','0')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (17,'ixnofen_month_point_tb','locationMonth','','0')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (18,'ixnofen_graypoint_sort_tb','greyPointRate','','0')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (19,'ixnofen_issue_waring_tb','issueNotice','','0')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (20,'ixnofen_issue_waring_reply_tb','acceptNotice','','0')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (21,'ixnofen_today_visit_tb','visitYesterday','','0')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (22,'ixnofen_week_visit_tb','visitWeek','','0')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (23,'ixnofen_month_visit_tb','visitMonth','','0')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (24,'ixnofen_visit_sort_tb','visitRate','','0')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (25,'talnodex_self_info','syncEmplInfo','','0')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (26,'v40_visit_average','visitAverageV40','','0')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (27,'v40_customer_report','v40CustRptService','','0')");
                execSql("insert into tsclient_records (id,tablename,type,lastupdatetime,flag) values (28,'v40_report_customer_increase','V40CustRptMonthIncrseaseService','','0')");
            }
            // Closed on both paths, whether or not seeding ran.
            c.close();
        }
    }

    /**
     * Does nothing when there is no database. Errors raised by execSQL reach the caller.
     */
    public void execSql(String sql) {
        if (database != null) {

            ensureOpen();
            database.execSQL(sql);

        }
    }

    /**
     * Applies row changes per table in one transaction; key "1" inserts, "2" updates, "3" deletes.
     * A change that throws rolls the whole batch back and the exception reaches the caller.
     */
    public void applyChanges(Map<String, HashMap<String, ArrayList<ContentValues>>> changes) {
        if (database != null) {

            ensureOpen();
            // One transaction covers every table in the map, which is why a single failure rolls
            // back all of them.
            database.beginTransaction();
            try {
                for (Entry<String, HashMap<String, ArrayList<ContentValues>>> change : changes.entrySet()) {
                    String tableName = change.getKey();
                    HashMap<String, ArrayList<ContentValues>> changeRows = change.getValue();
                    // Operations within one table run in the HashMap's iteration order, not in
                    // numeric key order. Any key other than "1", "2" or "3" is skipped silently.
                    Set keys = changeRows.keySet();
                    Iterator iterator = keys.iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        if (key.equals("1")) {
                            insertRows(tableName, changeRows.get(key));
                        } else if (key.equals("2")) {
                            updateRows(tableName, changeRows.get(key));
                        } else if (key.equals("3")) {
                            deleteRows(tableName, changeRows.get(key));
                        }
                    }
                }
                // Reached only when every change ran without throwing. endTransaction then commits
                // instead of rolling back.
                database.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.error("DbQperator", "sql excption");
                throw e;
            } finally {
                database.endTransaction();
                // Because this sits in finally, the organization reload also runs after a
                // rollback, whenever the map has a v30_md_organization entry.
                if (changes.containsKey("v30_md_organization")) {
                    SOSApplication.getInstance().loadOrganizations();
                }
            }

        }
    }

    /**
     * SQLiteDatabase.insert reports a failed row by returning -1 instead of throwing. A rejected
     * row is therefore skipped without rolling back the batch.
     */
    private void insertRows(String tableName, ArrayList<ContentValues> rows) {
        if (database != null) {

            for (int i = 0; i < rows.size(); i++) {
                database.insert(tableName, null, rows.get(i));
            }

        }
    }

    /**
     * Customer rows are matched by their code value and all other tables by id. The key is read
     * from the row's own ContentValues, so each row must carry that column.
     */
    private void updateRows(String tableName, ArrayList<ContentValues> rows) {
        if (database != null) {

            for (int i = 0; i < rows.size(); i++) {
                if (tableName.equals("v30_md_customer")) {
                    database.update(tableName, rows.get(i), "code=?", new String[]{rows.get(i).getAsString("code")});
                } else {
                    database.update(tableName, rows.get(i), "id=?", new String[]{rows.get(i).getAsString("id")});
                }
            }

        }
    }

    /**
     * Only the code or id value of each row is read; its other values are ignored.
     */
    private void deleteRows(String tableName, ArrayList<ContentValues> rows) {
        if (database != null) {

            for (int i = 0; i < rows.size(); i++) {
                if (tableName.equals("v30_md_customer")) {
                    database.delete(tableName, "code=?", new String[]{rows.get(i).getAsString("code")});
                } else {
                    database.delete(tableName, "id=?", new String[]{rows.get(i).getAsString("id")});
                }
            }

        }
    }

    /**
     * The caller owns the returned cursor and must close it. The result is null when there is no
     * database.
     */
    public Cursor rawQuery(String sql) {
        Cursor cur = null;
        if (database != null) {

            ensureOpen();
            cur = database.rawQuery(sql, null);

        }
        return cur;
    }

    /**
     * Passes its arguments straight to SQLiteDatabase.query and returns null when there is no
     * database.
     */
    public Cursor query(String tableName, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having, String orderBy) {
        Cursor cursor = null;

        if (database == null) {
            return cursor;
        }

        ensureOpen();
        cursor = database.query(tableName, columns, selection, selectionArgs,
                groupBy, having, orderBy);

        return cursor;
    }

    /**
     * Same as query, but also passes the distinct flag and the limit string through.
     */
    public Cursor queryDistinct(boolean distinct, String table, String[] columns,
                                String selection, String[] selectionArgs, String groupBy,
                                String having, String orderBy, String limit) {
        Cursor cursor = null;

        if (database == null) {
            return cursor;
        }

        ensureOpen();

        cursor = database.query(distinct, table, columns, selection,
                selectionArgs, groupBy, having, orderBy, limit);

        return cursor;
    }

    public Cursor rawQueryWithArgs(String sql, String[] args) {
        Cursor cur = null;
        if (database != null) {

            ensureOpen();
            cur = database.rawQuery(sql, args);

        }

        return cur;
    }

    /**
     * Returns 0 both when there is no database and when no row matched the where clause.
     */
    public int update(String tableName, ContentValues values,
                      String whereClause, String[] whereArgs) {
        int count = 0;
        if (database != null) {

            ensureOpen();
            count = database.update(tableName, values, whereClause, whereArgs);

        }
        return count;
    }

    /**
     * Returns 0 when there is no database. SQLiteDatabase.insert reports its own failures as -1,
     * so the two cases can be told apart.
     */
    public long insert(String tableName, String nullColumnHack,
                       ContentValues values) {
        long rowId = 0;
        if (database != null) {

            ensureOpen();
            rowId = database.insert(tableName, nullColumnHack, values);

        }
        return rowId;
    }

    public int delete(String tableName, String whereClause, String[] whereArgs) {
        int count = 0;
        if (database != null) {

            ensureOpen();
            count = database.delete(tableName, whereClause, whereArgs);

        }
        return count;
    }

    /**
     * Thin pass-through to SQLiteDatabase. Callers must pair it with endTransaction, and call
     * setTransactionSuccessful in between for the work to commit.
     */
    public void beginTransaction() {

        if (database != null) {

            ensureOpen();
            database.beginTransaction();
        }

    }

    public void setTransactionSuccessful() {

        if (database != null) {

            ensureOpen();
            database.setTransactionSuccessful();
        }
    }

    public void endTransaction() {

        if (database != null) {

            ensureOpen();
            database.endTransaction();
        }
    }

    /**
     * Reopens only a handle that exists but is closed. A null database stays null, and every
     * caller then falls into its no-database branch.
     */
    public void ensureOpen() {
        if (database != null && !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
    }

    /**
     * Runs the given count query and returns the first column of its first row.
     *
     * @param sql The sql clause.
     * @return The count, or 0 if there is no result or the query fails.
     */
    public int queryCount(String sql) {
        Cursor c = null;
        int count = 0;
        try {
            if (database == null) {
                return count;
            }
            // rawQuery re-checks the database and can return null, so the cursor is null-checked
            // before use.
            c = rawQuery(sql);
            if (c != null && c.moveToFirst()) {
                // The first column is read as a long and narrowed to int, so a value above
                // Integer.MAX_VALUE wraps; for example, 2147483648 becomes -2147483648.
                count = (int) c.getLong(0);
            }
        } catch (Exception e) {
            // A failing query or cursor read is logged, and 0 is returned, the same as for an
            // empty result.
            Logger.error("Test", "getCounts: " + Log.getStackTraceString(e));
        }finally {
            // The cursor is closed on every path, including after an exception.
            if (c!= null){
                c.close();
            }
        }
        return count;
    }

    @Override
    public String toString() {
        return dbName;
    }
}
