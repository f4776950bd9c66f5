package com.talnodex.db.entity;

/**
 * Entity of table EMP_DETAIL_INFO: extra details of an employee (by uid).
 */
public class EmpDetailInfo {

    private String uid;
    private String dateOfBirth;
    private String customerCode;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }
}
