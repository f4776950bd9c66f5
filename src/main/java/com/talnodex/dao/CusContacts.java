package com.talnodex.dao;

import java.io.Serializable;

/**
 * A customer contact of the old local contacts table: id, code, name and telephone.
 */
public class CusContacts implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String code;
    private String contactsName;
    private String contactsTel;

    public CusContacts() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getContactsTel() {
        return contactsTel;
    }

    public void setContactsTel(String contactsTel) {
        this.contactsTel = contactsTel;
    }

}
