package com.talnodex.customer.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The customers the user viewed last.
 */
public class LatestView implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Customer> customers;

    public LatestView() {
    }

    public List<Customer> getCustomers() {
        return customers;
    }

    public void setCustomers(List<Customer> customers) {
        this.customers = customers;
    }

}
