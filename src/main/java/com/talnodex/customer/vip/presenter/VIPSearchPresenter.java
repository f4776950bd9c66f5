package com.talnodex.customer.vip.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.customer.vip.model.VIPCustomerModel;
import com.talnodex.customer.vip.model.VIPCustomerModel.VIPCustomer;
import com.talnodex.fromcrm.data.DataProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Data of the VIP search screen: the VIP customers whose name holds the keyword, and the keyword
 * history, kept newest first as one comma separated preference.
 */
public class VIPSearchPresenter implements DataProvider<VIPCustomer> {

    private static final String PREFS = "vip_search";
    private static final String KEY_HISTORY = "history";

    private final VIPCustomerModel model = new VIPCustomerModel();
    private int totalCount;

    private SharedPreferences prefs() {
        return SOSApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public List<String> getHistory() {
        String history = prefs().getString(KEY_HISTORY, "");
        List<String> keys = new ArrayList<>();
        if (!TextUtils.isEmpty(history)) {
            keys.addAll(Arrays.asList(history.split(",")));
        }
        return keys;
    }

    @Override
    public void addHistory(String key) {
        List<String> keys = getHistory();
        keys.remove(key);
        keys.add(0, key);
        prefs().edit().putString(KEY_HISTORY, TextUtils.join(",", keys)).apply();
    }

    @Override
    public void clearHistory() {
        prefs().edit().remove(KEY_HISTORY).apply();
    }

    @Override
    public List<VIPCustomer> query(String key, int page) {
        totalCount = model.countSearch(key);
        return model.search(key, page);
    }

    @Override
    public int getTotalCount() {
        return totalCount;
    }
}
