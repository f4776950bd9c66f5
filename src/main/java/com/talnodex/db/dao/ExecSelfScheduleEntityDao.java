/*
 * Maps ScheduleExecution objects to rows of the EXEC_SELF_SCHEDULE_ENTITY table for greenDAO's
 * AbstractDao, keyed by the text EXE_PRIMARY_ID column, which is the third column rather than the
 * first. createTable defines 33 columns, bindValues writes an entity into a statement in that
 * order, and readEntity fills an entity back from a cursor row. readKey, getKey and
 * updateKeyAfterInsert all resolve to that same key column. Five time-like fields are Long values
 * stored as INTEGER; every other field is a String stored as TEXT, including the fields whose
 * names end in JsonStr, which are written and read here as plain strings with no conversion. Any
 * new column has to go at the same position in Properties, the CREATE TABLE text, bindValues and
 * readEntity.
 */
package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.ScheduleExecution;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

/**
 * DAO for table "EXEC_SELF_SCHEDULE_ENTITY".
*/
public class ExecSelfScheduleEntityDao extends AbstractDao<ScheduleExecution, String> {

    /**
     * Table name for greenDAO; the CREATE TABLE string repeats it literally, so both must change
     * together.
     */
    public static final String TABLENAME = "EXEC_SELF_SCHEDULE_ENTITY";

