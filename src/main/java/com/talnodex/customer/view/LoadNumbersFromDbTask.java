/*
 * Loads the per-city counts from the database on the executor thread, then posts 581 to refresh
 * the screen.
 */
package com.talnodex.customer.view;

class LoadNumbersFromDbTask implements Runnable {
    final CityCustomerRequester requester;

    LoadNumbersFromDbTask(CityCustomerRequester requester) {
        this.requester = requester;
    }

    @Override
    public void run() {
        requester.cityCustomerNumbers.loadFromDb();
        requester.handler.sendEmptyMessage(581);
    }
}
