package com.talnodex.customernew.entity;

import java.io.Serializable;

/**
 * An employee who follows a customer, as the customer's followers grid shows it. type 2 is a real
 * employee; the add and remove buttons of the grid are entries whose headUrl holds a drawable id.
 */
public class CustomerEmployee implements Serializable {

    private static final long serialVersionUID = 1L;

    private String empCode;
    private String name;
    private String loginId;
    private String headUrl;
    private int type;

    public CustomerEmployee() {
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

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
