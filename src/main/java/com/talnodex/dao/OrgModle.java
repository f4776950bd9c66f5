package com.talnodex.dao;

import java.io.Serializable;

/**
 * A department or employee of the local organisation table, by code and name.
 */
public class OrgModle implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;

    public OrgModle() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
