/*
 * Serializable recurrence rule for one schedule. It holds a type, a definition string whose
 * content depends on the event kind, an end time and a custom flag, all stored as text with no
 * parsing here.
 */
package com.talnodex.db.entity;

import java.io.Serializable;

/**
 * 日程规则表
 */
public class ScheduleRule  implements Serializable {
    private String scheduleId;
    private String type;
    private String definition;
    /**
     * End time kept as a string exactly as set; nothing here parses or compares it.
     */
    private String endTime;
    private String isCustom;

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDefinition() {
        return definition;
    }

    /**
     * 规则定义
     * 周期事件位：周几
     * 周期事件未：例如20号
     * 其他事件位：空
     * 其他事件未：空   一次性事件
     * @param definition
     */
    public void setDefinition(String definition) {
        this.definition = definition;
    }
    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public String getIsCustom() {
        return isCustom;
    }

    public void setIsCustom(String isCustom) {
        this.isCustom = isCustom;
    }
}
