/*
 * Upgrade listener that does nothing; DaoConfigFactory uses it for unmatched database names.
 */
package com.talnodex.util.database;

import com.lidroid.xutils.DbUtils;

class FallbackDbUpgradeListener implements DbUtils.DbUpgradeListener {

    @Override
    public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {

    }
}
