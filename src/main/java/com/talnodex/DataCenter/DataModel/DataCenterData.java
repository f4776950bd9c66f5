package com.talnodex.DataCenter.DataModel;

import com.google.gson.Gson;

/**
 * One row of the data center (v40_communication_remind_table): its category (type), its kind
 * (subtype), when it happened (time) and on which day (date), whether it was read and is shown,
 * a short description, the JSON payload and two spare columns.
 */
public class DataCenterData {

    private int type;

    private String subType;

    private long time;

    private long date;

    private int isRead;

    private int isShow;

    private String desc;

    /**
     * The stored JSON payload (the jsondata column). Transient so that a payload is not nested in
     * the next one when the object is serialised again.
     */
    private transient String data;

    private String expand1;

    private String expand2;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Keeps the JSON text as the payload (the same as setData).
     */
    public void putJsonData(String jsonData) {
        this.data = jsonData;
    }

    public String getExpand1() {
        return expand1;
    }

    public void setExpand1(String expand1) {
        this.expand1 = expand1;
    }

    public String getExpand2() {
        return expand2;
    }

    public void setExpand2(String expand2) {
        this.expand2 = expand2;
    }

    /**
     * The object's fields as JSON (Gson).
     */
    public <T> String toJson(T obj) {
        return new Gson().toJson(obj);
    }
}
