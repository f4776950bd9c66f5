package com.talnodex.dao;

import java.io.Serializable;

/**
 * A link between an employee and a customer they follow (a v30_ref_customer_employee row).
 */
public class RefEmplCustomer implements Serializable {

    private static final long serialVersionUID = 1L;

    private String customerCode;
    private String employeeCode;

    public RefEmplCustomer() {
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

}
