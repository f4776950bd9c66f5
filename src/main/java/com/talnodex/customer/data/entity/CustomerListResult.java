package com.talnodex.customer.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the fuzzy customer search: the customers found and the total number of matches.
 */
public class CustomerListResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<CustomerItem> list;
    private int total;

    public CustomerListResult() {
    }

    public List<CustomerItem> getList() {
        return list;
    }

    public void setList(List<CustomerItem> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
