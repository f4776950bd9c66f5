package com.talnodex.customer.data.entity;

import java.io.Serializable;

/**
 * The server's answer to moving a customer's location (CustomerDataSource.updateCustomerPoi);
 * the caller only waits for it to arrive.
 */
public class CustomerPoi implements Serializable {

    private static final long serialVersionUID = 1L;

    public CustomerPoi() {
    }
}
