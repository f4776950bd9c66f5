/*
 * Executor task that asks the city info requester to load one city's customers, using the
 * requester's context and its current customer status filter.
 */
package com.talnodex.customer.view;

class RequestCityInfoTask implements Runnable {

    final CityCustomerRequester requester;
    final String cityId;

    RequestCityInfoTask(CityCustomerRequester requester, String cityId) {
        this.requester = requester;
        this.cityId = cityId;
    }

    @Override
    public void run() {
        requester.cityInfoRequester.loadCityCustomers(requester.context, cityId, requester.customerStatus);
    }
}
