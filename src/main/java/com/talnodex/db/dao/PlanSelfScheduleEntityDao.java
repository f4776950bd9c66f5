/*
 * Maps RepeatableSchedule objects to the 32-column PLAN_SELF_SCHEDULE_ENTITY table for the
 * greenDAO base class, which builds the statements and cursors and calls bindValues to write and
 * readEntity to read. A column's ordinal n fixes its place in createTable, its bind slot n + 1 and
 * its cursor column offset + n, so these four places must change together. Rows are keyed by the
 * text SCHEDULE_ID that the caller sets; the SQLite row id is not used as key. Times are stored as
 * INTEGER longs, while flags, dates given as text and the JSON payloads are stored as plain TEXT
 * exactly as the entity holds them.
 */
package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.RepeatableSchedule;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Key type String: schedules are identified by their SCHEDULE_ID text, and the row id SQLite
 * assigns plays no part in lookups.
 */
public class PlanSelfScheduleEntityDao extends AbstractDao<RepeatableSchedule, String> {
    public static final String TABLENAME = "PLAN_SELF_SCHEDULE_ENTITY";

    /**
     * Properties of entity RepeatableSchedule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n maps to column n in createTable, bind slot n + 1 and cursor column offset + n;
         * for example startTime, ordinal 9, is bound in slot 10 and read from offset + 9.
         */
        public final static Property ScheduleId = new Property(0, String.class, "scheduleId", true, "SCHEDULE_ID");
        public final static Property ExeScheduleId = new Property(1, String.class, "exeScheduleId", false, "EXE_SCHEDULE_ID");
        public final static Property EntCode = new Property(2, String.class, "entCode", false, "ENT_CODE");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        /**
         * Some constants start lower-case (name, startTime, describe, finalTime, executorJsonStr),
         * so query code must write them exactly as declared here.
         */
        public final static Property name = new Property(4, String.class, "name", false, "NAME");
        /**
         * The flag properties (IsAllday, IsEach, IsRepeat, IsRevoke, IsLocation) are String, not
         * Boolean: their values go in and out as text with no 0/1 conversion.
         */
        public final static Property IsAllday = new Property(5, String.class, "isAllday", false, "IS_ALLDAY");
        public final static Property IsEach = new Property(6, String.class, "isEach", false, "IS_EACH");
        public final static Property IsRepeat = new Property(7, String.class, "isRepeat", false, "IS_REPEAT");
        public final static Property Place = new Property(8, String.class, "place", false, "PLACE");
        /**
         * Long properties map to INTEGER columns; a null value is stored as NULL and read back as
         * null, not as 0.
         */
        public final static Property startTime = new Property(9, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(10, Long.class, "endTime", false, "END_TIME");
        public final static Property describe = new Property(11, String.class, "describe", false, "DESCRIBE");
        public final static Property TempId = new Property(12, String.class, "tempId", false, "TEMP_ID");
        public final static Property IsRevoke = new Property(13, String.class, "isRevoke", false, "IS_REVOKE");
        public final static Property VisitType = new Property(14, String.class, "visitType", false, "VISIT_TYPE");
        /**
         * PlanDate is TEXT while ExecuteDate is INTEGER, so query conditions on PLAN_DATE compare
         * text and those on EXECUTE_DATE compare numbers.
         */
        public final static Property PlanDate = new Property(15, String.class, "planDate", false, "PLAN_DATE");
        public final static Property ExecuteDate = new Property(16, Long.class, "executeDate", false, "EXECUTE_DATE");
        public final static Property Createon = new Property(17, Long.class, "createon", false, "CREATEON");
        public final static Property finalTime = new Property(18, Long.class, "finalTime", false, "FINAL_TIME");
        /**
         * The JSON string properties are stored word for word as TEXT; nothing in this class
         * parses or checks them.
         */
        public final static Property RemindJsonStr = new Property(19, String.class, "remindJsonStr", false, "REMIND_JSON_STR");
        public final static Property RepeatJsonStr = new Property(20, String.class, "repeatJsonStr", false, "REPEAT_JSON_STR");
        public final static Property CreatorJsonStr = new Property(21, String.class, "creatorJsonStr", false, "CREATOR_JSON_STR");
        public final static Property ProjectJsonStr = new Property(22, String.class, "projectJsonStr", false, "PROJECT_JSON_STR");
        public final static Property executorJsonStr = new Property(23, String.class, "executorJsonStr", false, "EXECUTOR_JSON_STR");
        public final static Property CustomerJsonStr = new Property(24, String.class, "customerJsonStr", false, "CUSTOMER_JSON_STR");
        public final static Property ExtendJsonStr = new Property(25, String.class, "extendJsonStr", false, "EXTEND_JSON_STR");
        /**
         * The five Extcol properties are plain text columns mapped like every other string.
         */
        public final static Property Extcol1 = new Property(26, String.class, "extcol1", false, "EXTCOL1");
        public final static Property Extcol2 = new Property(27, String.class, "extcol2", false, "EXTCOL2");
        public final static Property Extcol3 = new Property(28, String.class, "extcol3", false, "EXTCOL3");
        public final static Property Extcol4 = new Property(29, String.class, "extcol4", false, "EXTCOL4");
        public final static Property Extcol5 = new Property(30, String.class, "extcol5", false, "EXTCOL5");
        /**
         * Last ordinal is 31, giving 32 columns; a new column would take ordinal 32, bind slot 33
         * and cursor column offset + 32.
         */
        public final static Property IsLocation = new Property(31, String.class, "isLocation", false, "IS_LOCATION");
    }

