package com.talnodex.customernew.entity;

import java.io.Serializable;

/**
 * An employee who follows a customer, as the customer detail from the server lists it.
 */
public class FollowUpEmployee implements Serializable {

    private static final long serialVersionUID = 1L;

    private String employeeCode;

    public FollowUpEmployee() {
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

}
