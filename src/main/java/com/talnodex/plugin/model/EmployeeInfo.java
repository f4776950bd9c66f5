/*
 * Carries an employee's code, name, isEmployee flag, employee count, position, role, head image
 * and active value as strings, exposed through setters only.
 */
package com.talnodex.plugin.model;

public class EmployeeInfo {


    /**
     * Every field is a String, including empCount and active, so any numeric or boolean meaning is
     * left to whatever reads them.
     */
    private String code;

    private String name;

    private String isEmployee;
    /**
     * 员工数
     */
    private String empCount;
    /**
     * 岗位
     */
    private String position;

    /**
     * 用户角色名
     */
    private String role;

    /**
     * 用户头像
     */
    private String headImg;

    private String active;

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsEmployee(String isEmployee) {
        this.isEmployee = isEmployee;
    }

    public void setEmpCount(String empCount) {
        this.empCount = empCount;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setActive(String active) {
        this.active = active;
    }
}
