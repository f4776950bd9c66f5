/*
 * Maps EmpDetailInfo objects to the three-column EMP_DETAIL_INFO table for greenDAO: createTable
 * defines the text columns, bindValues fills an insert or update statement, and readEntity turns a
 * cursor row at a given offset back into an entity. The text uid is the primary key, so key
 * lookups and updateKeyAfterInsert use uid and ignore the SQLite row id. Properties ordinals,
 * table column order, bind indices and cursor offsets must move together when a field is added.
 */
package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.EmpDetailInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class EmpDetailInfoDao extends AbstractDao<EmpDetailInfo, String> {

    public static final String TABLENAME = "EMP_DETAIL_INFO";

    /**
     * Properties of entity EmpDetailInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks uid as the first column and the key; dateOfBirth and customerCode follow
         * at ordinals 1 and 2 and are bound at indices 2 and 3.
         */
        public final static Property uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property dateOfBirth = new Property(1, String.class, "dateOfBirth", false, "DATE_OF_BIRTH");
        public final static Property customerCode = new Property(2, String.class, "customerCode", false, "CUSTOMER_CODE");
    }

    public EmpDetailInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMP_DETAIL_INFO\" (" + //
                "\"UID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uid
                "\"DATE_OF_BIRTH\" TEXT," + // 1: dateOfBirth
                "\"CUSTOMER_CODE\" TEXT);"); // 2: customerCode
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EmpDetailInfo entity) {
        // Resetting every parameter to NULL first means a null field below is stored as NULL, not
        // as a value left from the statement's previous use.
        stmt.clearBindings();
 
        String uid = entity.getUid();
        // A null uid leaves the primary key NULL, which the NOT NULL constraint rejects on write.
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        String dateOfBirth = entity.getDateOfBirth();
        if (dateOfBirth != null) {
            stmt.bindString(2, dateOfBirth);
        }
 
        String customerCode = entity.getCustomerCode();
        if (customerCode != null) {
            stmt.bindString(3, customerCode);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EmpDetailInfo readEntity(Cursor cursor, int offset) {
        EmpDetailInfo entity = new EmpDetailInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EmpDetailInfo entity, int offset) {
        // Reads columns offset through offset + 2; SQL NULL in any of them becomes a null field,
        // so a row with no birth date comes back with dateOfBirth null.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDateOfBirth(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustomerCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(EmpDetailInfo entity, long rowId) {
        // Unsupported or missing PK type
        return entity.getUid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(EmpDetailInfo entity) {
        // A null entity yields null rather than being dereferenced.
        if(entity != null) {
            return entity.getUid();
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
