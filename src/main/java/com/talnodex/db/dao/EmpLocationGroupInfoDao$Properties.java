package com.talnodex.db.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity AttendanceRule.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class EmpLocationGroupInfoDao$Properties {
    /**
     * Only id is marked as the primary key, matching the ID column.
     */
    public final static Property id = new Property(0, String.class, "id", true, "ID");
    public final static Property name = new Property(1, String.class, "name", false, "NAME");
    public final static Property isActive = new Property(2, String.class, "isActive", false, "IS_ACTIVE");
    public final static Property autoVisit = new Property(3, String.class, "autoVisit", false, "AUTO_VISIT");
    /**
     * Declared as String because the column holds the JSON text, so queries on it compare against
     * serialized text, not list items.
     */
    public final static Property members = new Property(4, String.class, "members", false, "MEMBERS");
    public final static Property useAttendanceTime = new Property(5, String.class, "useAttendanceTime", false, "USE_ATTENDANCE_TIME");
    public final static Property days = new Property(6, String.class, "days", false, "DAYS");
    public final static Property begin = new Property(7, String.class, "begin", false, "BEGIN");
    public final static Property end = new Property(8, String.class, "end", false, "END");
    public final static Property samplingFrequency = new Property(9, String.class, "samplingFrequency", false, "SAMPLING_FREQUENCY");
    public final static Property updateon = new Property(10, String.class, "updateon", false, "UPDATEON");
}
