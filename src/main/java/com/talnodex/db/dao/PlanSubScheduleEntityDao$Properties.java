package com.talnodex.db.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity RepeatableScheduleRecord.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class PlanSubScheduleEntityDao$Properties {

    /**
     * The first argument is the column ordinal and must match the CREATE TABLE order and
     * readEntity offsets; true marks SCHEDULE_ID as the primary key.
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
     * Long-typed properties correspond to the INTEGER columns read with getLong; the rest are
     * TEXT.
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
    public static final Property remindJsonStr = new Property(19, String.class, "remindJsonStr", false, "REMIND_JSON_STR");
    public static final Property repeatJsonStr = new Property(20, String.class, "repeatJsonStr", false, "REPEAT_JSON_STR");
    public static final Property creatorJsonStr = new Property(21, String.class, "creatorJsonStr", false, "CREATOR_JSON_STR");
    public static final Property projectJsonStr = new Property(22, String.class, "projectJsonStr", false, "PROJECT_JSON_STR");
    public static final Property executorJsonStr = new Property(23, String.class, "executorJsonStr", false, "EXECUTOR_JSON_STR");
    public static final Property customerJsonStr = new Property(24, String.class, "customerJsonStr", false, "CUSTOMER_JSON_STR");
    public static final Property extendJsonStr = new Property(25, String.class, "extendJsonStr", false, "EXTEND_JSON_STR");
    /**
     * EXTCOL1 to EXTCOL5 are plain TEXT columns at ordinals 26 to 30 and get no special handling
     * in the DAO.
     */
    public static final Property extcol1 = new Property(26, String.class, "extcol1", false, "EXTCOL1");
    public static final Property extcol2 = new Property(27, String.class, "extcol2", false, "EXTCOL2");
    public static final Property extcol3 = new Property(28, String.class, "extcol3", false, "EXTCOL3");
    public static final Property extcol4 = new Property(29, String.class, "extcol4", false, "EXTCOL4");
    public static final Property extcol5 = new Property(30, String.class, "extcol5", false, "EXTCOL5");
    /**
     * Ordinal 31 is the last column; a new property must take the next ordinal and a matching
     * column appended to the table.
     */
    public static final Property isLocation = new Property(31, String.class, "isLocation", false, "IS_LOCATION");
}
