/*
 * Serializable record of one employee attached to a schedule, keyed by scheduleId and empCode. It
 * also holds that member's acceptance code, processing code, department and delete flag, all as
 * strings. The accessors do no checks, so callers compare the codes as text.
 */
package com.talnodex.db.entity;

import java.io.Serializable;

/**
 * 日程与员工关联的实体
 * 
 */
public class ScheduleMember  implements Serializable {
    /**
     * Row id of this link record; only a setter is provided.
     */
    private String id;
    private String scheduleId;
    private String empCode;
    private String name;
    /**
     * 日程接收状态：未处理(0)、未接收(-1)、已接受(1)、已退回(-2)
     */
    private String isRefuse;
    /**
     * 日程处理状态：是否已处理，通过页面更新(0)
     * 是否已生成明细,通过Schedule2明细接口更新(1)
     */
    private String status;
    /**
     * 部门编码
     */
    private String deptCode;
    /**
     * 删除标记：已删除(1)
     */
    private String delFlag;

    public void setId(String id) {
        this.id = id;
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsRefuse() {
        return isRefuse;
    }

    public void setIsRefuse(String isRefuse) {
        this.isRefuse = isRefuse;
    }
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }
}
