/*
 * Carries one approval-form member (employee code, name, device id and department), of which only
 * code and name can be read.
 */
package com.talnodex.userdefined.approve.staff;

/**
 * 审批单成员
 */
public class ApproveStaff {
    // 员工code
    private String empCode;
    // 员工名
    private String name;
    // 设备号
    private String deviceId;
    // 员工所属部门
    private String deptName;

    public String getEmpCode() {
        return empCode;
    }

    public String getName() {
        return name;
    }
}
