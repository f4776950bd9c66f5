package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.SyncRecord;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DATA_RECORDS".
*/
public class DataRecordsDao extends AbstractDao<SyncRecord, Long> {

    public static final String TABLENAME = "DATA_RECORDS";

    /**
     * Properties of entity SyncRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property TableName = new Property(1, String.class, "tablename", false, "TABLENAME");
        public final static Property Synctype = new Property(2, String.class, "synctype", false, "SYNCTYPE");
        public final static Property Lastupdatetime = new Property(3, String.class, "lastupdatetime", false, "LASTUPDATETIME");
        public final static Property Flag = new Property(4, String.class, "flag", false, "FLAG");
    }

    public DataRecordsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_RECORDS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"TABLENAME\" TEXT," + // 1: tablename
                "\"SYNCTYPE\" TEXT," + // 2: synctype
                "\"LASTUPDATETIME\" TEXT," + // 3: lastupdatetime
                "\"FLAG\" TEXT);"); // 4: flag
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SyncRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String tablename = entity.getTablename();
        if (tablename != null) {
            stmt.bindString(2, tablename);
        }
 
        String synctype = entity.getSynctype();
        if (synctype != null) {
            stmt.bindString(3, synctype);
        }
 
        String lastupdatetime = entity.getLastupdatetime();
        if (lastupdatetime != null) {
            stmt.bindString(4, lastupdatetime);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(5, flag);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SyncRecord readEntity(Cursor cursor, int offset) {
        SyncRecord entity = new SyncRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SyncRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTablename(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSynctype(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastupdatetime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFlag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SyncRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SyncRecord entity) {
        if(entity != null) {
            return entity.getId();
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
