package com.talnodex.db.entity;

import android.text.TextUtils;

import com.talnodex.base.SortableItem;
import com.talnodex.util.PinyinHelper;

import java.io.Serializable;

/**
 * Entity of the customer contact tables (CUSTOMER_CONTACTS and CUSTOMER_CONTACTS_PZ): one contact
 * person of a customer, filled from the server's JSON. actionType follows the sync convention of the
 * other tables ("4" marks a deleted row). contactJson (the contact's details by type) and
 * contactIndex are kept as the server sends them.
 */
public class Contact implements Serializable, SortableItem {

    /** The types of contactJson in the order their rows are shown, as the edit screen lists them. */
    public static final String[] TYPE_ORDER = {"phone", "mail", "dep", "addr", "website", "birthday", "social"};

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

    /** Letter the contact is listed under, worked out from the name on first use; not stored. */
    private transient String sortLetter;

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

    /**
     * The upper-case first letter of the name's pinyin (name_py, or the name converted), or "#"
     * when the name is empty or does not start with a letter.
     */
    @Override
    public String getSortLetter() {
        if (TextUtils.isEmpty(sortLetter)) {
            String py = TextUtils.isEmpty(name_py) && !TextUtils.isEmpty(name)
                    ? PinyinHelper.getInstance().toPinyin(name) : name_py;
            String letter = TextUtils.isEmpty(py) ? "#" : py.substring(0, 1).toUpperCase();
            sortLetter = letter.matches("[A-Z]") ? letter : "#";
        }
        return sortLetter;
    }

    @Override
    public char getFirstChar() {
        return getSortLetter().charAt(0);
    }
}
