/*
 * Customer picker that pages through customers from a CustomerDataSource2 built over remote and
 * local sources. It turns each Customer into a WorkItem whose id is the parsed customer code and
 * whose name is the customer name. loadFirstPage and loadNextPage share pageIndex and return the
 * converted list directly. searchCustomers runs a keyword query on a background thread and pushes
 * the result into the inherited adapter on the UI thread. The load methods read their list right
 * after the request call, so they return only customers the callback delivered before
 * selectCustomerListByPage returned.
 */
package com.talnodex.deprecated._customernew.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.BackgroundExecutor;
import com.talnodex.base.callback.ResultCallback;
import com.talnodex.customer.data.entity.Customer;
import com.talnodex.customer.data.source.CustomerDataSource2;
import com.talnodex.customer.data.source.local.CustomerLocalDataSource;
import com.talnodex.customer.data.source.remote.CustomerRemoteDataSource;
import com.talnodex.dao.SearchInfo;
import com.talnodex.log.Logger;
import com.talnodex.util.ListUtils;
import com.talnodex.work.model.WorkItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户列表（网络版）
 */
public class CustomerSelectFromNetActivity extends CustomerSelectActivity {

    private static final String TAG = CustomerSelectFromNetActivity.class.getSimpleName();
    /**
     * Shared by all three loaders: loadFirstPage and searchCustomers reset it to 1, and
     * loadNextPage advances it before requesting, so the first next-page call after a reset asks
     * for page 2.
     */
    private int pageIndex = 1;  /** 页号（从1开始） */
    /**
     * Built in onCreate; every query in this class goes through it.
     */
    private CustomerDataSource2 dataSource;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so it is already set if the superclass setup calls the
        // load methods.
        dataSource = new CustomerDataSource2(new CustomerRemoteDataSource(), new CustomerLocalDataSource(SOSApplication.getAppContext()));
        super.onCreate(savedInstanceState);
    }

    @Override
    public List<WorkItem> loadFirstPage(int pageSize) {
        // 返回第一页客户列表
        pageIndex = 1;
        final List<SearchInfo> items = new ArrayList<>();
        // An empty keyword requests the unfiltered list. The callback only fills items; conversion
        // to WorkItem happens below, after the call returns.
        dataSource.selectCustomerListByPage(pageIndex, pageSize, "", new ResultCallback<List<Customer>>() {
            @Override
            public void onSuccess(List<Customer> customers) {
                // A null or empty page adds nothing, so the method returns an empty list.
                if (!ListUtils.isEmpty(customers)) {
                    for (Customer customer : customers) {
                        SearchInfo searchInfo = new SearchInfo();
                        searchInfo.setName(customer.getName());
                        searchInfo.setCode(customer.getCode());
                        items.add(searchInfo);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                // Failures are only logged; the caller gets an empty list and pageIndex stays 1.
                Logger.error(TAG, message);
            }
        });

        List<WorkItem> workItems = new ArrayList<>();
        for (SearchInfo searchInfo : items) {
            final WorkItem workItem = new WorkItem();

            String code = searchInfo.getCode();
            // Codes that are null or the text "null" become id 0, so "1024" gives id 1024 and
            // "null" gives 0. Any other non-numeric code makes parseLong throw
            // NumberFormatException.
            if (code == null || TextUtils.equals(code, "null")) {
                code = "0";
            }

            workItem.setId(Long.valueOf(Long.parseLong(code)));// 除去code为null的情况
            workItem.setName(searchInfo.getName());

            workItems.add(workItem);
        }
        return workItems;
    }

    @Override
    public List<WorkItem> loadNextPage(int pageSize) {
        //  返回下一页客户列表
        pageIndex++;
        final List<SearchInfo> items = new ArrayList<>();
        // pageIndex was incremented just before this request, so a failed request still leaves the
        // counter on the new page and the next call moves past it.
        dataSource.selectCustomerListByPage(pageIndex, pageSize, "", new ResultCallback<List<Customer>>() {
            @Override
            public void onSuccess(List<Customer> customers) {
                if (!ListUtils.isEmpty(customers)) {
                    for (Customer customer : customers) {
                        SearchInfo searchInfo = new SearchInfo();
                        searchInfo.setName(customer.getName());
                        searchInfo.setCode(customer.getCode());
                        items.add(searchInfo);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                Logger.error(TAG, message);
            }
        });

        List<WorkItem> workItems = new ArrayList<>();
        for (SearchInfo searchInfo : items) {
            final WorkItem workItem = new WorkItem();
            String code = searchInfo.getCode();
            // Same code-to-id conversion as in loadFirstPage: null or "null" becomes id 0.
            if (code == null || TextUtils.equals(code, "null")) {
                code = "0";
            }
            workItem.setId(Long.valueOf(Long.parseLong(code)));
            workItem.setName(searchInfo.getName());

            workItems.add(workItem);
        }
        return workItems;
    }

    @Override
    public void searchCustomers(final String keyword) {
        // A new search restarts paging, so a following loadNextPage asks for page 2 of the
        // unfiltered list, because that method always passes an empty keyword.
        pageIndex = 1;
        final List<SearchInfo> searchInfos = new ArrayList<>();

        BackgroundExecutor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Page size is fixed at 20 here, independent of the pageSize the load methods
                // receive.
                dataSource.selectCustomerListByPage(pageIndex, 20, keyword, new ResultCallback<List<Customer>>() {
                    @Override
                    public void onSuccess(List<Customer> customers) {
                        // Only a null result is skipped; an empty list still goes on and switches
                        // the screen to the empty view.
                        if (customers != null) {
                            for (Customer customer : customers) {
                                SearchInfo searchInfo = new SearchInfo();
                                searchInfo.setName(customer.getName());
                                searchInfo.setCode(customer.getCode());
                                searchInfos.add(searchInfo);
                            }

                            List<WorkItem> netItems = new ArrayList<>();
                            for (SearchInfo netInfo: searchInfos) {
                                WorkItem workItem = new WorkItem();
                                String code = netInfo.getCode();
                                if (code == null || TextUtils.equals(code, "null")) {
                                    code = "0";
                                }
                                workItem.setId(Long.valueOf(Long.parseLong(code)));
                                workItem.setName(netInfo.getName());
                                netItems.add(workItem);
                            }

                            // adapter, listView and emptyView are touched only inside this
                            // runnable, so the view changes happen on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    adapter.setItems(netItems);

                                    if (netItems.size() == 0) {
                                        listView.setVisibility(View.GONE);
                                        emptyView.setVisibility(View.VISIBLE);
                                    } else {
                                        listView.setVisibility(View.VISIBLE);
                                        emptyView.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String message) {
                        // On failure the displayed list is left as it was.
                        Logger.error(TAG, message);
                    }
                });
            }
        });
    }
}
