package com.talnodex.customernew.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One option of a filter panel (a customer level, an employee, a work type...). The older and newer
 * filter screens name the same properties differently: filterKey/field are the type, code is the value,
 * checked/selected are the check state and iconRes is the icon.
 */
public class FilterItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String value;
    private String name;
    private String label;
    private boolean check;
    private int icon;

    public FilterItem() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setFilterKey(String type) {
        this.type = type;
    }

    public void setField(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCode() {
        return value;
    }

    public void setCode(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setChecked(boolean check) {
        this.check = check;
    }

    public void setSelected(boolean check) {
        this.check = check;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setIconRes(int icon) {
        this.icon = icon;
    }

    /**
     * Two options are the same when their type and value match, so a chosen option can be found
     * again in a freshly built list.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FilterItem)) {
            return false;
        }
        FilterItem other = (FilterItem) o;
        return TextUtils.equals(type, other.type) && TextUtils.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return (type == null ? 0 : type.hashCode()) * 31 + (value == null ? 0 : value.hashCode());
    }
}
