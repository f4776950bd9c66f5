/*
 * Gson TypeToken subclass that captures List<CustomerHistoryLog>, so the loader can parse a
 * customer's history JSON into a typed list.
 */
package com.talnodex.customernew.customer;

import com.google.gson.reflect.TypeToken;
import com.talnodex.customernew.entity.CustomerHistoryLog;

import java.util.List;

class HistoryListType extends TypeToken<List<CustomerHistoryLog>> {


    final CustomerListLoader presenter;

    HistoryListType(CustomerListLoader presenter) {
        this.presenter = presenter;
    }
}
