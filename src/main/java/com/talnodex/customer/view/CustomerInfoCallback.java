/*
 * Receives loaded customer data: either one city's customer list with its city id, or the per-city
 * counts for the national view.
 */
package com.talnodex.customer.view;

import com.talnodex.customer.dao.BriefCustomerInfo;
import com.talnodex.customer.dao.CityCustomeNumber;

import java.util.List;

interface CustomerInfoCallback {

    void onCustomerInfoLoaded(String cityId, List<BriefCustomerInfo> result);

    void onCustomerNumbersLoaded(List<CityCustomeNumber> result);
}