    /**
     * Properties of entity ScheduleExecution.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 32 give each column's position. The same number is the column's cursor
         * offset in readEntity, and that number plus one is its bind index in bindValues.
         */
        public final static Property ScheduleId = new Property(0, String.class, "scheduleId", false, "SCHEDULE_ID");
        public final static Property exeScheduleId = new Property(1, String.class, "exeScheduleId", false, "EXE_SCHEDULE_ID");
        /**
         * This is the only property flagged as primary key (fourth argument true). Because its
         * ordinal is 2, readKey reads offset + 2 and bindValues binds the key at index 3.
         */
        public final static Property ExePrimaryId = new Property(2, String.class, "exePrimaryId", true, "EXE_PRIMARY_ID");
        public final static Property EntCode = new Property(3, String.class, "entCode", false, "ENT_CODE");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property IsAllday = new Property(6, String.class, "isAllday", false, "IS_ALLDAY");
        public final static Property IsEach = new Property(7, String.class, "isEach", false, "IS_EACH");
        public final static Property IsRepeat = new Property(8, String.class, "isRepeat", false, "IS_REPEAT");
        public final static Property Place = new Property(9, String.class, "place", false, "PLACE");
        /**
         * startTime, endTime, executeDate, createon and finalTime are the only Long properties and
         * map to INTEGER columns; every other property is a String mapped to TEXT.
         */
        public final static Property startTime = new Property(10, Long.class, "startTime", false, "START_TIME");
        public final static Property endTime = new Property(11, Long.class, "endTime", false, "END_TIME");
        public final static Property Describe = new Property(12, String.class, "describe", false, "DESCRIBE");
        public final static Property TempId = new Property(13, String.class, "tempId", false, "TEMP_ID");
        public final static Property IsRevoke = new Property(14, String.class, "isRevoke", false, "IS_REVOKE");
        public final static Property VisitType = new Property(15, String.class, "visitType", false, "VISIT_TYPE");
        public final static Property PlanDate = new Property(16, String.class, "planDate", false, "PLAN_DATE");
        public final static Property executeDate = new Property(17, Long.class, "executeDate", false, "EXECUTE_DATE");
        public final static Property Createon = new Property(18, Long.class, "createon", false, "CREATEON");
        public final static Property FinalTime = new Property(19, Long.class, "finalTime", false, "FINAL_TIME");
        public final static Property SubmitterJsonStr = new Property(20, String.class, "submitterJsonStr", false, "SUBMITTER_JSON_STR");
        public final static Property EmpCode = new Property(21, String.class, "empCode", false, "EMP_CODE");
        public final static Property CreatorJsonStr = new Property(22, String.class, "creatorJsonStr", false, "CREATOR_JSON_STR");
        public final static Property ProjectJsonStr = new Property(23, String.class, "projectJsonStr", false, "PROJECT_JSON_STR");
        public final static Property ExecutorJsonStr = new Property(24, String.class, "executorJsonStr", false, "EXECUTOR_JSON_STR");
        public final static Property CustomerJsonStr = new Property(25, String.class, "customerJsonStr", false, "CUSTOMER_JSON_STR");
        public final static Property ExtendJsonStr = new Property(26, String.class, "extendJsonStr", false, "EXTEND_JSON_STR");
        public final static Property Extcol1 = new Property(27, String.class, "extcol1", false, "EXTCOL1");
        public final static Property Extcol2 = new Property(28, String.class, "extcol2", false, "EXTCOL2");
        public final static Property Extcol3 = new Property(29, String.class, "extcol3", false, "EXTCOL3");
        public final static Property Extcol4 = new Property(30, String.class, "extcol4", false, "EXTCOL4");
        public final static Property Extcol5 = new Property(31, String.class, "extcol5", false, "EXTCOL5");
        public final static Property IsLocation = new Property(32, String.class, "isLocation", false, "IS_LOCATION");
    }

    /**
     * greenDAO builds this from a DaoConfig that carries the table and property metadata, together
     * with the owning session.
     */
    public ExecSelfScheduleEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, execSQL throws an SQLException if the table already exists; with
        // true, the statement does nothing on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in Property ordinal order. EXE_PRIMARY_ID, the only NOT NULL column,
        // sits third, so a column added or moved here has to be mirrored in Properties, bindValues
        // and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"EXEC_SELF_SCHEDULE_ENTITY\" (" + //
                "\"SCHEDULE_ID\" TEXT," + // 0: scheduleId
                "\"EXE_SCHEDULE_ID\" TEXT," + // 1: exeScheduleId
                "\"EXE_PRIMARY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 2: exePrimaryId
                "\"ENT_CODE\" TEXT," + // 3: entCode
                "\"TYPE\" TEXT," + // 4: type
                "\"NAME\" TEXT," + // 5: name
                "\"IS_ALLDAY\" TEXT," + // 6: isAllday
                "\"IS_EACH\" TEXT," + // 7: isEach
                "\"IS_REPEAT\" TEXT," + // 8: isRepeat
                "\"PLACE\" TEXT," + // 9: place
                "\"START_TIME\" INTEGER," + // 10: startTime
                "\"END_TIME\" INTEGER," + // 11: endTime
                "\"DESCRIBE\" TEXT," + // 12: describe
                "\"TEMP_ID\" TEXT," + // 13: tempId
                "\"IS_REVOKE\" TEXT," + // 14: isRevoke
                "\"VISIT_TYPE\" TEXT," + // 15: visitType
                "\"PLAN_DATE\" TEXT," + // 16: planDate
                "\"EXECUTE_DATE\" INTEGER," + // 17: executeDate
                "\"CREATEON\" INTEGER," + // 18: createon
                "\"FINAL_TIME\" INTEGER," + // 19: finalTime
                "\"SUBMITTER_JSON_STR\" TEXT," + // 20: submitterJsonStr
                "\"EMP_CODE\" TEXT," + // 21: empCode
                "\"CREATOR_JSON_STR\" TEXT," + // 22: creatorJsonStr
                "\"PROJECT_JSON_STR\" TEXT," + // 23: projectJsonStr
                "\"EXECUTOR_JSON_STR\" TEXT," + // 24: executorJsonStr
                "\"CUSTOMER_JSON_STR\" TEXT," + // 25: customerJsonStr
                "\"EXTEND_JSON_STR\" TEXT," + // 26: extendJsonStr
                "\"EXTCOL1\" TEXT," + // 27: extcol1
                "\"EXTCOL2\" TEXT," + // 28: extcol2
                "\"EXTCOL3\" TEXT," + // 29: extcol3
                "\"EXTCOL4\" TEXT," + // 30: extcol4
                "\"EXTCOL5\" TEXT," + // 31: extcol5
                "\"IS_LOCATION\" TEXT);"); // 32: isLocation
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ScheduleExecution entity) {
        // Clearing first leaves every parameter NULL. Any field skipped below because it is null
        // is then stored as SQL NULL rather than reusing a value from an earlier binding of the
        // same statement.
        stmt.clearBindings();
 
        // Bind index n corresponds to Property ordinal n - 1. For example, scheduleId has ordinal
        // 0 and goes to parameter 1.
        String scheduleId = entity.getScheduleId();
        if (scheduleId != null) {
            stmt.bindString(1, scheduleId);
        }
 
        String exeScheduleId = entity.getExeScheduleId();
        if (exeScheduleId != null) {
            stmt.bindString(2, exeScheduleId);
        }
 
        // The primary key is bound at index 3. A null exePrimaryId leaves it NULL, which the NOT
        // NULL key column rejects, so the key must be set before insert.
        String exePrimaryId = entity.getExePrimaryId();
        if (exePrimaryId != null) {
            stmt.bindString(3, exePrimaryId);
        }
 
        String entCode = entity.getEntCode();
        if (entCode != null) {
            stmt.bindString(4, entCode);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String isAllday = entity.getIsAllday();
        if (isAllday != null) {
            stmt.bindString(7, isAllday);
        }
 
        String isEach = entity.getIsEach();
        if (isEach != null) {
            stmt.bindString(8, isEach);
        }
 
        String isRepeat = entity.getIsRepeat();
        if (isRepeat != null) {
            stmt.bindString(9, isRepeat);
        }
 
        String place = entity.getPlace();
        if (place != null) {
            stmt.bindString(10, place);
        }
 
        // The null check is required because passing a null Long to bindLong would unbox it and
        // throw a NullPointerException. A null time stays SQL NULL from clearBindings.
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(11, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(12, endTime);
        }
 
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(13, describe);
        }
 
        String tempId = entity.getTempId();
        if (tempId != null) {
            stmt.bindString(14, tempId);
        }
 
        String isRevoke = entity.getIsRevoke();
        if (isRevoke != null) {
            stmt.bindString(15, isRevoke);
        }
 
        String visitType = entity.getVisitType();
        if (visitType != null) {
            stmt.bindString(16, visitType);
        }
 
        String planDate = entity.getPlanDate();
        if (planDate != null) {
            stmt.bindString(17, planDate);
        }
 
        // executeDate, createon and finalTime follow the same Long pattern at indexes 18 to 20,
        // matching ordinals 17 to 19.
        Long executeDate = entity.getExecuteDate();
        if (executeDate != null) {
            stmt.bindLong(18, executeDate);
        }
 
        Long createon = entity.getCreateon();
        if (createon != null) {
            stmt.bindLong(19, createon);
        }
 
        Long finalTime = entity.getFinalTime();
        if (finalTime != null) {
            stmt.bindLong(20, finalTime);
        }
 
        // The JsonStr fields are bound as ready-made strings. Whatever text the entity holds is
        // stored unchanged, and readEntity returns it unchanged.
        String submitterJsonStr = entity.getSubmitterJsonStr();
        if (submitterJsonStr != null) {
            stmt.bindString(21, submitterJsonStr);
        }
 
        String empCode = entity.getEmpCode();
        if (empCode != null) {
            stmt.bindString(22, empCode);
        }
 
        String creatorJsonStr = entity.getCreatorJsonStr();
        if (creatorJsonStr != null) {
            stmt.bindString(23, creatorJsonStr);
        }
 
        String projectJsonStr = entity.getProjectJsonStr();
        if (projectJsonStr != null) {
            stmt.bindString(24, projectJsonStr);
        }
 
        String executorJsonStr = entity.getExecutorJsonStr();
        if (executorJsonStr != null) {
            stmt.bindString(25, executorJsonStr);
        }
 
        String customerJsonStr = entity.getCustomerJsonStr();
        if (customerJsonStr != null) {
            stmt.bindString(26, customerJsonStr);
        }
 
        String extendJsonStr = entity.getExtendJsonStr();
        if (extendJsonStr != null) {
            stmt.bindString(27, extendJsonStr);
        }
 
        String extcol1 = entity.getExtcol1();
        if (extcol1 != null) {
            stmt.bindString(28, extcol1);
        }
 
        String extcol2 = entity.getExtcol2();
        if (extcol2 != null) {
            stmt.bindString(29, extcol2);
        }
 
        String extcol3 = entity.getExtcol3();
        if (extcol3 != null) {
            stmt.bindString(30, extcol3);
        }
 
        String extcol4 = entity.getExtcol4();
        if (extcol4 != null) {
            stmt.bindString(31, extcol4);
        }
 
        String extcol5 = entity.getExtcol5();
        if (extcol5 != null) {
            stmt.bindString(32, extcol5);
        }
 
        // isLocation is the last column, ordinal 32, so it takes the highest bind index, 33.
        String isLocation = entity.getIsLocation();
        if (isLocation != null) {
            stmt.bindString(33, isLocation);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is at position 2 within this entity's columns. With offset 0 it is cursor column
        // 2; with offset 10 it would be cursor column 12.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public ScheduleExecution readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and delegates to the three-argument overload, so the column
        // mapping exists only once.
        ScheduleExecution entity = new ScheduleExecution();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScheduleExecution entity, int offset) {
        // Offsets match the Property ordinals 0 to 32. isNull is checked before each read so that
        // NULL columns become null fields.
        entity.setScheduleId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExeScheduleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // The key is read at offset 2, the same position readKey uses, so an entity and its key
        // taken from the same row agree.
        entity.setExePrimaryId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEntCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsAllday(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsEach(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsRepeat(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPlace(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // For the Long columns, checking isNull first keeps a NULL column as a null Long instead
        // of a number from getLong. A non-NULL value is boxed on its way into the setter.
        entity.setStartTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setEndTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setDescribe(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTempId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsRevoke(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVisitType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPlanDate(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // executeDate, createon and finalTime use the same Long handling at offsets 17 to 19,
        // mirroring bind indexes 18 to 20.
        entity.setExecuteDate(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setCreateon(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setFinalTime(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setSubmitterJsonStr(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setEmpCode(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCreatorJsonStr(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setProjectJsonStr(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setExecutorJsonStr(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setCustomerJsonStr(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setExtendJsonStr(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // The five extcol columns occupy offsets 27 to 31 in order, each mapped to its own setter.
        entity.setExtcol1(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setExtcol2(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setExtcol3(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setExtcol4(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setExtcol5(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        // Offset 32 is the last of the 33 columns, so the cursor must hold at least offset + 33
        // columns for this read to succeed.
        entity.setIsLocation(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ScheduleExecution entity, long rowId) {
        // The text key is already on the entity, so the SQLite rowId is ignored and the stored
        // exePrimaryId is returned as is.
        return entity.getExePrimaryId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ScheduleExecution entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getExePrimaryId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // greenDAO calls updateKeyAfterInsert after an insert only when this returns true.
        return true;
    }

}
