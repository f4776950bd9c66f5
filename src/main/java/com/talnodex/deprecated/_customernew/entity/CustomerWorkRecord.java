package com.talnodex.deprecated._customernew.entity;

import java.io.Serializable;

/**
 * One row of a customer's work records (CustomerDataSource.queryCustomerWorkRecords): its type
 * ("7" follow-up, "28" photo message, otherwise a visit), the ids that open its detail, and the
 * author's name, time (milliseconds) and content shown for a follow-up.
 */
public class CustomerWorkRecord implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String recordId;
    private String detailId;
    private String name;
    private long time;
    private String content;

    public CustomerWorkRecord() {
    }

    public String getType() {
        return type;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
