/*
 * Maps ScheduleExecutionRecord objects to and from rows of a 33-column SQLite table through
 * greenDAO's AbstractDao, keyed by the text column EXE_PRIMARY_ID. createTable builds the schema,
 * bindValues writes an entity's fields into an insert or update statement, and readKey and
 * readEntity turn a cursor row back into a key or an entity. All of them rely on one positional
 * layout: the Property ordinals in Properties, the column order in CREATE TABLE, the cursor
 * offsets read back and the statement indices (ordinal plus one) must line up. Adding or moving a
 * column therefore means changing all four together. The key always comes from the entity itself
 * and is never generated by the database.
 */
package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.ScheduleExecutionRecord;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

/**
 * DAO for table "EXEC_SUB_SCHEDULE_ENTITY".
 */
public class ExecSubScheduleEntityDao extends AbstractDao<ScheduleExecutionRecord, String> {

    /**
     * The same table name is also written directly into the SQL in createTable, so renaming the
     * table means changing both places.
     */
    public static final String TABLENAME = "EXEC_SUB_SCHEDULE_ENTITY";

    /**
     * Properties of entity ScheduleExecutionRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal is the column's position: readEntity reads it at offset +
         * ordinal, and bindValues binds it at ordinal + 1. For example, scheduleId has ordinal 0,
         * so it is read from offset + 0 and bound at index 1.
         */
        public final static Property scheduleId = new Property(0, String.class, "scheduleId", false, "SCHEDULE_ID");
        public final static Property exeScheduleId = new Property(1, String.class, "exeScheduleId", false, "EXE_SCHEDULE_ID");
        /**
         * This is the only property whose primary-key flag is true. Its ordinal of 2 is why
         * readKey reads column offset + 2 and bindValues binds it at index 3.
         */
        public final static Property exePrimaryId = new Property(2, String.class, "exePrimaryId", true, "EXE_PRIMARY_ID");
        public final static Property entCode = new Property(3, String.class, "entCode", false, "ENT_CODE");
        public final static Property type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property name = new Property(5, String.class, "name", false, "NAME");
        public final static Property isAllday = new Property(6, String.class, "isAllday", false, "IS_ALLDAY");
        public final static Property isEach = new Property(7, String.class, "isEach", false, "IS_EACH");
        public final static Property isRepeat = new Property(8, String.class, "isRepeat", false, "IS_REPEAT");
        public final static Property place = new Property(9, String.class, "place", false, "PLACE");
        /**
         * The time fields are Long and stored as INTEGER columns, unlike planDate at ordinal 16,
         * which is kept as text.
         */
        public final static Property startTime = new Property(10, Long.class, "startTime", false, "START_TIME");
        public final static Property endTime = new Property(11, Long.class, "endTime", false, "END_TIME");
        public final static Property describe = new Property(12, String.class, "describe", false, "DESCRIBE");
        public final static Property tempId = new Property(13, String.class, "tempId", false, "TEMP_ID");
        public final static Property isRevoke = new Property(14, String.class, "isRevoke", false, "IS_REVOKE");
        public final static Property visitType = new Property(15, String.class, "visitType", false, "VISIT_TYPE");
        public final static Property planDate = new Property(16, String.class, "planDate", false, "PLAN_DATE");
        /**
         * executeDate, createon and finalTime are also Long/INTEGER. readEntity reads them with
         * getLong, and the other fields are read with getString.
         */
        public final static Property executeDate = new Property(17, Long.class, "executeDate", false, "EXECUTE_DATE");
        public final static Property createon = new Property(18, Long.class, "createon", false, "CREATEON");
        public final static Property finalTime = new Property(19, Long.class, "finalTime", false, "FINAL_TIME");
        public final static Property submitterJsonStr = new Property(20, String.class, "submitterJsonStr", false, "SUBMITTER_JSON_STR");
        public final static Property empCode = new Property(21, String.class, "empCode", false, "EMP_CODE");
        public final static Property creatorJsonStr = new Property(22, String.class, "creatorJsonStr", false, "CREATOR_JSON_STR");
        public final static Property projectJsonStr = new Property(23, String.class, "projectJsonStr", false, "PROJECT_JSON_STR");
        public final static Property executorJsonStr = new Property(24, String.class, "executorJsonStr", false, "EXECUTOR_JSON_STR");
        public final static Property customerJsonStr = new Property(25, String.class, "customerJsonStr", false, "CUSTOMER_JSON_STR");
        public final static Property extendJsonStr = new Property(26, String.class, "extendJsonStr", false, "EXTEND_JSON_STR");
        public final static Property extcol1 = new Property(27, String.class, "extcol1", false, "EXTCOL1");
        public final static Property extcol2 = new Property(28, String.class, "extcol2", false, "EXTCOL2");
        public final static Property extcol3 = new Property(29, String.class, "extcol3", false, "EXTCOL3");
        public final static Property extcol4 = new Property(30, String.class, "extcol4", false, "EXTCOL4");
        public final static Property extcol5 = new Property(31, String.class, "extcol5", false, "EXTCOL5");
        /**
         * Ordinal 32 is the last one, giving 33 columns, so the highest index bindValues uses is
         * 33.
         */
        public final static Property isLocation = new Property(32, String.class, "isLocation", false, "IS_LOCATION");
    }

    /**
     * Both arguments are passed unchanged to AbstractDao. The table metadata and the session link
     * are kept by the base class, not by this subclass.
     */
    public ExecSubScheduleEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists. With
        // false, execSQL throws an SQLException if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every identifier is double-quoted, so column names are taken literally even if one
        // matches an SQL keyword. Each trailing numbered comment is the column's Property ordinal,
        // and this order must stay the same as in Properties, bindValues and readEntity.
        // EXE_PRIMARY_ID is declared NOT NULL, so a record whose exePrimaryId is null cannot be
        // inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"EXEC_SUB_SCHEDULE_ENTITY\" (" + //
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

    /**
     * Fills an insert or update statement from the entity. Each parameter index is the Property
     * ordinal plus one, because SQLite bind indices start at 1 while ordinals start at 0. For
     * example, exePrimaryId has ordinal 2 and is bound at index 3, and isLocation has ordinal 32
     * and is bound at index 33.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, ScheduleExecutionRecord entity) {
        // Resets every parameter to NULL first. Null fields are simply skipped below, so without
        // this reset a null field would keep whatever value the statement still held from the
        // previous entity bound to it.
        stmt.clearBindings();

        // Every field follows the same pattern: read the getter once, bind only when it is
        // non-null, and otherwise leave the parameter as NULL from the reset above.
        String scheduleId = entity.getScheduleId();
        if (scheduleId != null) {
            stmt.bindString(1, scheduleId);
        }

        String exeScheduleId = entity.getExeScheduleId();
        if (exeScheduleId != null) {
            stmt.bindString(2, exeScheduleId);
        }

        // The key is bound like any other column. If it is null, the parameter stays NULL, and the
        // NOT NULL constraint on EXE_PRIMARY_ID rejects the row.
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

        // The Long is unboxed into bindLong only after the null check. Without the check, unboxing
        // a null would throw, and a missing time is meant to be stored as NULL.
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

        // executeDate, createon and finalTime at indices 18 to 20 follow the same Long pattern as
        // startTime and endTime.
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

        String isLocation = entity.getIsLocation();
        if (isLocation != null) {
            // Index 33 is the last parameter, matching ordinal 32, the final column of the table.
            stmt.bindString(33, isLocation);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the key sits at offset
        // + 2. With offset 0 that is column 2; with offset 10, where ten columns come first, it is
        // column 12. SQL NULL is turned into a null key.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    /** @inheritdoc */
    @Override
    public ScheduleExecutionRecord readEntity(Cursor cursor, int offset) {
        // Creates an empty record and fills it through the three-argument readEntity, so the
        // column-to-field mapping exists in one place only.
        ScheduleExecutionRecord entity = new ScheduleExecutionRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScheduleExecutionRecord entity, int offset) {
        // Overwrites every field of the given entity from column offset + ordinal, including
        // fields that become null. Reusing an existing entity therefore keeps nothing from its
        // previous state.
        entity.setScheduleId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExeScheduleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setExePrimaryId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEntCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsAllday(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsEach(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsRepeat(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPlace(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // isNull is checked before getLong so that a NULL INTEGER column gives a null Long,
        // instead of whatever getLong returns for NULL.
        entity.setStartTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setEndTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setDescribe(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTempId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsRevoke(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVisitType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPlanDate(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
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
        entity.setExtcol1(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setExtcol2(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setExtcol3(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setExtcol4(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setExtcol5(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        // The last read is ordinal 32, matching index 33 in bindValues.
        entity.setIsLocation(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ScheduleExecutionRecord entity, long rowId) {
        // The key is the entity's own text value, so the SQLite rowId of the new row is not used
        // and the entity is left unchanged.
        return entity.getExePrimaryId();
    }

    /** @inheritdoc */
    @Override
    public String getKey(ScheduleExecutionRecord entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getExePrimaryId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Tells the base class that entities of this type can be changed in place. Here, the
        // after-insert key step leaves them as they are because the key is already set.
        return true;
    }
}
