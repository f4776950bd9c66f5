/*
 * Upgrade listener with an empty onUpgrade; DaoConfigFactory uses it for the common and default
 * common databases.
 */
package com.talnodex.util.database;

import com.lidroid.xutils.DbUtils;

public class NoOpDbUpgradeListener implements DbUtils.DbUpgradeListener {

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
    }
}
