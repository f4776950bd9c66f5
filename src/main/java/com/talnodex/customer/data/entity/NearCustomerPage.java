package com.talnodex.customer.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the customers near a position.
 */
public class NearCustomerPage implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Customer> customers;

    public NearCustomerPage() {
    }

    public List<Customer> getCustomers() {
        return customers;
    }

    public void setCustomers(List<Customer> customers) {
        this.customers = customers;
    }

}
