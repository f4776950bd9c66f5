package com.talnodex.db.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity ScheduleTemplate.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class ScheduleDraftDao$Properties {
    /**
     * Positions here must match the CREATE TABLE column order; only id is flagged as the primary
     * key.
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
    /**
     * isLocation is a String, stored as TEXT, not a numeric flag, so queries must compare it
     * against text.
     */
    public final static Property isLocation = new Property(10, String.class, "isLocation", false, "IS_LOCATION");
    public final static Property extension1 = new Property(11, String.class, "extension1", false, "EXTENSION1");
    public final static Property extension2 = new Property(12, String.class, "extension2", false, "EXTENSION2");
    /**
     * templateDetailId is the only Long besides id, matching the INTEGER column and getLong read.
     */
    public final static Property templateDetailId = new Property(13, Long.class, "templateDetailId", false, "TEMPLATE_DETAIL_ID");
}
