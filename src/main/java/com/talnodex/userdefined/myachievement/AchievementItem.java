/*
 * Plain data holder for one achievement cell, filled through its setters and read by the grid
 * adapters and the item click listener.
 */
package com.talnodex.userdefined.myachievement;

public class AchievementItem {
    /**
     * The adapters use -1 for the invisible padding cell, and compare this with
     * activity.moduleIds[3] to move the unit in front of the value.
     */
    private int type;//模块类型

    private String label;//标签

    /**
     * Shown after the value, or before it for the moduleIds[3] type.
     */
    private String unit;//单位

    private String extra;

    /**
     * In AchievementAdapter the title is the first line of a cell and the label the second;
     * PerformanceAdapter shows only the title.
     */
    private String title;//标题

    private String remark;//备注

    private String description;//模块描述

    private String hint;//温馨提示

    private String note;//备注

    private String detail;//详情

    private String icon;//图标

    /**
     * Displayed through String.valueOf, so 120 appears as "120" with no decimals.
     */
    private int value;

    private double score;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
