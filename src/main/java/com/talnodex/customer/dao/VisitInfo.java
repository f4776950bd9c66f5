package com.talnodex.customer.dao;

import java.io.Serializable;

/**
 * A visit to a customer as the customer's visit list shows it: the visitor's code and name, the
 * service time (epoch milliseconds as text, used to sort) and the visit time text.
 */
public class VisitInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    private String serviceTime;
    private String time;

    public VisitInfo() {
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

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
