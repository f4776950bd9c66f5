package com.talnodex.customer.data.entity;

import java.io.Serializable;

/**
 * One customer found by the paged fuzzy customer search (code and name).
 */
public class CustomerItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;

    public CustomerItem() {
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
