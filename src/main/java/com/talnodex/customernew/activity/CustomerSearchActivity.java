/*
 * Customer search screen built on AbstractSearchActivity. loadSearchResults merges two
 * CustomerSearchManager lookups into one list under the customer key: customer matches and matches
 * tagged with the follow-up-person label. showSearchResults then hands that list to the list
 * adapter. Search history is read from one comma-separated preference string and cleared by
 * storing an empty string. startSearch is the launch entry point.
 */
package com.talnodex.customernew.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.talnodex.StringResources;
import com.talnodex.activity.AbstractSearchActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.adapter.BaseListAdapter;
import com.talnodex.customernew.customer.CustomerSearchManager;
import com.talnodex.dao.SearchInfo;
import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerSearchActivity extends AbstractSearchActivity {

    private CustomerSearchManager presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter exists only after super.onCreate returns, so loadSearchResults must not run
        // before that point.
        presenter = new CustomerSearchManager(uiHandler);
    }

    @Override
    protected HashMap<String, List<Map<String, String>>> loadSearchResults(String key) {
        List<SearchInfo> infos = presenter.searchCustomers(key);
        List<Map<String, String>> resultList = new ArrayList<>();
        for (SearchInfo info : infos) {
            HashMap<String, String> m = new HashMap<>();
            m.put("code", info.getCode());
            m.put("name", info.getName());
            m.put("type", "客户");
            resultList.add(m);
        }

        infos = presenter.searchByLocalName(key);
        for (SearchInfo info : infos) {
            HashMap<String, String> m = new HashMap<>();
            m.put("code", info.getCode());
            m.put("name", info.getName());
            m.put("type", "客户跟进人");
            resultList.add(m);
        }

        HashMap<String, List<Map<String, String>>> result = new HashMap<>();
        result.put("customer", resultList);
        if (resultList != null && resultList.size() > 0) {
            ArrayList<Map<String, String>> isValidList = new ArrayList<>();
            isValidList.add(new HashMap<String, String>());
            result.put("isValid", isValidList);
        }
        return result;
    }

    @Override
    protected void showSearchResults(HashMap<String, List<Map<String, String>>> items) {
        ((BaseListAdapter) adapter).setItems(items.get("customer"));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected BaseAdapter createAdapter() {
        return new CustomerSearchAdapter(this, SOSApplication.getAppContext(), new ArrayList<Map<String, String>>(),
                R.layout.search_item_common_adpater);
    }

    final void onTextChanged(String text) {
        CustomerDetailActivity.openCustomerDetail(this, text);
    }

    @Override
    protected int getDefaultImageRes() {
        return R.drawable.search_customer_icon;
    }

    @Override
    protected String getSearchHint() {
        // A literal suffix meaning follow-up person is appended to the localized search hint.
        return StringResources.getString(R.string.sousuokehu) + ", 跟进人";
    }

    @Override
    protected List<String> getHistoryItems() {
        List<String> result = new ArrayList<>();
        String historyString = AppPreferences.getSearchCustomerHistory();
        if (!TextUtils.isEmpty(historyString)) {
            String[] ary = historyString.split(",");
            for (String item : ary) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    protected void clearHistory() {
        AppPreferences.setSearchCustomerHistory("");
    }

    public static void startSearch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CustomerSearchActivity.class);
        context.startActivity(intent);
    }
}
