package com.talnodex.location.attendance;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;

/**
 * Test data: the signed-in employee's work days and hours in the organization table
 * (v30_md_organization), where the organization sync keeps them and SessionRestorer reads them.
 * Attendance needs them: a day is a workday only by them.
 */
public final class EmployeeWorkTime {

    private EmployeeWorkTime() {
    }

    /** Every day a workday, 09:00 to 18:00. */
    public static void give(Context context) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                context.getDatabasePath(ApiConfig.getIxnofenDbName()).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        try {
            ContentValues row = new ContentValues();
            row.put("uid", UserInfo.getUserInfo().getUid());
            row.put("code", UserInfo.getUserInfo().getUid());
            row.put("name", UserInfo.getUserInfo().getName());
            row.put("workDays", "0,1,2,3,4,5,6");
            row.put("startWorkTime", "09:00");
            row.put("endWorkTime", "18:00");
            db.insert("v30_md_organization", null, row);
        } finally {
            db.close();
        }
    }
}
