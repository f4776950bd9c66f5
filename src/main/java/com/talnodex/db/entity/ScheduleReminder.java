/*
 * Serializable reminder settings for one schedule, keyed by scheduleId: a type, the isAnswer flag,
 * a remind type and a custom description. All are strings passed through unchanged.
 */
package com.talnodex.db.entity;

import java.io.Serializable;

/**
 * 日程表提醒表
 * 
 */
public class ScheduleReminder  implements Serializable {
    private String scheduleId;
    private String type;
    /**
     * 是否问答日程：是(1)|否(0)
     * (isAnswer=1时，回复模板有效)
     */
    private String isAnswer;
    /**
     * remindType and customDes are stored as given; nothing here checks them against type or
     * isAnswer.
     */
    private String remindType;
    private String customDes;

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public String getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(String isAnswer) {
        this.isAnswer = isAnswer;
    }

    public String getRemindType() {
        return remindType;
    }

    public void setRemindType(String remindType) {
        this.remindType = remindType;
    }

    public String getCustomDes() {
        return customDes;
    }

    public void setCustomDes(String customDes) {
        this.customDes = customDes;
    }
}
