/*
 * Maps RepeatableScheduleRecord objects to rows of the PLAN_SUB_SCHEDULE_ENTITY SQLite table for
 * the greenDAO base class, which calls these overrides to create the table, bind values on insert
 * or update, and build records from query cursors. Each of the 32 fields has one fixed position
 * that four places must agree on: its Property ordinal, its place in the CREATE TABLE column list,
 * its bind index in bindValues (ordinal plus one) and its cursor column in readEntity (offset plus
 * ordinal). The key is the caller-assigned text scheduleId, not an SQLite row id, so the key
 * methods read it from the record or from the first column.
 */
package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.RepeatableScheduleRecord;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

/** 
 * DAO for table "PLAN_SUB_SCHEDULE_ENTITY".
*/
public class PlanSubScheduleEntityDao extends AbstractDao<RepeatableScheduleRecord, String> {

    /**
     * Same name as the literal written into the CREATE TABLE statement in createTable; the two
     * must change together.
     */
    public static final String TABLENAME = "PLAN_SUB_SCHEDULE_ENTITY";

    /**
     * Properties of entity RepeatableScheduleRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * Each Property takes its ordinal, Java type, property name, a primary-key flag and the
         * column name; only scheduleId has the flag set, and the ordinals run 0 to 31 in the same
         * order as the table's columns.
         */
        public static final Property scheduleId = new Property(0, String.class, "scheduleId", true, "SCHEDULE_ID");
        public static final Property exeScheduleId = new Property(1, String.class, "exeScheduleId", false, "EXE_SCHEDULE_ID");
        public static final Property entCode = new Property(2, String.class, "entCode", false, "ENT_CODE");
        public static final Property type = new Property(3, String.class, "type", false, "TYPE");
        public static final Property name = new Property(4, String.class, "name", false, "NAME");
        public static final Property isAllday = new Property(5, String.class, "isAllday", false, "IS_ALLDAY");
        public static final Property isEach = new Property(6, String.class, "isEach", false, "IS_EACH");
        public static final Property isRepeat = new Property(7, String.class, "isRepeat", false, "IS_REPEAT");
        public static final Property place = new Property(8, String.class, "place", false, "PLACE");
        /**
         * Fields typed Long are stored in INTEGER columns and read back with getLong; every other
         * field is TEXT, including isAllday, isRepeat and the other is-prefixed fields.
         */
        public static final Property startTime = new Property(9, Long.class, "startTime", false, "START_TIME");
        public static final Property endTime = new Property(10, Long.class, "endTime", false, "END_TIME");
        public static final Property describe = new Property(11, String.class, "describe", false, "DESCRIBE");
        public static final Property tempId = new Property(12, String.class, "tempId", false, "TEMP_ID");
        public static final Property isRevoke = new Property(13, String.class, "isRevoke", false, "IS_REVOKE");
        public static final Property visitType = new Property(14, String.class, "visitType", false, "VISIT_TYPE");
        public static final Property planDate = new Property(15, String.class, "planDate", false, "PLAN_DATE");
        public static final Property executeDate = new Property(16, Long.class, "executeDate", false, "EXECUTE_DATE");
        public static final Property createon = new Property(17, Long.class, "createon", false, "CREATEON");
        public static final Property finalTime = new Property(18, Long.class, "finalTime", false, "FINAL_TIME");
        /**
         * The JSON-suffixed fields are stored as plain TEXT; this DAO neither parses nor checks
         * their contents.
         */
        public static final Property remindJsonStr = new Property(19, String.class, "remindJsonStr", false, "REMIND_JSON_STR");
        public static final Property repeatJsonStr = new Property(20, String.class, "repeatJsonStr", false, "REPEAT_JSON_STR");
        public static final Property creatorJsonStr = new Property(21, String.class, "creatorJsonStr", false, "CREATOR_JSON_STR");
        public static final Property projectJsonStr = new Property(22, String.class, "projectJsonStr", false, "PROJECT_JSON_STR");
        public static final Property executorJsonStr = new Property(23, String.class, "executorJsonStr", false, "EXECUTOR_JSON_STR");
        public static final Property customerJsonStr = new Property(24, String.class, "customerJsonStr", false, "CUSTOMER_JSON_STR");
        public static final Property extendJsonStr = new Property(25, String.class, "extendJsonStr", false, "EXTEND_JSON_STR");
        /**
         * The five extcol columns are ordinary nullable text columns at ordinals 26 to 30, handled
         * exactly like the named fields.
         */
        public static final Property extcol1 = new Property(26, String.class, "extcol1", false, "EXTCOL1");
        public static final Property extcol2 = new Property(27, String.class, "extcol2", false, "EXTCOL2");
        public static final Property extcol3 = new Property(28, String.class, "extcol3", false, "EXTCOL3");
        public static final Property extcol4 = new Property(29, String.class, "extcol4", false, "EXTCOL4");
        public static final Property extcol5 = new Property(30, String.class, "extcol5", false, "EXTCOL5");
        public static final Property isLocation = new Property(31, String.class, "isLocation", false, "IS_LOCATION");
    }

    /**
     * Hands the configuration and session to AbstractDao unchanged; this class keeps no state of
     * its own.
     */
    public PlanSubScheduleEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false, SQLite raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order below must match the Property ordinals, because bindValues and
        // readEntity address columns by position, not by name; SCHEDULE_ID is NOT NULL, so a row
        // can't be stored without a scheduleId.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN_SUB_SCHEDULE_ENTITY\" (" + //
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

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RepeatableScheduleRecord entity) {
        // The statement is reused across rows, so old values are cleared first; a field that is
        // null on this record is then simply not bound and goes in as SQL NULL instead of keeping
        // the previous row's value.
        stmt.clearBindings();
 
        // Bind indexes are one-based, so each is the Property ordinal plus one. A null scheduleId
        // is left unbound here, and the insert then fails on the NOT NULL primary key.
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
 
        // The Long wrapper is checked before bindLong because unboxing a null would throw a
        // NullPointerException; startTime, ordinal 9, is bound at index 10.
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
 
        // executeDate, createon and finalTime follow the same null check at indexes 17 to 19,
        // matching ordinals 16 to 18.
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
 
        // Last field, ordinal 31, bound at index 32; a new column must be added after it here, in
        // Properties, in createTable and in readEntity at the same position.
        String isLocation = entity.getIsLocation();
        if (isLocation != null) {
            stmt.bindString(32, isLocation);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the text in the first of this record's columns; offset is where those columns
        // start in the cursor row, and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RepeatableScheduleRecord readEntity(Cursor cursor, int offset) {
        // Builds an empty record and fills it through the three-argument overload, so the column
        // mapping lives in one place.
        RepeatableScheduleRecord entity = new RepeatableScheduleRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RepeatableScheduleRecord entity, int offset) {
        // Reads every column at offset plus ordinal, turning SQL NULL into a null field; with
        // offset 0, startTime comes from column 9, and with offset 5 from column 14. The same
        // method refreshes an existing instance, overwriting all 32 fields.
        entity.setScheduleId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExeScheduleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEntCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsAllday(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsEach(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsRepeat(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPlace(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // getLong cannot return null, so the isNull check keeps a missing time as null rather than
        // turning it into a number.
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
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(RepeatableScheduleRecord entity, long rowId) {
        // The key is the caller-supplied scheduleId, so the SQLite row id from the insert is
        // ignored and the record's own value is returned.
        return entity.getScheduleId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(RepeatableScheduleRecord entity) {
        // A null record gives a null key instead of throwing.
        if(entity != null) {
            return entity.getScheduleId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True marks these records as changeable in place, matching the setter-based readEntity
        // overload that overwrites an existing instance.
        return true;
    }
    
}
