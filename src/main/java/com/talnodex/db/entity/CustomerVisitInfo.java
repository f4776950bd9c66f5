package com.talnodex.db.entity;

import java.io.Serializable;

/**
 * One open visit of a customer (CustomerDataSource.queryCustomerVisitingInfo); the customer
 * detail screen lists them by visit time (milliseconds, as a string) to pick the one to continue.
 */
public class CustomerVisitInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String visitTime;

    public CustomerVisitInfo() {
    }

    public String getVisitTime() {
        return visitTime;
    }
}
