/*
 * Stores ScheduleTemplate objects as rows of the SCHEDULE_DRAFT table through greenDAO's
 * AbstractDao, which calls the overrides here to create, write and read rows. The fourteen columns
 * keep one order across createTable, the Properties ordinals, the 1-based indexes in bindValues
 * and the offsets in readEntity, so a column added or moved has to change in all four places. The
 * Long id is an AUTOINCREMENT primary key, and an entity inserted without an id receives the id
 * SQLite assigns through updateKeyAfterInsert. Unlike the other DAOs in this package, this one
 * keeps its DaoSession and hands it to each entity the base class attaches.
 */
package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.ScheduleTemplate;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

/** 
 * DAO for table "SCHEDULE_DRAFT".
*/
public class ScheduleDraftDao extends AbstractDao<ScheduleTemplate, Long> {

    public static final String TABLENAME = "SCHEDULE_DRAFT";

    /**
     * Properties of entity ScheduleTemplate.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * id is the only property flagged as primary key; apart from id and templateDetailId, all
         * twelve remaining properties, including startTime, endTime and isLocation, are String
         * values in TEXT columns.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property templateType = new Property(1, String.class, "templateType", false, "TEMPLATE_TYPE");
        public final static Property templateId = new Property(2, String.class, "templateId", false, "TEMPLATE_ID");
        public final static Property selectEnable = new Property(3, String.class, "selectEnable", false, "SELECT_ENABLE");
        public final static Property scheduleId = new Property(4, String.class, "scheduleId", false, "SCHEDULE_ID");
        public final static Property exeScheduleId = new Property(5, String.class, "exeScheduleId", false, "EXE_SCHEDULE_ID");
        public final static Property startTime = new Property(6, String.class, "startTime", false, "START_TIME");
        public final static Property endTime = new Property(7, String.class, "endTime", false, "END_TIME");
        public final static Property visitType = new Property(8, String.class, "visitType", false, "VISIT_TYPE");
        public final static Property customCode = new Property(9, String.class, "customCode", false, "CUSTOM_CODE");
        public final static Property isLocation = new Property(10, String.class, "isLocation", false, "IS_LOCATION");
        public final static Property extension1 = new Property(11, String.class, "extension1", false, "EXTENSION1");
        public final static Property extension2 = new Property(12, String.class, "extension2", false, "EXTENSION2");
        public final static Property templateDetailId = new Property(13, Long.class, "templateDetailId", false, "TEMPLATE_DETAIL_ID");
    }

    /**
     * Kept from the constructor because attachEntity needs it to give attached entities this
     * session.
     */
    private DaoSession daoSession;

    public ScheduleDraftDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes ids only grow: an id freed by deleting the newest row is not handed
        // out again, unlike the plain INTEGER PRIMARY KEY in ProjectDao.
        db.execSQL("CREATE TABLE " + constraint + "\"SCHEDULE_DRAFT\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TEMPLATE_TYPE\" TEXT," + // 1: templateType
                "\"TEMPLATE_ID\" TEXT," + // 2: templateId
                "\"SELECT_ENABLE\" TEXT," + // 3: selectEnable
                "\"SCHEDULE_ID\" TEXT," + // 4: scheduleId
                "\"EXE_SCHEDULE_ID\" TEXT," + // 5: exeScheduleId
                "\"START_TIME\" TEXT," + // 6: startTime
                "\"END_TIME\" TEXT," + // 7: endTime
                "\"VISIT_TYPE\" TEXT," + // 8: visitType
                "\"CUSTOM_CODE\" TEXT," + // 9: customCode
                "\"IS_LOCATION\" TEXT," + // 10: isLocation
                "\"EXTENSION1\" TEXT," + // 11: extension1
                "\"EXTENSION2\" TEXT," + // 12: extension2
                "\"TEMPLATE_DETAIL_ID\" INTEGER);"); // 13: templateDetailId
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ScheduleTemplate entity) {
        // Resetting all parameters to NULL first matters because only non-null fields are bound
        // below; without it a null field could carry over a value from the previous entity bound
        // on this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when null, so the insert sends NULL for ID and SQLite assigns the next
            // id.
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
 
        String selectEnable = entity.getSelectEnable();
        if (selectEnable != null) {
            stmt.bindString(4, selectEnable);
        }
 
        String scheduleId = entity.getScheduleId();
        if (scheduleId != null) {
            stmt.bindString(5, scheduleId);
        }
 
        String exeScheduleId = entity.getExeScheduleId();
        if (exeScheduleId != null) {
            stmt.bindString(6, exeScheduleId);
        }
 
        String startTime = entity.getStartTime();
        if (startTime != null) {
            // startTime and endTime are bound as text exactly as held on the entity; nothing here
            // parses them or checks a format.
            stmt.bindString(7, startTime);
        }
 
        String endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindString(8, endTime);
        }
 
        String visitType = entity.getVisitType();
        if (visitType != null) {
            stmt.bindString(9, visitType);
        }
 
        String customCode = entity.getCustomCode();
        if (customCode != null) {
            stmt.bindString(10, customCode);
        }
 
        String isLocation = entity.getIsLocation();
        if (isLocation != null) {
            stmt.bindString(11, isLocation);
        }
 
        String extension1 = entity.getExtension1();
        if (extension1 != null) {
            stmt.bindString(12, extension1);
        }
 
        String extension2 = entity.getExtension2();
        if (extension2 != null) {
            stmt.bindString(13, extension2);
        }
 
        Long templateDetailId = entity.getTemplateDetailId();
        if (templateDetailId != null) {
            // templateDetailId is the only value besides the key that goes through bindLong,
            // matching its INTEGER column and the getLong call in readEntity.
            stmt.bindLong(14, templateDetailId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the Long id at the given offset; a NULL column gives null, not a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ScheduleTemplate readEntity(Cursor cursor, int offset) {
        ScheduleTemplate entity = new ScheduleTemplate();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScheduleTemplate entity, int offset) {
        // Each column is read at offset plus its ordinal; with offset 0, for example, startTime
        // comes from column 6 and templateDetailId from column 13, and an isNull check precedes
        // every getter.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTemplateType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTemplateId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSelectEnable(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setScheduleId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExeScheduleId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEndTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVisitType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCustomCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsLocation(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setExtension1(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExtension2(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTemplateDetailId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ScheduleTemplate entity, long rowId) {
        // Writes the assigned id onto the entity; without this an entity inserted with a null id
        // would keep null and could not be found again by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ScheduleTemplate entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets the base class update existing SCHEDULE_DRAFT rows from a changed entity.
        return true;
    }
    
    /** @inheritdoc */
    @Override    
    protected void attachEntity(ScheduleTemplate entity) {
        // The base class's attach step runs first, then the entity receives this DAO's session, so
        // a ScheduleTemplate attached here carries a session reference.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

}
