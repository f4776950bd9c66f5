package com.talnodex.db.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity ScheduleExecutionRecord.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class ExecSubScheduleEntityDao$Properties {
    /**
     * The first argument is the column position and must match the createTable order, the
     * readEntity offsets and bind index minus one. The last argument must match the quoted column
     * name exactly, or queries built from these properties hit a missing column.
     */
    public final static Property scheduleId = new Property(0, String.class, "scheduleId", false, "SCHEDULE_ID");
    public final static Property exeScheduleId = new Property(1, String.class, "exeScheduleId", false, "EXE_SCHEDULE_ID");
    /**
     * This is the only property with the key flag set to true. Ordinal 2 matches the offset + 2
     * that readKey reads.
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
     * Long.class matches the INTEGER column and the getLong / bindLong pair used for the time
     * fields.
     */
    public final static Property startTime = new Property(10, Long.class, "startTime", false, "START_TIME");
    public final static Property endTime = new Property(11, Long.class, "endTime", false, "END_TIME");
    public final static Property describe = new Property(12, String.class, "describe", false, "DESCRIBE");
    public final static Property tempId = new Property(13, String.class, "tempId", false, "TEMP_ID");
    public final static Property isRevoke = new Property(14, String.class, "isRevoke", false, "IS_REVOKE");
    public final static Property visitType = new Property(15, String.class, "visitType", false, "VISIT_TYPE");
    public final static Property planDate = new Property(16, String.class, "planDate", false, "PLAN_DATE");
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
     * The highest ordinal is 32, so the table has 33 columns and bindValues uses indexes 1 through
     * 33.
     */
    public final static Property isLocation = new Property(32, String.class, "isLocation", false, "IS_LOCATION");
}
