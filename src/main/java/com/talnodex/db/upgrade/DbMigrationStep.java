/*
 * Base type for one upgrade step; each subclass implements migrate against the open database it is
 * handed.
 */
package com.talnodex.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库迁移某步骤的抽象
 */
public abstract class DbMigrationStep {
    public abstract void migrate(SQLiteDatabase db);
}
