/*
 * Lists the history logs of one visit route with pull-to-refresh and load-more, while
 * RouteHistoryPresenter does the loading and paging. A pull goes to presenter.refresh and a
 * load-more to presenter.loadMore. The presenter answers through the View2 methods: showLogs
 * replaces the logs shown, setRefreshEnabled and setLoadMoreEnabled switch the gestures on or off,
 * and finishRefresh and finishLoadMore stop their indicators. The first load starts at the end of
 * onCreate.
 */
package com.talnodex.visit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.customer.data.entity.HistoryLog;
import com.talnodex.mgm.AppResources;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.adapter.HistoryLogAdapter;
import com.talnodex.visit.contract.RouteHistoryContract;
import com.talnodex.visit.presenter.RouteHistoryPresenter;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.RefreshListener;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.LoadMoreListView;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class VisitRouteHistoryActivity extends UserTrackActivity implements RouteHistoryContract.View2, LoadMoreListener, RefreshListener {

    @BindView(R.id.lv_visit_history)
    ClassicLoadMoreListView lvVisitHistory;
    @BindView(R.id.fl_pull_to_refresh_container)
    PtrClassicDefaultFrameLayout flPullToRefreshContainer;

    private Activity activity;
    private Context context;

    private RouteHistoryContract.Presenter presenter;
    private List<HistoryLog> logs;
    private HistoryLogAdapter adapter;

    private String routeId;
    private String routeCode;

    /**
     * The route code extra is set only when it is non-empty; otherwise onCreate reads it as null.
     */
    public static void start(Activity activity, int requestCode, String routeId, String routeCode) {
        Intent intent = new Intent();
        intent.putExtra("route_id", routeId);
        if (!TextUtils.isEmpty(routeCode)) {
            intent.putExtra("route_code", routeCode);
        }
        intent.setClass(activity, VisitRouteHistoryActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.routeId = intent.getStringExtra("route_id");
        if (TextUtils.isEmpty(routeId)) {
            finish();
        }
        this.routeCode = intent.getStringExtra("route_code");
        // Fields come first because initViews hands the adapter built in initFields to the list
        // view.
        initFields();
        initViews();
        // Loading starts only after the adapter and both gesture listeners are attached.
        loadHistory();
    }

    private void initFields() {
        activity = this;
        context = getApplicationContext();

        presenter = new RouteHistoryPresenter(this, routeId, routeCode);
        logs = new ArrayList<>();
        adapter = new HistoryLogAdapter(context, logs);
    }

    private void initViews() {
        setContentView(AppResources.LayoutRes2.activity_visit_plan_history);
        ButterKnife.bind(this);

        lvVisitHistory.setAdapter(adapter);
        lvVisitHistory.setOnMoreRefreshListener(this);
        flPullToRefreshContainer.setOnRefreshListener(this);
    }

    private void loadHistory() {
        presenter.loadData();
    }

    @OnClick(R.id.tv_back)
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if (id == AppResources.IdRes.tv_back) {
            // What a back press does is left to the presenter; close is how it finishes the
            // screen.
            presenter.onBackClick();
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showShortToast(activity, message);
    }

    @Override
    public void showLogs(List<HistoryLog> logs) {
        // Clears and refills the list given to the adapter instead of appending, so each call has
        // to carry every log to show.
        this.logs.clear();
        this.logs.addAll(logs);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        lvVisitHistory.setPullLoadEnable(loadMoreEnabled);
    }

    @Override
    public void finishLoadMore() {
        lvVisitHistory.onLoadComplete();
    }

    @Override
    public void setRefreshEnabled(boolean refreshEnabled) {
        flPullToRefreshContainer.setPullRefreshEnable(refreshEnabled);
    }

    @Override
    public void finishRefresh() {
        // Stops the pull-to-refresh indicator that a pull started before onRefresh was called.
        flPullToRefreshContainer.stopRefresh();
    }

    @Override
    public void onRefresh(PtrFrameLayout ptrFrameLayout) {
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        presenter.loadMore();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }
}
