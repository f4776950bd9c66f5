/*
 * Maps TemplateFormRecord objects to rows of TEMPLATE_DETAIL. createTable defines eleven columns,
 * Properties names each column with its ordinal, bindValues writes an entity into a statement, and
 * readEntity reads one back from a cursor. All four use one column order, from ordinal 0 for id to
 * 10 for extend, so an added or moved column must change in each. The Long id is the key, and
 * updateKeyAfterInsert copies SQLite's row id into it after an insert.
 */
package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.TemplateFormRecord;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

/**
 * DAO for table "TEMPLATE_DETAIL".
 */
public class TemplateDetailDao extends AbstractDao<TemplateFormRecord, Long> {

    /**
     * The base class uses this name in its generated statements; it must equal the name
     * createTable creates.
     */
    public static final String TABLENAME = "TEMPLATE_DETAIL";

    /**
     * Properties of entity TemplateFormRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the column's position in the table and its offset in readEntity.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "ID");
        public final static Property templateTypeProperty = new Property(1, String.class, "templateType", false, "TEMPLATE_TYPE");
        public final static Property templateIdProperty = new Property(2, String.class, "templateId", false, "TEMPLATE_ID");
        public final static Property detailIdProperty = new Property(3, String.class, "detailId", false, "DETAIL_ID");
        public final static Property empCodeProperty = new Property(4, String.class, "empCode", false, "EMP_CODE");
        public final static Property empNameProperty = new Property(5, String.class, "empName", false, "EMP_NAME");
        public final static Property createTimeProperty = new Property(6, String.class, "createTime", false, "CREATE_TIME");
        public final static Property summaryProperty = new Property(7, String.class, "summary", false, "SUMMARY");
        public final static Property contentProperty = new Property(8, String.class, "content", false, "CONTENT");
        public final static Property statusProperty = new Property(9, String.class, "status", false, "STATUS");
        public final static Property extendProperty = new Property(10, String.class, "extend", false, "EXTEND");

    }

    public TemplateDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because ID is INTEGER PRIMARY KEY AUTOINCREMENT, a row inserted with NULL id gets a
        // rowid above any ever used in this table. For example, after ids 1 to 5 with row 5
        // deleted, the next insert gets 6.
        db.execSQL("CREATE TABLE " + constraint + "\"TEMPLATE_DETAIL\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TEMPLATE_TYPE\" TEXT," + // 1: templateType
                "\"TEMPLATE_ID\" TEXT," + // 2: templateId
                "\"DETAIL_ID\" TEXT," + // 3: detailId
                "\"EMP_CODE\" TEXT," + // 4: empCode
                "\"EMP_NAME\" TEXT," + // 5: empName
                "\"CREATE_TIME\" TEXT," + // 6: createTime
                "\"SUMMARY\" TEXT," + // 7: summary
                "\"CONTENT\" TEXT," + // 8: content
                "\"STATUS\" TEXT," + // 9: status
                "\"EXTEND\" TEXT);"); // 10: extend
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TemplateFormRecord entity) {
        // The statement is reused across entities, so clearing first makes each skipped null field
        // bind as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // Bind indexes are one above the ordinal: id goes to index 1 and extend to 11. A null id
        // stays unbound, so SQLite assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String templateType = entity.getTemplateType();
        if (templateType != null) {
            stmt.bindString(2, templateType);
        }
 
        String templateId = entity.getTemplateId();
        if (templateId != null) {
            stmt.bindString(3, templateId);
        }
 
        String detailId = entity.getDetailId();
        if (detailId != null) {
            stmt.bindString(4, detailId);
        }
 
        String empCode = entity.getEmpCode();
        if (empCode != null) {
            stmt.bindString(5, empCode);
        }
 
        String empName = entity.getEmpName();
        if (empName != null) {
            stmt.bindString(6, empName);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(7, createTime);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(8, summary);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(9, content);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(10, status);
        }
 
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(11, extend);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the row; the key is that first
        // column, or null if it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TemplateFormRecord readEntity(Cursor cursor, int offset) {
        TemplateFormRecord entity = new TemplateFormRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TemplateFormRecord entity, int offset) {
        // Each field is read at offset plus its ordinal, with NULL kept as null; with offset 11,
        // summary comes from column 18.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTemplateType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTemplateId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDetailId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmpCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmpName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSummary(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExtend(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TemplateFormRecord entity, long rowId) {
        // rowId is the id SQLite gave the new row. Storing it lets later updates and deletes find
        // the row, and the returned key is used for the identity scope.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TemplateFormRecord entity) {
        // Returns null for a null entity and for one whose id was never set.
        return entity != null ? entity.getId() : null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true tells the base class it may write into entity objects, as updateKeyAfterInsert
        // does.
        return true;
    }
    
}
