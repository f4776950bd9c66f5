package com.talnodex.customernew.entity;

import com.talnodex.base.SortableItem;
import java.io.Serializable;

/**
 * An entry of an A-Z indexed list (an area or a city of the customer area pickers), with the sort
 * letter its first pinyin letter gives. Its text on a wheel is its name.
 */
public class IndexedCustomer implements SortableItem, Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    private String sortLetter;
    private char firstChar;

    public IndexedCustomer() {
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

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    public char getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(char firstChar) {
        this.firstChar = firstChar;
    }

    @Override
    public String toString() {
        return name;
    }

}