    public PlanSelfScheduleEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false it fails if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here follows the ordinals, and only SCHEDULE_ID is NOT NULL, so every other
        // column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN_SELF_SCHEDULE_ENTITY\" (" +
                "\"SCHEDULE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: scheduleId
                "\"EXE_SCHEDULE_ID\" TEXT," + // 1: exeScheduleId
                "\"ENT_CODE\" TEXT," + // 2: entCode
                "\"TYPE\" TEXT," + // 3: type
                "\"NAME\" TEXT," + // 4: name
                "\"IS_ALLDAY\" TEXT," + // 5: isAllday
                "\"IS_EACH\" TEXT," + // 6: isEach
                "\"IS_REPEAT\" TEXT," + // 7: isRepeat
                "\"PLACE\" TEXT," + // 8: place
                "\"START_TIME\" INTEGER," + // 9: startTime
                "\"END_TIME\" INTEGER," + // 10: endTime
                "\"DESCRIBE\" TEXT," + // 11: describe
                "\"TEMP_ID\" TEXT," + // 12: tempId
                "\"IS_REVOKE\" TEXT," + // 13: isRevoke
                "\"VISIT_TYPE\" TEXT," + // 14: visitType
                "\"PLAN_DATE\" TEXT," + // 15: planDate
                "\"EXECUTE_DATE\" INTEGER," + // 16: executeDate
                "\"CREATEON\" INTEGER," + // 17: createon
                "\"FINAL_TIME\" INTEGER," + // 18: finalTime
                "\"REMIND_JSON_STR\" TEXT," + // 19: remindJsonStr
                "\"REPEAT_JSON_STR\" TEXT," + // 20: repeatJsonStr
                "\"CREATOR_JSON_STR\" TEXT," + // 21: creatorJsonStr
                "\"PROJECT_JSON_STR\" TEXT," + // 22: projectJsonStr
                "\"EXECUTOR_JSON_STR\" TEXT," + // 23: executorJsonStr
                "\"CUSTOMER_JSON_STR\" TEXT," + // 24: customerJsonStr
                "\"EXTEND_JSON_STR\" TEXT," + // 25: extendJsonStr
                "\"EXTCOL1\" TEXT," + // 26: extcol1
                "\"EXTCOL2\" TEXT," + // 27: extcol2
                "\"EXTCOL3\" TEXT," + // 28: extcol3
                "\"EXTCOL4\" TEXT," + // 29: extcol4
                "\"EXTCOL5\" TEXT," + // 30: extcol5
                "\"IS_LOCATION\" TEXT);"); // 31: isLocation
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RepeatableSchedule entity) {
        // The statement is reused for each entity, so bindings are cleared first; a slot skipped
        // below because its field is null then binds as SQL NULL instead of the last entity's
        // value.
        stmt.clearBindings();

        // SCHEDULE_ID is NOT NULL, so a null scheduleId leaves slot 1 as NULL and SQLite rejects
        // the insert; the id must be set before saving.
        String scheduleId = entity.getScheduleId();
        if (scheduleId != null) {
            stmt.bindString(1, scheduleId);
        }

        String exeScheduleId = entity.getExeScheduleId();
        if (exeScheduleId != null) {
            stmt.bindString(2, exeScheduleId);
        }

        String entCode = entity.getEntCode();
        if (entCode != null) {
            stmt.bindString(3, entCode);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }

        // The flag strings are bound as given, so whatever text the entity holds is what a later
        // query compares against.
        String isAllday = entity.getIsAllday();
        if (isAllday != null) {
            stmt.bindString(6, isAllday);
        }

        String isEach = entity.getIsEach();
        if (isEach != null) {
            stmt.bindString(7, isEach);
        }

        String isRepeat = entity.getIsRepeat();
        if (isRepeat != null) {
            stmt.bindString(8, isRepeat);
        }

        String place = entity.getPlace();
        if (place != null) {
            stmt.bindString(9, place);
        }

        // A Long is unboxed into the long slot; for example a startTime of 1000 is bound as 1000
        // in slot 10, while a null startTime leaves the slot NULL.
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(10, startTime);
        }

        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(11, endTime);
        }

        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(12, describe);
        }

        String tempId = entity.getTempId();
        if (tempId != null) {
            stmt.bindString(13, tempId);
        }

        String isRevoke = entity.getIsRevoke();
        if (isRevoke != null) {
            stmt.bindString(14, isRevoke);
        }

        String visitType = entity.getVisitType();
        if (visitType != null) {
            stmt.bindString(15, visitType);
        }

        String planDate = entity.getPlanDate();
        if (planDate != null) {
            stmt.bindString(16, planDate);
        }

        // Slot 17 holds a long, unlike planDate in slot 16, which is bound as text.
        Long executeDate = entity.getExecuteDate();
        if (executeDate != null) {
            stmt.bindLong(17, executeDate);
        }

        Long createon = entity.getCreateon();
        if (createon != null) {
            stmt.bindLong(18, createon);
        }

        Long finalTime = entity.getFinalTime();
        if (finalTime != null) {
            stmt.bindLong(19, finalTime);
        }

        // Slots 20 to 26 take the JSON payload strings word for word.
        String remindJsonStr = entity.getRemindJsonStr();
        if (remindJsonStr != null) {
            stmt.bindString(20, remindJsonStr);
        }

        String repeatJsonStr = entity.getRepeatJsonStr();
        if (repeatJsonStr != null) {
            stmt.bindString(21, repeatJsonStr);
        }

        String creatorJsonStr = entity.getCreatorJsonStr();
        if (creatorJsonStr != null) {
            stmt.bindString(22, creatorJsonStr);
        }

        String projectJsonStr = entity.getProjectJsonStr();
        if (projectJsonStr != null) {
            stmt.bindString(23, projectJsonStr);
        }

        String executorJsonStr = entity.getExecutorJsonStr();
        if (executorJsonStr != null) {
            stmt.bindString(24, executorJsonStr);
        }

        String customerJsonStr = entity.getCustomerJsonStr();
        if (customerJsonStr != null) {
            stmt.bindString(25, customerJsonStr);
        }

        String extendJsonStr = entity.getExtendJsonStr();
        if (extendJsonStr != null) {
            stmt.bindString(26, extendJsonStr);
        }

        String extcol1 = entity.getExtcol1();
        if (extcol1 != null) {
            stmt.bindString(27, extcol1);
        }

        String extcol2 = entity.getExtcol2();
        if (extcol2 != null) {
            stmt.bindString(28, extcol2);
        }

        String extcol3 = entity.getExtcol3();
        if (extcol3 != null) {
            stmt.bindString(29, extcol3);
        }

        String extcol4 = entity.getExtcol4();
        if (extcol4 != null) {
            stmt.bindString(30, extcol4);
        }

        String extcol5 = entity.getExtcol5();
        if (extcol5 != null) {
            stmt.bindString(31, extcol5);
        }

        // Slot 32, the last, matches ordinal 31; binding more slots than the table has columns
        // would fail.
        String isLocation = entity.getIsLocation();
        if (isLocation != null) {
            stmt.bindString(32, isLocation);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0 and returns null for a NULL cell.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public RepeatableSchedule readEntity(Cursor cursor, int offset) {
        RepeatableSchedule entity = new RepeatableSchedule();
        // Creates an empty entity and fills it through the overload below, so the column mapping
        // lives in one method.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RepeatableSchedule entity, int offset) {
        // Every field reads column offset + ordinal; with offset 3, for example, scheduleId comes
        // from cursor column 3 and isLocation from column 34, and a NULL cell gives a null field.
        entity.setScheduleId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExeScheduleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEntCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsAllday(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsEach(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsRepeat(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPlace(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // getLong is only called when the cell is not NULL, so a missing time stays null instead
        // of becoming 0.
        entity.setStartTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setEndTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setDescribe(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTempId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsRevoke(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVisitType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPlanDate(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setExecuteDate(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setCreateon(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setFinalTime(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setRemindJsonStr(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setRepeatJsonStr(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCreatorJsonStr(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setProjectJsonStr(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setExecutorJsonStr(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCustomerJsonStr(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setExtendJsonStr(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setExtcol1(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setExtcol2(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setExtcol3(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setExtcol4(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setExtcol5(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setIsLocation(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
    }

    @Override
    protected String updateKeyAfterInsert(RepeatableSchedule entity, long rowId) {
        // The key is the caller's text id, so rowId is ignored and the entity is not changed.
        return entity.getScheduleId();
    }

    @Override
    public String getKey(RepeatableSchedule entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getScheduleId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated in place.
        return true;
    }

}
