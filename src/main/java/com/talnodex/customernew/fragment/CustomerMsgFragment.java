/*
 * Shows one customer's work records in a pull-to-refresh list that pages 30 rows at a time. It
 * reads the customer from the "customer" argument and builds a CustomerDetailPresenter on the
 * fragment's handler. The presenter's replies arrive in handleMessage: 605 carries a result list
 * and 606 only ends the refresh. Pull-down, first load and a type change request page 1 and
 * replace the rows; load-more asks for the next page and appends it. The isRefreshing flag, set
 * just before each request, tells handleMessage which of the two to do.
 */
package com.talnodex.customernew.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.customernew.activity.CustomerFollowDetailActivity;
import com.talnodex.customernew.adapter.CustomerWorkRecordAdapter;
import com.talnodex.customernew.customer.CustomerDetailPresenter;
import com.talnodex.customernew.customer.LabelValue;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.customernew.entity.CustomerSchedule;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.exreport.widget.SelectionListener;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.util.BuildFlavor;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;
import com.talnodex.widget.ptrListview.RefreshListener;

import java.util.ArrayList;
import java.util.List;

@NickName("gzdt")
public class CustomerMsgFragment extends BaseFragment implements View.OnClickListener
        , SelectionListener, LoadMoreListener, RefreshListener {
    ClassicLoadMoreListView visitListView;
    private PtrClassicDefaultFrameLayout refreshLayout;
    private CustomerWorkRecordAdapter visitAdapter;
    private RelativeLayout selectionLayout;
    private TextView selectionText;
    private CustomerDetailPresenter visitDataManager;
    /**
     * true means the next 605 result is appended (set by onLoadMore); false means it replaces the
     * list (refresh or type change).
     */
    private boolean isRefreshing = false;
    /**
     * Index into visitTypes; its label is sent with each request, and 0 is used for the first
     * load.
     */
    private int selectedTypeIndex = 0;
    private Context context;
    private CustomerModle customer;
    private ImageView loadingView;
    /**
     * Display names for the type dialog, filled from visitTypes on the first filter click so
     * dialog positions match visitTypes indexes.
     */
    private List<String> selectedTypeNames = new ArrayList<String>();
    private List<LabelValue> visitTypes = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View visitLayout = inflater.inflate(R.layout.customer_detail_visits, null);
        initViews(visitLayout);
        return visitLayout;
    }

    /**
     * 初始化布局
     *
     */
    private void initViews(View view) {
        selectionLayout = (RelativeLayout) view.findViewById(R.id.ll_selection);
        if (BuildFlavor.isWaiqinFlavor()) {
            // The waiqin flavor hides the type filter, so the list always stays on type 0 there.
            selectionLayout.setVisibility(View.GONE);
        }
        selectionText = (TextView) view.findViewById(R.id.tv_selection);
        refreshLayout = (PtrClassicDefaultFrameLayout) view.findViewById(R.id.visits_ptr);
        visitListView = (ClassicLoadMoreListView) view.findViewById(R.id.visits_listview);
        loadingView = (ImageView) view.findViewById(R.id.iv_loading);
        selectionLayout.setOnClickListener(this);
        refreshLayout.setPullRefreshEnable(true);
        refreshLayout.setOnRefreshListener(this);
        visitListView.setOnMoreRefreshListener(this);
        // Starts with no more pages; a full page of results sets it back to true.
        visitListView.setHasMore(false);
        visitListView.setOnItemClickListener(new CustomerMsgItemClickListener(this));
    }

    void openVisitDetail(CustomerSchedule schedule) {
        Intent intent = new Intent(mActivity, CustomerFollowDetailActivity.class);
        // The detail screen gets plain values (customer name plus the record's subtitle, time and
        // content) instead of the record object.
        intent.putExtra("customerName", customer.getName());
        intent.putExtra("name", schedule.getSubTitle());
        intent.putExtra("time", schedule.getTime());
        intent.putExtra("content", schedule.getContent());

        startActivity(intent);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Stops the pull indicator, then merges the page into the adapter according to
            // isRefreshing.
            case 605: {
                refreshLayout.refreshComplete();
                List<CustomerSchedule> result = (List<CustomerSchedule>) msg.obj;
                if (isRefreshing) {
                    visitAdapter.addRecords(result);
                } else {
                    visitAdapter.setRecords(result);
                }
                visitAdapter.notifyDataSetChanged();
                // A short page ends paging; pages are requested 30 at a time.
                if (result.size() < 30) {
                    visitListView.setHasMore(false);
                } else {
                    visitListView.setHasMore(true);
                }
                // The spinner is hidden after the first result arrives and is never shown again
                // here.
                loadingView.setVisibility(View.GONE);
            }
            break;
            // Only the pull indicator is stopped; the rows already shown stay as they were.
            case 606: {
                refreshLayout.refreshComplete();
            }
            break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadCustomerData();
    }

    private void loadCustomerData() {
        // Needs a "customer" parcelable argument; its code goes with every request and its name
        // goes to the detail screen.
        customer = getArguments().getParcelable("customer");
        // The application context is kept for toasts, so it does not hold the activity.
        context = mActivity.getApplicationContext();
        visitAdapter = new CustomerWorkRecordAdapter(SOSApplication.getAppContext());
        visitListView.setAdapter(visitAdapter);
        // Built on this fragment's handler, so its results come back through handleMessage.
        visitDataManager = new CustomerDetailPresenter(handler);
        visitTypes = visitDataManager.getWorkTypes();
        loadVisitPage();
    }

    public void loadVisitPage() {
        // Always page 1 with 30 rows; visitTypes must hold selectedTypeIndex, so it cannot be
        // empty.
        visitDataManager.loadWorkRecords(visitTypes.get(selectedTypeIndex).getLabel(),
                30, 1, customer.getCode());
    }

    /*
     * 下拉刷新列表时触发此事件
     */
    @Override
    public void onRefresh(PtrFrameLayout frameLayout) {
        UserTrack.trackListPollDown(StringResources.getString(R.string.kehudongtailiebiao));
        // A pull-down replaces the rows with a fresh first page.
        isRefreshing = false;
        // The header shows the time of this pull, formatted from the current epoch millis.
        refreshLayout.setRefreshTime(DateFormatHelper.formatMillisString(String.valueOf(System.currentTimeMillis()),
                "yyyy-MM-dd HH:mm:ss"));
        loadVisitPage();
    }

    /*
     * 滑动到列表最底部时触发此事件
     */
    @Override
    public void onLoadMore() {
        UserTrack.trackListPollUp(StringResources.getString(R.string.kehudongtailiebiao));
        isRefreshing = true;
        // Next page from rows already loaded; for example, 60 rows give page 60 / 30 + 1 = 3.
        int count = visitAdapter.getCount();
        if (count > 0) {
            visitDataManager.loadWorkRecords(visitTypes.get(selectedTypeIndex).getLabel(),
                    30, (count / 30) + 1,
                    customer.getCode());
        } else {
            // With no rows yet, load-more falls back to page 1, but still appends.
            int page = 1;
            visitDataManager.loadWorkRecords(visitTypes.get(selectedTypeIndex).getLabel(),
                    30, page, customer.getCode());
        }
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void onSelected(int index) {
        // Picking the current type again, or an index past the list, does nothing.
        if (index != selectedTypeIndex && visitTypes.size() > index) {
            selectedTypeIndex = index;
            selectionText.setText(visitTypes.get(index).getValue());
            // A new type replaces the list with its first page.
            isRefreshing = false;
            visitDataManager.loadWorkRecords(visitTypes.get(selectedTypeIndex).getLabel(),
                    30, 1, customer.getCode());
            ToastUtil.showShortToast(context, StringResources.getString(R.string.zhengzaitongbu));
            UserTrack.trackClick("sx_" + visitTypes.get(index).getValue());
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ll_selection: {
                UserTrack.trackClick("dtsx");
                // Filled only while shorter than visitTypes, so repeated clicks do not add
                // duplicate names.
                if (selectedTypeNames == null || selectedTypeNames.size() < visitTypes.size()) {
                    for (LabelValue type : visitTypes) {
                        selectedTypeNames.add(type.getValue());
                    }
                }
                // The dialog reports the picked position to onSelected on this fragment.
                DialogManager.showSingleSelectPage(mActivity, StringResources.getString(R.string.shujuleixing),
                        selectedTypeNames, this);
            }
            break;
            default:
                break;
        }

    }

}
