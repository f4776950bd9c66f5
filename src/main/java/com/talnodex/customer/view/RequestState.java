/*
 * State of a CityCustomerRequest; the code here only compares it against REQUESTING.
 */
package com.talnodex.customer.view;

enum RequestState {
    INIT,
    REQUESTING,
    REQUEST_SUCCESS,
    REQUEST_FAIL,
    REQUEST_CANCELED;
}
