/*
 * Builds xUtils DbUtils.DaoConfig objects and caches them in a static map keyed by database name.
 * getConfig turns a null name into the common database name, returns the cached config if there is
 * one, and otherwise calls createConfig and stores the result. createConfig matches the name
 * against names from ApiConfig, in order, to choose a schema version and an upgrade listener. Any
 * name that matches none of them gets version 2 and a listener that does nothing.
 */
package com.talnodex.util.database;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

import java.util.HashMap;
import java.util.Map;

import com.talnodex.config.ApiConfig;

public class DaoConfigFactory {

    /**
     * Filled lazily by getConfig. Nothing in this class removes entries, so a config stays cached
     * for as long as the class is loaded.
     */
    private static Map<String, DbUtils.DaoConfig> configs = new HashMap<String, DbUtils.DaoConfig>();

    /**
     * Always builds a new config, so calling this directly bypasses the cache. The name must be
     * non-null, because the first check calls equals on it.
     */
    public static DbUtils.DaoConfig createConfig(Context c, String databaseName) {
        DbUtils.DaoConfig config = new DbUtils.DaoConfig(c);

        // The offline name is tested first, then the common and default common names, then the IM
        // name. The first match decides the version and the listener.
        if(databaseName.equals(ApiConfig.getHttpOfflineDbName(c))){
            config.setDbName(databaseName);
            config.setDbVersion(4);
            config.setDbUpgradeListener(new HttpOfflineDataDbUpgradeListener());

        } else if (databaseName.equals(ApiConfig.getCommonDbName(c))|| databaseName.equals(ApiConfig.getDefaultCommonDbName(c))) {
            config.setDbName(databaseName);
            config.setDbVersion(5);
            config.setDbUpgradeListener(new NoOpDbUpgradeListener());
        } else if(databaseName.equals(ApiConfig.getImDbName())){
            config.setDbName(databaseName);
            config.setDbVersion(7);
            config.setDbUpgradeListener(new ImDbUpgradeListener());
        } else {
            // Unmatched names get version 2 and FallbackDbUpgradeListener, whose onUpgrade is
            // empty.
            config.setDbName(databaseName);
            config.setDbVersion(2);
            config.setDbUpgradeListener(new FallbackDbUpgradeListener());
        }

        return config;
    }

    public static DbUtils.DaoConfig getConfig(Context c, String databaseName) {
        // A null name maps to the common database, so getConfig(c, null) and getConfig(c,
        // commonName) return the same cached object.
        if (databaseName == null) {
            databaseName =  ApiConfig.getCommonDbName(c);
        }
        DbUtils.DaoConfig tmpConfig = null;
        if (configs.containsKey(databaseName)) {
            tmpConfig = configs.get(databaseName);
        } else {
            tmpConfig = createConfig(c, databaseName);
            configs.put(databaseName, tmpConfig);
        }
        return tmpConfig;
    }
}
