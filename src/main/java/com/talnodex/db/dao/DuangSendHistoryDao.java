/*
 * Stores DuangSendHistory entities in the DUANG_SEND_HISTORY table through greenDAO's AbstractDao,
 * keyed by an Integer that SQLite can assign. bindValues and readEntity map six columns in the
 * same order that createTable defines them. When the key is null on insert, SQLite picks a row id
 * and updateKeyAfterInsert copies it back onto the entity, so later updates and deletes find the
 * row. DUANG_CODE is a plain TEXT column here, not a key, so one duang code can appear in many
 * history rows.
 */
package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.DuangSendHistory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

/**
 * The key type is Integer, not the String code used by the other tables, so rows are identified by
 * a number that SQLite generates.
 */
public class DuangSendHistoryDao extends AbstractDao<DuangSendHistory, Integer> {

    public static final String TABLENAME = "DUANG_SEND_HISTORY";

    /**
     * Properties of entity DuangSendHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Boxed Integer, so a new entity can carry a null key and leave the choice to SQLite.
         */
        public final static Property primaryKey = new Property(0, Integer.class, "primaryKey", true, "PRIMARY_KEY");
        public final static Property sendHistoryCode = new Property(1, String.class, "sendHistoryCode", false, "SEND_HISTORY_CODE");
        public final static Property duangCode = new Property(2, String.class, "duangCode", false, "DUANG_CODE");
        public final static Property sendHistoryString = new Property(3, String.class, "sendHistoryString", false, "SEND_HISTORY_STRING");
        public final static Property receiverNum = new Property(4, String.class, "receiverNum", false, "RECEIVER_NUM");
        /**
         * Declared as Long and stored in an INTEGER column, read back with getLong, so the full
         * 64-bit value is kept.
         */
        public final static Property sendTime = new Property(5, Long.class, "sendTime", false, "SEND_TIME");
    }

    private DaoSession daoSession;

    public DuangSendHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PRIMARY_KEY is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid. The table
        // has no NOT NULL column, so any field may be missing.
        db.execSQL("CREATE TABLE " + constraint + "\"DUANG_SEND_HISTORY\" (" +
                "\"PRIMARY_KEY\" INTEGER PRIMARY KEY ," + // 0: primaryKey
                "\"SEND_HISTORY_CODE\" TEXT," + // 1: sendHistoryCode
                "\"DUANG_CODE\" TEXT," + // 2: duangCode
                "\"SEND_HISTORY_STRING\" TEXT," + // 3: sendHistoryString
                "\"RECEIVER_NUM\" TEXT," + // 4: receiverNum
                "\"SEND_TIME\" INTEGER);"); // 5: sendTime
    }

    protected void bindValues(SQLiteStatement stmt, DuangSendHistory entity) {
        // Clears earlier bindings so that each null field below is written as NULL, including a
        // null key.
        stmt.clearBindings();
 
        Integer primaryKey = entity.getPrimaryKey();
        // Left unbound when null, so SQLite treats the key as NULL and assigns the next rowid. A
        // non-null key is written as given and replaces nothing else.
        if (primaryKey != null) {
            stmt.bindLong(1, primaryKey);
        }
 
        String sendHistoryCode = entity.getSendHistoryCode();
        if (sendHistoryCode != null) {
            stmt.bindString(2, sendHistoryCode);
        }
 
        String duangCode = entity.getDuangCode();
        if (duangCode != null) {
            stmt.bindString(3, duangCode);
        }
 
        String sendHistoryString = entity.getSendHistoryString();
        if (sendHistoryString != null) {
            stmt.bindString(4, sendHistoryString);
        }
 
        String receiverNum = entity.getReceiverNum();
        if (receiverNum != null) {
            stmt.bindString(5, receiverNum);
        }
 
        Long sendTime = entity.getSendTime();
        if (sendTime != null) {
            // The Long is unboxed for bindLong, and a null time stays NULL.
            stmt.bindLong(6, sendTime);
        }
    }

    @Override
    protected void attachEntity(DuangSendHistory entity) {
        super.attachEntity(entity);
        entity.attachSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // getInt reads the rowid key back as an int, matching the Integer key type of this DAO.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DuangSendHistory readEntity(Cursor cursor, int offset) {
        DuangSendHistory entity = new DuangSendHistory();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DuangSendHistory entity, int offset) {
        // Positions follow the Properties ordinals relative to offset. For example, sendTime is at
        // offset + 5 and is read as a long.
        entity.setPrimaryKey(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setSendHistoryCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDuangCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSendHistoryString(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReceiverNum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSendTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Integer updateKeyAfterInsert(DuangSendHistory entity, long rowId) {
        // Writes the SQLite rowId back onto the entity after narrowing it to int. For example, a
        // row inserted with a null key and given rowid 42 leaves the entity holding 42, which
        // getKey returns from then on.
        entity.setPrimaryKey((int) rowId);
        return entity.getPrimaryKey();
    }
    
    /** @inheritdoc */
    @Override
    public Integer getKey(DuangSendHistory entity) {
        // Null-safe: a null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getPrimaryKey();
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
