/*
 * Saves reminder and event records into v40_communication_remind_table, so that saving again
 * updates a row instead of duplicating it. saveRemindData calls queryRemindData to learn whether a
 * visible row with the same subtype and date exists. For approval and activity reminders it
 * narrows the check by expand1, then calls the insert or update method. The update method picks
 * its rows with the same identity columns. Database errors are caught and printed, never thrown.
 * postEvent hands an object to the default EventBus.
 */
package com.talnodex.DataCenter;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.SparseArray;

import com.talnodex.DataCenter.DataModel.DataCenterData;
import com.talnodex.DataCenter.DataModel.RemindData;
import com.talnodex.application.SOSApplication;
import com.talnodex.util.database.DbOperator;

import de.greenrobot.event.EventBus;

/**
 * 提醒事件数据保存
 */
public class RemindDataStore {

    /**
     * Takes any DataCenterData: reminders and work events (e.g. customer records) share the table.
     * Looks up an existing row for the same subtype and date (and, for approval and activity
     * reminders, the same expand1) and inserts or updates accordingly.
     * When the lookup returns key -1 after a query failure, nothing is written.
     */
    public static void saveRemindData(DataCenterData remindData) {
        SparseArray<RemindData> remindDataSparseArray = queryRemindData(remindData.getSubType(), remindData.getDate());
        // The array holds exactly one entry, and its key is the lookup status: 1 found, 0 none, -1
        // error.
        int status = remindDataSparseArray.keyAt(0);
        // If no row exists for the date and subtype, none can exist with the same expand1, so the
        // narrower query runs only after a hit. Example: an approval with expand1 "B" on a date
        // that already holds "A" gets status 0 and is inserted as a second row.
        if (status == 1 && ("ApproveRemindData".equals(remindData.getSubType()) || "ActivityRemindData".equals(remindData.getSubType()))) {
            status = queryExpand1Status(remindData);
        }
        switch (status) {
            case 0: // 插入新的
                insertRemindData(remindData);
                break;
            case 1: // 存在，则更新
                updateRemindData(remindData);
                break;
            // Status -1 from either query skips the write.
            default:
                break;
        }
    }

    /**
     * Same lookup as queryRemindData, additionally matching expand1.
     * @return 1: 查询到数据; 0: 无数据; -1: 异常
     */
    private static int queryExpand1Status(DataCenterData remindData) {
        Cursor cursor = null;
        try {
            // Values are bound as arguments, and only rows with isshow=1 count as existing.
            cursor = DbOperator.getInstance(SOSApplication.getAppContext()).rawQueryWithArgs("select date from v40_communication_remind_table where date=? and subtype=? and isshow=1 and expand1=?",
                    new String[]{"" + remindData.getDate(), remindData.getSubType(), remindData.getExpand1()});
            return cursor.moveToFirst() ? 1 : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     *
     * @param subType 子类型
     * @param date 日期
     * @return SparseArray; key 1: 查询到数据; key 0: 无数据; key -1: 异常
     */
    public static SparseArray<RemindData> queryRemindData(String subType, long date) {
        DbOperator db = DbOperator.getInstance(SOSApplication.getAppContext());
        Cursor cursor = null;
        RemindData remindData = null;
        int index = 0;
        String jsonData;
        SparseArray<RemindData> sparseArray = new SparseArray<RemindData>();
        try {
            // 转义单引号，避免拼接 SQL 时被注入
            String safeSubType = subType == null ? null : subType.replace("'", "''");
            // The date is compared as a quoted string, and only rows with isshow=1 count.
            String rawQuery= "select date,jsondata from v40_communication_remind_table where date='"+date+"' and subtype='"+safeSubType+"'"+" and isshow=1";
            cursor = db.rawQuery(rawQuery);
            // Only the first matching row is read. The returned object carries just its date and
            // JSON data, not the other columns.
            if (cursor.moveToFirst()) {
                long dataDate = cursor.getLong(cursor.getColumnIndex("date"));
                jsonData = new String(cursor.getString(cursor.getColumnIndex("jsondata")));
                remindData = new RemindData();
                remindData.setDate(dataDate);
                remindData.putJsonData(jsonData);
                index = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            index = -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Key 0 pairs with a null value. With key -1 the value may be null or partly filled, so
        // callers read the key first.
        sparseArray.put(index, remindData);
        return sparseArray;
    }

    public static void insertRemindData(DataCenterData remindData) {
        try {
            DbOperator db = DbOperator.getInstance(SOSApplication.getAppContext());
            ContentValues values = new ContentValues();
            // All ten columns are written; if an exception occurs, the row is not inserted.
            values.put("type", remindData.getType());
            values.put("subtype", remindData.getSubType());
            values.put("time", remindData.getTime());
            values.put("date", remindData.getDate());
            values.put("isread", remindData.getIsRead());
            values.put("isshow", remindData.getIsShow());
            values.put("desc", remindData.getDesc());
            values.put("jsondata", remindData.getData());
            values.put("expand1", remindData.getExpand1());
            values.put("expand2", remindData.getExpand2());
            db.insert("v40_communication_remind_table", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateRemindData(DataCenterData remindData) {
        try {
            DbOperator db = DbOperator.getInstance(SOSApplication.getAppContext());
            ContentValues values = new ContentValues();
            values.put("type", remindData.getType());
            values.put("subtype", remindData.getSubType());
            values.put("time", remindData.getTime());
            values.put("date", remindData.getDate());
            values.put("isread", remindData.getIsRead());
            values.put("isshow", remindData.getIsShow());
            values.put("desc", remindData.getDesc());
            values.put("jsondata", remindData.getData());
            values.put("expand1", remindData.getExpand1());
            values.put("expand2", remindData.getExpand2());
            String selection;
            String[] selectionArgs;
            // Approval and activity rows are also matched on expand1, as in saveRemindData, so
            // updating one approval leaves others on the same date alone. A null subtype throws
            // here and ends in the catch, so nothing is written.
            if (remindData.getSubType().equals("ApproveRemindData") || remindData.getSubType().equals("ActivityRemindData")) {
                selection = "date=? and subtype=? and expand1=?";
                selectionArgs = new String[]{"" + remindData.getDate(), remindData.getSubType(), remindData.getExpand1()};
            } else {
                selection = "date=? and subtype=?";
                selectionArgs = new String[]{"" + remindData.getDate(), remindData.getSubType()};
            }
            db.update("v40_communication_remind_table", values, selection, selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the event to every subscriber registered for its type on the default EventBus.
     */
    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

}
