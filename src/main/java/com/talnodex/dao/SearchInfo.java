package com.talnodex.dao;

import java.io.Serializable;

/**
 * A code and name pair found by a customer search.
 */
public class SearchInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;

    public SearchInfo() {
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
