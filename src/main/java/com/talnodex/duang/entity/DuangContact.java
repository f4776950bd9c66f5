/*
 * Holds a contact's uid and name; only the uid has a getter.
 */
package com.talnodex.duang.entity;

/**
 * Duang联系人
 */
public class DuangContact {
    private String uid;
    private String name;


    public String getUid() {
        return uid;
    }

}
