package com.talnodex.customer.data.entity;

import java.io.Serializable;

/**
 * One employee who follows a customer, by employee code.
 */
public class FollowEmployeeItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String empCode;

    public FollowEmployeeItem() {
    }

    public String getEmpCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

}
