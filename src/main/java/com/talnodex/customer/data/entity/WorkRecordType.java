package com.talnodex.customer.data.entity;

import java.io.Serializable;

/**
 * A kind of work record (visit, task, meeting...) to filter a customer's work records by: its type
 * code and its display name.
 */
public class WorkRecordType implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;

    public WorkRecordType() {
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
