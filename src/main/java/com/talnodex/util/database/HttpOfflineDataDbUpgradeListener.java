/*
 * Upgrade listener for the offline HTTP database. It only logs the upgrade under the
 * DaoConfigFactory tag and does not change the schema.
 */
package com.talnodex.util.database;

import com.lidroid.xutils.DbUtils;

import com.talnodex.log.Logger;

class HttpOfflineDataDbUpgradeListener implements DbUtils.DbUpgradeListener {

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        Logger.info("DaoConfigFactory", "HttpOfflineDataDb onUpgrade");
    }
}
