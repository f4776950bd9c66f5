/*
 * Stores DuangReply entities in the two-column DUANG_REPLY table through greenDAO's AbstractDao,
 * keyed by the string DUANG_CODE. createTable defines the columns, bindValues writes the two
 * fields in column order, and readEntity reads them back from the same positions. Each entity that
 * passes through attachEntity receives the DaoSession passed to the constructor.
 */
package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.DuangReply;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

public class DuangReplyDao extends AbstractDao<DuangReply, String> {

    public static final String TABLENAME = "DUANG_REPLY";

    /**
     * Properties of entity DuangReply.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and key flag true: the duang code is both the first column and the primary
         * key, so each code has at most one row here.
         */
        public final static Property duangCode = new Property(0, String.class, "duangCode", true, "DUANG_CODE");
        public final static Property hasReply = new Property(1, String.class, "hasReply", false, "HAS_REPLY");
    }

    private DaoSession daoSession;

    public DuangReplyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the key column is NOT NULL; HAS_REPLY can be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DUANG_REPLY\" (" +
                "\"DUANG_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: duangCode
                "\"HAS_REPLY\" TEXT);"); // 1: hasReply
    }

    protected void bindValues(SQLiteStatement stmt, DuangReply entity) {
        // Resets bindings from any earlier use of the statement, so a null hasReply is written as
        // NULL and not as a leftover value.
        stmt.clearBindings();
 
        String duangCode = entity.getDuangCode();
        // A null code leaves index 1 unbound, and the insert is rejected by the NOT NULL primary
        // key.
        if (duangCode != null) {
            stmt.bindString(1, duangCode);
        }
 
        String hasReply = entity.getHasReply();
        if (hasReply != null) {
            stmt.bindString(2, hasReply);
        }
    }

    @Override
    protected void attachEntity(DuangReply entity) {
        super.attachEntity(entity);
        // Here the session is passed through attachSession, while DuangDao uses setDaoSession for
        // the same step.
        entity.attachSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DuangReply readEntity(Cursor cursor, int offset) {
        DuangReply entity = new DuangReply();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DuangReply entity, int offset) {
        // Positions 0 and 1 relative to offset, mirroring bind indices 1 and 2.
        entity.setDuangCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHasReply(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DuangReply entity, long rowId) {
        // The key is the code the caller set, so the SQLite rowId plays no part and nothing is
        // written back.
        return entity.getDuangCode();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DuangReply entity) {
        if(entity != null) {
            return entity.getDuangCode();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
