package com.talnodex.deprecated._customer.net.entity;

/**
 * Data of the server's answer to creating a customer (CustomerRemoteDataSource.createCustomer),
 * handed on to the caller's CustomerCreateCallback.onSuccess.
 */
public class CustomerCreateResult {
}
