package com.talnodex.customer.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The employees who follow a customer, as the server lists them.
 */
public class FollowEmployee implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<FollowEmployeeItem> items;

    public FollowEmployee() {
    }

    public List<FollowEmployeeItem> getItems() {
        return items;
    }

    public void setItems(List<FollowEmployeeItem> items) {
        this.items = items;
    }

}
