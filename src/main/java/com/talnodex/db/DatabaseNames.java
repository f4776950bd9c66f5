/*
 * Names one database per account: a fixed prefix plus the current account.
 */
package com.talnodex.db;

import com.talnodex.config.ApiConfig;

public class DatabaseNames {
    public static String getDatabaseName() {
        return "hecomdb_" + ApiConfig.getCurrentAccount();
    }
}
