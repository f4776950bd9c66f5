/*
 * Serializable holder for an employee code, a name and a status string, with no logic. It declares
 * no serialVersionUID, so Java computes one from the class shape.
 */
package com.talnodex.db.entity;

import java.io.Serializable;

/**
 *
 * 员工的在职状态，仅提供是否在职功能
 * 
 */
public class EmployeeStatus implements Serializable{
    private String empCode;
    private String name;
    private String status;

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
