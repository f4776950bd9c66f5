/*
 * Read-only holder for an order's id, code, name and order number, with no constructor or setters
 * that assign them.
 */
package com.talnodex.work.model;

public class OrderEntry {

    private String id;

    private String code;

    private String name;

    private String orderNo;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
