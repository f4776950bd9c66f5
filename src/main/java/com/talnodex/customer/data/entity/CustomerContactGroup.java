package com.talnodex.customer.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The contacts of one customer, grouped for the contact pickers.
 */
public class CustomerContactGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private String groupName;
    private String groupIndex;
    private List<ContactEntity> contacts;

    public CustomerContactGroup() {
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(String groupIndex) {
        this.groupIndex = groupIndex;
    }

    public List<ContactEntity> getContacts() {
        return contacts;
    }

    public void setContacts(List<ContactEntity> contacts) {
        this.contacts = contacts;
    }

}
