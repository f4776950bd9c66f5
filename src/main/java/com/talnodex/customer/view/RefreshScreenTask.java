/*
 * Posted to the handler after a city's customers load; calls refreshCurrentScreen so the next
 * visible city still missing data gets requested.
 */
package com.talnodex.customer.view;

class RefreshScreenTask implements Runnable {
    final CityCustomerRequester requester;

    RefreshScreenTask(CityCustomerRequester requester) {
        this.requester = requester;
    }

    @Override
    public void run() {
        requester.refreshCurrentScreen();
    }
}
