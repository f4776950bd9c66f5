/*
 * Runs on the requester's executor. It loads from the database each listed city that still needs
 * loading and skips the rest, then posts 581 so the UI redraws its icons and requests any missing
 * server data.
 */
package com.talnodex.customer.view;

import java.util.List;

class LoadCityFromDbTask implements Runnable {
    final CityCustomerRequester requester;
    final List cityIdList;

    LoadCityFromDbTask(CityCustomerRequester requester, List cityIdList) {
        this.requester = requester;
        this.cityIdList = cityIdList;
    }

    @Override
    public void run() {
        for (String cityId : (List<String>) cityIdList) {
            if (requester.cityCustomerInfos.needLoadFromDb(cityId)) {
                requester.cityCustomerInfos.loadFromDb(cityId);
            }
        }
        requester.handler.sendEmptyMessage(581);
    }
}
