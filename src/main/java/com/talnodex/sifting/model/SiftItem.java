/*
 * One selectable filter option: the query value, the category type it belongs to, a checked flag,
 * and the display name, label and icon. Identity for list lookups rests on type plus value only.
 */
package com.talnodex.sifting.model;

import java.io.Serializable;

public class SiftItem implements Serializable {

    private String name;//名称
    private String value;//选项值，用来查询条件
    private String type;//数据类型,如：cust_levels
    private boolean isCheck;//是否选中
    private int icon;//描述图标显示
    private String label;//描述文字显示

    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public String getValue() {
        return value;
    }


    public void setValue(String value) {
        this.value = value;
    }


    public String getType() {
        return type;
    }


    public void setType(String type) {
        this.type = type;
    }


    public boolean isCheck() {
        return isCheck;
    }


    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares, so items equal by type and value
        // share a hash; name, label, icon and check state play no part.
        return (type.hashCode()+value.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        // Two items of type cust_levels with value "0" are equal even if their names differ, which
        // lets a freshly built option match a stored selection.
        SiftItem item = (SiftItem)obj;
        return (item.getType().equals(type))&&(item.getValue().equals(value));
    }
}
