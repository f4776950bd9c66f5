package com.talnodex.customernew.entity;

import java.io.Serializable;

/**
 * One work record of a customer (visit "14", task "15", meeting "16", training "17", follow-up "7",
 * photo report "28") as the customer's work-record list shows it.
 */
public class CustomerSchedule implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String title;
    private String subTitle;
    private String content;
    private long time;
    private String detailId;
    private String exeScheduleId;

    public CustomerSchedule() {
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getExeScheduleId() {
        return exeScheduleId;
    }

}
