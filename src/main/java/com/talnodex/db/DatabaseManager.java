/*
 * Owns one greenDAO session over the writable database for the current account, created lazily on
 * the first getSession and dropped by reset, so the next call opens the database named for
 * whichever account is current then.
 */
package com.talnodex.db;

import android.database.sqlite.SQLiteDatabase;

import com.talnodex.application.SOSApplication;
import com.talnodex.db.dao.DaoMaster;
import com.talnodex.db.dao.DaoSession;
import com.talnodex.db.upgrade.DatabaseOpenHelper;
import com.talnodex.plugin.template.TemplateManager;

import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DatabaseManager {
    private static DatabaseManager instance;
    /**
     * Built during construction, so opening the database happens inside the synchronized
     * getInstance.
     */
    private final DaoSession session = createSession();

    private static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    private DatabaseManager() {
    }

    private DaoSession createSession() {
        DaoMaster daoMaster = new DaoMaster(createDatabase());
        // No identity scope, so each query returns new entity objects rather than cached ones.
        return daoMaster.newSession(IdentityScopeType.None);
    }

    private SQLiteDatabase createDatabase() {
        DatabaseOpenHelper helper = new DatabaseOpenHelper(SOSApplication.getAppContext(), DatabaseNames.getDatabaseName(), null);
        return helper.getWritableDatabase();
    }

    public static DaoSession getSession() {
        return getInstance().session;
    }

    public static synchronized void reset() {
        // Clearing the reference makes the next getSession open a fresh database for the account
        // current at that time.
        instance = null;
        TemplateManager.reset();
    }
}
