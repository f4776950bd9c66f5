/*
 * Upgrade listener for the IM database. When the target version is 7 or higher, it adds a
 * timeUpdateon int column to the IMCustomerSettings table and logs any DbException instead of
 * rethrowing it, so the upgrade continues.
 */
package com.talnodex.util.database;

import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import com.talnodex.log.Logger;

class ImDbUpgradeListener implements DbUtils.DbUpgradeListener {

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        Logger.info("DaoConfigFactory", "IMDataDb onUpgrade");

        // oldVersion is not consulted, so every upgrade to 7 or later runs the ALTER. If the
        // column already exists, SQLite rejects it, and the error is caught and logged.
        if(newVersion >= 7){
            try {
                String sql = "alter table com_talnodex_im_dao_IMCustomerSettings add timeUpdateon int";
                db.execNonQuery(sql);
            } catch (DbException e) {
                Logger.error("db", "upgrade im.db to 7 fail: " + Log.getStackTraceString(e));
            }

        }
    }
}
