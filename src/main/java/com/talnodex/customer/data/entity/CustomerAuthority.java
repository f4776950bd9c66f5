package com.talnodex.customer.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What the user may do with one customer (whether the customer's detail is open to them), as the
 * server answers for one or several customers.
 */
public class CustomerAuthority implements Serializable {

    private static final long serialVersionUID = 1L;

    private String customerCode;
    private boolean allowed;

    public CustomerAuthority() {
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    /**
     * The server's answer for several customers.
     */
    public static class AuthorityListResult implements Serializable {
        private static final long serialVersionUID = 1L;

        private List<CustomerAuthority> authorities;

        public List<CustomerAuthority> getAuthorities() {
            return authorities;
        }
    }

}
