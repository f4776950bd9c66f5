/*
 * Persists TemplateDataRecord objects in the TEMPLATE_CONTACT table through greenDAO's
 * AbstractDao, keyed by the templateType string rather than a numeric row id. The three columns,
 * templateType, data and createon, keep one order across createTable, Properties, bindValues and
 * readEntity. Because the key is a caller-chosen text value, it has to be set before insert, and
 * updateKeyAfterInsert simply returns it.
 */
package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.TemplateDataRecord;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

/** 
 * DAO for table "TEMPLATE_CONTACT".
*/
public class TemplateContactDao extends AbstractDao<TemplateDataRecord, String> {

    public static final String TABLENAME = "TEMPLATE_CONTACT";

    /**
     * Properties of entity TemplateDataRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property templateType = new Property(0, String.class, "templateType", true, "TEMPLATE_TYPE");
        public final static Property data = new Property(1, String.class, "data", false, "DATA");
        public final static Property createon = new Property(2, Long.class, "createon", false, "CREATEON");
    }

    public TemplateContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEMPLATE_CONTACT\" (" + //
                "\"TEMPLATE_TYPE\" TEXT PRIMARY KEY NOT NULL ," + // 0: templateType
                "\"DATA\" TEXT," + // 1: data
                "\"CREATEON\" INTEGER);"); // 2: createon
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TemplateDataRecord entity) {
        stmt.clearBindings();
 
        String templateType = entity.getTemplateType();
        if (templateType != null) {
            // If templateType is null this parameter stays NULL after clearBindings, and the
            // insert fails on the NOT NULL key.
            stmt.bindString(1, templateType);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(2, data);
        }
 
        Long createon = entity.getCreateon();
        if (createon != null) {
            // createon is a Long stored in an INTEGER column, written with bindLong and read back
            // with getLong.
            stmt.bindLong(3, createon);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as text at the given offset; a NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TemplateDataRecord readEntity(Cursor cursor, int offset) {
        TemplateDataRecord entity = new TemplateDataRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TemplateDataRecord entity, int offset) {
        entity.setTemplateType(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setData(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateon(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(TemplateDataRecord entity, long rowId) {
        // rowId is ignored because SQLite's row id is not this table's key; the entity's own
        // templateType is returned unchanged.
        return entity.getTemplateType();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TemplateDataRecord entity) {
        if(entity != null) {
            return entity.getTemplateType();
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
