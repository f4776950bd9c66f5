package com.talnodex.customernew.entity;

import java.io.Serializable;

/**
 * One entry of a customer's change history: who did what (type "1" = created, ...) and when
 * (timestamp in epoch milliseconds as text).
 */
public class CustomerHistoryLog implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String name;
    private String content;
    private String timestamp;

    public CustomerHistoryLog() {
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getTimestamp() {
        return timestamp;
    }

}
