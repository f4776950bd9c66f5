/*
 * Lists a customer's history log entries page by page, 30 per page, for the customer code in the
 * "code" extra. initData builds the adapter and requests the first page. Each later page is
 * requested by the list's load-more callback. Fetches run on a background executor, and results
 * are applied on the UI thread, where loadedLogs accumulates every page and the adapter receives a
 * copy. A short page or a failed request turns load-more off.
 */
package com.talnodex.deprecated._customernew.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.provider.DataSourceProvider;
import com.talnodex.ResourceUtils;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.BackgroundExecutor;
import com.talnodex.base.callback.ResultCallback;
import com.talnodex.customer.data.entity.HistoryLog;
import com.talnodex.customer.data.source.CustomerDataSource2;
import com.talnodex.deprecated._customernew.adapter.HistoryRecordAdapter;
import com.talnodex.mgm.AppResources;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.LoadMoreListView;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * use to query and show historyRecords
 */
public class CustomerHistoryRecordsActivity extends BaseActivity implements View.OnClickListener,LoadMoreListener{


    private TextView topLeftText, topRightText, activityNameText;


    private HistoryRecordAdapter adapter;

    private int pageSize;
    private int pageIndex;
    /**
     * Every entry received so far, changed only inside UI-thread runnables; after each page the
     * adapter gets a fresh copy of it.
     */
    private final List<HistoryLog> loadedLogs = new ArrayList<HistoryLog>();

    private PtrClassicDefaultFrameLayout listFrame;
    private ClassicLoadMoreListView listView;


    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes2.activity_customer_history_records;
    }



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initData();
    }

    private String code;
    private CustomerDataSource2 dataSource;


    /**
     * Sets the adapter on listView, so it depends on initViews having already found that view.
     */
    public void initData() {
        code = getIntent().getStringExtra("code");

        adapter = new HistoryRecordAdapter(context);
        adapter.setCompact(true);
        listView.setAdapter(adapter);
        dataSource = DataSourceProvider.getCustomerDataSource(SOSApplication.getAppContext());
        pageSize=30;
        // Pages are numbered from 1, and a page-1 result clears earlier entries in loadHistory.
        pageIndex=1;
        loadHistory();
    }

    private void loadHistory() {
        BackgroundExecutor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // pageIndex is read when the request is made and read again in the UI-thread
                // runnable below, which decides whether to clear the list.
                dataSource.getCustomerHistory(code,pageSize, pageIndex, new ResultCallback<List<HistoryLog>>() {
                    @Override
                    public void onSuccess(List<HistoryLog> historyLogs) {
                        List<HistoryLog> list=null;
                        // A null result is treated as an empty page, so loading stops.
                        if(historyLogs == null){
                            list = new ArrayList<HistoryLog>(); // return 0 item
                        }else{
                            list=historyLogs;
                        }
                        final List<HistoryLog> finalList = list;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // setData gets all pages loaded so far as the adapter data.
                                if(pageIndex<=1){
                                    loadedLogs.clear();
                                }
                                loadedLogs.addAll(finalList);
                                adapter.setData(new ArrayList<HistoryLog>(loadedLogs));
                                adapter.notifyDataSetChanged();
                                // A page shorter than pageSize means the end was reached: for
                                // example, 12 entries against a page size of 30 turns load-more
                                // off.
                                if(finalList.size()<pageSize){
                                    listView.setHasMore(false);
                                }
                            }
                        });
                     }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                         runOnUiThread(new Runnable() {
                             @Override
                             public void run() {
                                 listView.setHasMore(false); // failed and show load complete
                             }
                         });
                     }
                 });
             }
        });
    }


    @Override
    public void initViews() {
        topLeftText = (TextView) findViewById(AppResources.IdRes.top_left_text);
        topRightText = (TextView) findViewById(AppResources.IdRes.top_right_text);
        activityNameText = (TextView) findViewById(AppResources.IdRes.top_activity_name);

        listFrame = (PtrClassicDefaultFrameLayout) findViewById(AppResources.IdRes.listview_ptr);
        listView = (ClassicLoadMoreListView) findViewById(AppResources.IdRes.listview);

        setupViews();
    }

    private void setupViews() {
        activityNameText.setText(ResourceUtils.getString(AppResources.StringIds.lishijilu));
        topLeftText.setOnClickListener(this);
        topRightText.setVisibility(View.GONE);

        // Pull-to-refresh is disabled; the only way to fetch more entries is load-more at the
        // bottom of the list.
        listFrame.setPullRefreshEnable(false);
        listView.setOnMoreRefreshListener(this);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == AppResources.IdRes.top_left_text)
        {
            finish();
        }
    }


    @Override
    public void onLoadMore() {
        // The next page is derived from the adapter's count: 60 entries with pageSize 30 gives
        // 60/30+1 = 3. With 0 entries it starts again at page 1, and that result replaces the
        // list.
        int count = adapter.getCount();
        if(count>0)
            pageIndex = count/pageSize+1;
        else
            pageIndex=1;
        loadHistory();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }
}
