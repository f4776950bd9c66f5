/*
 * Schedule reminder with no fields of its own; only its subtype is set.
 */
package com.talnodex.DataCenter.DataModel;

/**
 * 日程发件箱提醒数据
 */
public class ScheduleRemindData extends RemindData {

    public static final String type = "ScheduleRemindData";

    public ScheduleRemindData() {
        super.setSubType(ScheduleRemindData.type);
    }

}
