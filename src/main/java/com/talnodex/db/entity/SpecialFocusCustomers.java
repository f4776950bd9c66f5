package com.talnodex.db.entity;

import com.talnodex.customer.data.entity.Customer;

import java.io.Serializable;
import java.util.List;

/**
 * The customers the user marked for special focus, as the server returns them
 * (CustomerDataSource.syncSpecialFocusCustomers).
 */
public class SpecialFocusCustomers implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<Customer> list;

    public SpecialFocusCustomers() {
    }

    public List<Customer> getList() {
        return list;
    }

    public void setList(List<Customer> list) {
        this.list = list;
    }
}
