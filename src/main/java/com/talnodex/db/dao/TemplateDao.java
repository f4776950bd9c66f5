/*
 * Maps WorkTemplate objects to the TEMPLATE table for greenDAO's AbstractDao, keyed by the text
 * templateId. The ten columns share a single order in createTable, the Properties ordinals, the
 * 1-based bind indexes and the readEntity offsets, so each must change together. The key is set by
 * the caller rather than generated: updateKeyAfterInsert hands back the templateId already on the
 * entity, and a WorkTemplate without one fails the NOT NULL key column on insert.
 */
package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.WorkTemplate;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

/** 
 * DAO for table "TEMPLATE".
*/
public class TemplateDao extends AbstractDao<WorkTemplate, String> {

    public static final String TABLENAME = "TEMPLATE";

    /**
     * Properties of entity WorkTemplate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * templateId is the only property flagged as primary key; templateType here is an ordinary
         * text column with no uniqueness.
         */
        public final static Property templateId = new Property(0, String.class, "templateId", true, "TEMPLATE_ID");
        public final static Property templateName = new Property(1, String.class, "templateName", false, "TEMPLATE_NAME");
        public final static Property templateType = new Property(2, String.class, "templateType", false, "TEMPLATE_TYPE");
        public final static Property templateDesc = new Property(3, String.class, "templateDesc", false, "TEMPLATE_DESC");
        public final static Property templateIcon = new Property(4, String.class, "templateIcon", false, "TEMPLATE_ICON");
        public final static Property orgCode = new Property(5, String.class, "orgCode", false, "ORG_CODE");
        public final static Property orgName = new Property(6, String.class, "orgName", false, "ORG_NAME");
        /**
         * lastUpdateTime is a String here, unlike the Long timestamps in ProjectDao.Properties.
         */
        public final static Property lastUpdateTime = new Property(7, String.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        /**
         * isDefault is the only Integer property; it is bound with bindLong and read back with
         * getInt.
         */
        public final static Property isDefault = new Property(8, Integer.class, "isDefault", false, "IS_DEFAULT");
        public final static Property templateFields = new Property(9, String.class, "templateFields", false, "TEMPLATE_FIELDS");
    }

    public TemplateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists false, calling this when TEMPLATE already exists makes execSQL throw;
        // true adds IF NOT EXISTS and leaves the existing table and its rows alone.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMPLATE\" (" + //
                "\"TEMPLATE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: templateId
                "\"TEMPLATE_NAME\" TEXT," + // 1: templateName
                "\"TEMPLATE_TYPE\" TEXT," + // 2: templateType
                "\"TEMPLATE_DESC\" TEXT," + // 3: templateDesc
                "\"TEMPLATE_ICON\" TEXT," + // 4: templateIcon
                "\"ORG_CODE\" TEXT," + // 5: orgCode
                "\"ORG_NAME\" TEXT," + // 6: orgName
                "\"LAST_UPDATE_TIME\" TEXT," + // 7: lastUpdateTime
                "\"IS_DEFAULT\" INTEGER," + // 8: isDefault
                "\"TEMPLATE_FIELDS\" TEXT);"); // 9: templateFields
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, WorkTemplate entity) {
        // Every parameter starts as NULL, so each field skipped below for being null is written as
        // NULL, not as a leftover value from an earlier bind on this statement.
        stmt.clearBindings();
 
        String templateId = entity.getTemplateId();
        if (templateId != null) {
            // Unbound when templateId is null, which leaves NULL for a NOT NULL primary key, so
            // SQLite rejects that insert.
            stmt.bindString(1, templateId);
        }
 
        String templateName = entity.getTemplateName();
        if (templateName != null) {
            stmt.bindString(2, templateName);
        }
 
        String templateType = entity.getTemplateType();
        if (templateType != null) {
            stmt.bindString(3, templateType);
        }
 
        String templateDesc = entity.getTemplateDesc();
        if (templateDesc != null) {
            stmt.bindString(4, templateDesc);
        }
 
        String templateIcon = entity.getTemplateIcon();
        if (templateIcon != null) {
            stmt.bindString(5, templateIcon);
        }
 
        String orgCode = entity.getOrgCode();
        if (orgCode != null) {
            stmt.bindString(6, orgCode);
        }
 
        String orgName = entity.getOrgName();
        if (orgName != null) {
            stmt.bindString(7, orgName);
        }
 
        String lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindString(8, lastUpdateTime);
        }
 
        Integer isDefault = entity.getIsDefault();
        if (isDefault != null) {
            // The Integer is unboxed and widened to long for bindLong; a null isDefault skips this
            // and stores NULL rather than 0.
            stmt.bindLong(9, isDefault);
        }
 
        String templateFields = entity.getTemplateFields();
        if (templateFields != null) {
            stmt.bindString(10, templateFields);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the text key at the given offset; a NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WorkTemplate readEntity(Cursor cursor, int offset) {
        WorkTemplate entity = new WorkTemplate();
        // Creates a blank WorkTemplate and fills it through the three-argument readEntity, so the
        // column mapping lives in one place.
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WorkTemplate entity, int offset) {
        // For a cursor where TEMPLATE's columns begin at offset 2, templateId is read from column
        // 2 and templateFields from column 11; every getter is guarded by isNull so NULL stays
        // null.
        entity.setTemplateId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTemplateName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTemplateType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTemplateDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTemplateIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrgCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrgName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastUpdateTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsDefault(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTemplateFields(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(WorkTemplate entity, long rowId) {
        // rowId is unused because the key is templateId, not SQLite's row id; the value returned
        // is whatever templateId the entity already held.
        return entity.getTemplateId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(WorkTemplate entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getTemplateId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets the base class update TEMPLATE rows in place from a changed WorkTemplate.
        return true;
    }
    
}
