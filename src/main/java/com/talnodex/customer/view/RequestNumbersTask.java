/*
 * Executor task that loads the per-city customer counts through the numbers requester, filtered by
 * the requester's current customer status.
 */
package com.talnodex.customer.view;

class RequestNumbersTask implements Runnable {

    final CityCustomerRequester requester;

    RequestNumbersTask(CityCustomerRequester requester) {
        this.requester = requester;
    }

    @Override
    public void run() {
        requester.numberRequester.loadCityCustomerNumbers(requester.context, requester.customerStatus);
    }
}
