package com.talnodex.db.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity ScheduleExecution.<br/>
 * Can be used for QueryBuilder and for referencing column names.
*/
public class ExecSelfScheduleEntityDao$Properties {
    public final static Property ScheduleId = new Property(0, String.class, "scheduleId", false, "SCHEDULE_ID");
    public final static Property ExeScheduleId = new Property(1, String.class, "exeScheduleId", false, "EXE_SCHEDULE_ID");
    /**
     * The only property flagged as primary key, at ordinal 2, matching the EXE_PRIMARY_ID column.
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
     * Long typed to match the INTEGER column, so query arguments on start and end times should be
     * numbers, not text.
     */
    public final static Property StartTime = new Property(10, Long.class, "startTime", false, "START_TIME");
    public final static Property EndTime = new Property(11, Long.class, "endTime", false, "END_TIME");
    public final static Property Describe = new Property(12, String.class, "describe", false, "DESCRIBE");
    public final static Property TempId = new Property(13, String.class, "tempId", false, "TEMP_ID");
    public final static Property IsRevoke = new Property(14, String.class, "isRevoke", false, "IS_REVOKE");
    public final static Property VisitType = new Property(15, String.class, "visitType", false, "VISIT_TYPE");
    /**
     * Kept as String because PLAN_DATE is a TEXT column, unlike the numeric EXECUTE_DATE below, so
     * comparisons on it are textual.
     */
    public final static Property PlanDate = new Property(16, String.class, "planDate", false, "PLAN_DATE");
    public final static Property ExecuteDate = new Property(17, Long.class, "executeDate", false, "EXECUTE_DATE");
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
    /**
     * Last ordinal 32 gives 33 columns, which must equal the count in createTable and the final
     * bind index 33.
     */
    public final static Property IsLocation = new Property(32, String.class, "isLocation", false, "IS_LOCATION");
}
