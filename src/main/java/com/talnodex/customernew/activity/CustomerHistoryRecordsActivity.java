/*
 * Lists a customer's history log records 30 per page, for the customer code passed in the Intent.
 * initData creates the adapter and a CustomerDetailPresenter tied to uiHandler, then requests page
 * 1. Each load-more request asks for the page after the rows already shown. handleMessage appends
 * a page on what 607, and turns load-more off when that page is short or when what 608 arrives.
 * Pull-to-refresh is disabled, so the list only grows.
 */
package com.talnodex.customernew.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.customernew.adapter.CustomerHistoryAdapter;
import com.talnodex.customernew.customer.CustomerDetailPresenter;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;

import java.util.List;

public class CustomerHistoryRecordsActivity extends BaseActivity implements View.OnClickListener,
        LoadMoreListener {

    private TextView leftText;
    private TextView rightText;
    private TextView titleText;
    private PtrClassicDefaultFrameLayout refreshLayout;
    private ClassicLoadMoreListView listView;
    private CustomerHistoryAdapter adapter;

    private String code;
    private CustomerDetailPresenter historyTask;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 607:
                // what 607 carries a raw List in obj; its rows are appended to the adapter, never
                // replacing the earlier ones.
                List res = (List) msg.obj;
                adapter.addRecords(res);
                adapter.notifyDataSetChanged();
                // a short page means there is nothing more to load
                if (res.size() < 30) {
                    // For example, a page of 12 records turns load-more off, while a full page of
                    // 30 leaves it on.
                    listView.setHasMore(false);
                }

                break;
            // what 608 only stops further loading; rows already shown stay.
            case 608:
                listView.setHasMore(false);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void initData() {
        code = getIntent().getStringExtra("code");

        adapter = new CustomerHistoryAdapter(context);
        adapter.setShowDetail(true);
        // listView is assigned in initView, so initView must already have run before initData, or
        // this call throws a NullPointerException.
        listView.setAdapter(adapter);
        historyTask = new CustomerDetailPresenter(uiHandler);
        historyTask.loadHistoryLogs(code, 30, 1);
    }

    @Override
    public void initView() {
        leftText = (TextView) findViewById(R.id.top_left_text);
        rightText = (TextView) findViewById(R.id.top_right_text);
        titleText = (TextView) findViewById(R.id.top_activity_name);
        refreshLayout = (PtrClassicDefaultFrameLayout) findViewById(R.id.listview_ptr);
        listView = (ClassicLoadMoreListView) findViewById(R.id.listview);
        setupViews();
    }

    private void setupViews() {
        titleText.setText(StringResources.getString(R.string.lishijilu));
        leftText.setOnClickListener(this);
        rightText.setVisibility(View.GONE);
        // Only the load-more footer fetches data; there is no pull-down reload.
        refreshLayout.setPullRefreshEnable(false);
        listView.setOnMoreRefreshListener(this);

    }

    @Override
    public int getLayout() {
        return R.layout.activity_customer_history_records;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.top_left_text:
                finish();
                break;
        }
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMore() {
        int count = adapter.getCount();
        // next page number from the loaded count, 30 records per page
        if (count > 0) {
            // The page number comes from the row count: 30 rows loaded gives page 2, and 60 gives
            // page 3.
            historyTask.loadHistoryLogs(code, 30, count / 30 + 1);
        } else {
            // With nothing loaded yet this asks for page 1, which count / 30 + 1 would also give
            // for a count of 0.
            historyTask.loadHistoryLogs(code, 30, 1);
        }
    }
}
