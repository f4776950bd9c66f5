/*
 * Links one schedule, by scheduleId, to a customer code and its display name, as a
 * Java-serializable holder with no logic. It declares no serialVersionUID, so the computed one
 * changes when fields change.
 */
package com.talnodex.db.entity;

import java.io.Serializable;

public class ScheduleCustomer  implements Serializable {
    private String id;
    private String scheduleId;
    private String custCode;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public String getCustCode() {
        return custCode;
    }

    public void setCustCode(String custCode) {
        this.custCode = custCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }
}
