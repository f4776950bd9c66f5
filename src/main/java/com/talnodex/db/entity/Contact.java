package com.talnodex.db.entity;

import java.io.Serializable;

/**
 * Entity of the customer contact tables (CUSTOMER_CONTACTS and CUSTOMER_CONTACTS_PZ): one contact
 * person of a customer, filled from the server's JSON. actionType follows the sync convention of the
 * other tables ("4" marks a deleted row). contactJson (the contact's details by type) and
 * contactIndex are kept as the server sends them.
 */
public class Contact implements Serializable {

    private String contact_id;
    private String name;
    private String name_py;
    private String phone;
    private String customerCode;
    private String customerName;
    private String card_url;
    private String actionType;
    private String deployColumn;
    private String contactJson;
    private String contactIndex;

    public String getContactId() {
        return contact_id;
    }

    public void setContactId(String contact_id) {
        this.contact_id = contact_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNamePy() {
        return name_py;
    }

    public void setNamePy(String name_py) {
        this.name_py = name_py;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCardUrl() {
        return card_url;
    }

    public void setCardUrl(String card_url) {
        this.card_url = card_url;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getDeployColumn() {
        return deployColumn;
    }

    public void setDeployColumn(String deployColumn) {
        this.deployColumn = deployColumn;
    }

    public String getContactJson() {
        return contactJson;
    }

    public void setContactJson(String contactJson) {
        this.contactJson = contactJson;
    }

    public String getContactIndex() {
        return contactIndex;
    }

    public void setContactIndex(String contactIndex) {
        this.contactIndex = contactIndex;
    }
}
