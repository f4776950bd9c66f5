/*
 * One key/value row of a card's form list. Both parts start as empty strings, so a row missing
 * either JSON key shows as blank.
 */
package com.talnodex.im.model.message;

public class CardFormItem {
    private String key;
    private String value;

    public CardFormItem() {
        key = "";
        value = "";
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
