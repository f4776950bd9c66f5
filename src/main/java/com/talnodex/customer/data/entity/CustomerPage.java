package com.talnodex.customer.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the customer list: the customers, the pinned ones and the ones picked before (all shown
 * first), and the total number of customers the query matches.
 */
public class CustomerPage implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Customer> customers;
    private List<Customer> topCustomers;
    private List<Customer> selectedCustomers;
    private int totalCount;

    public CustomerPage() {
    }

    public List<Customer> getCustomers() {
        return customers;
    }

    public void setCustomers(List<Customer> customers) {
        this.customers = customers;
    }

    public List<Customer> getTopCustomers() {
        return topCustomers;
    }

    public void setTopCustomers(List<Customer> topCustomers) {
        this.topCustomers = topCustomers;
    }

    public List<Customer> getSelectedCustomers() {
        return selectedCustomers;
    }

    public void setSelectedCustomers(List<Customer> selectedCustomers) {
        this.selectedCustomers = selectedCustomers;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
