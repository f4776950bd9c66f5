/*
 * An upgrade step that runs DaoMigrator.migrate on the emoji entity table first and then on the
 * emoji version table.
 */
package com.talnodex.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.talnodex.db.dao.EmojiEntityDao;
import com.talnodex.db.dao.EmojiVersionDao;

/**
 * 表情表发生改变
 */
public class DBMigrationHelper14 extends DbMigrationStep {
    @Override
    public void migrate(SQLiteDatabase db) {
        DaoMigrator.migrate(db, EmojiEntityDao.class);
        DaoMigrator.migrate(db, EmojiVersionDao.class);
    }
}
