/*
 * Shows a customer's work records as a paged list with pull-to-refresh, load-more and a
 * record-type filter. On activity creation, initData wires the adapter and data source, then
 * loadCustomerAndTypes fetches the customer detail in the background, builds the type list and
 * requests page 1. queryRecords is the single fetch path: refresh, filter change and load-more
 * only set isLoadingMore and pick a page, and the success callback uses that flag to replace or
 * append rows. Tapping the selector row opens a single-choice dialog whose choice comes back
 * through onItemSelected. Tapping a row opens a screen chosen by the record's type code.
 */
package com.talnodex.customer.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.BackgroundExecutor;
import com.talnodex.base.callback.ResultCallback;
import com.talnodex.customer.data.entity.CustomerDetail;
import com.talnodex.customer.data.entity.WorkRecordType;
import com.talnodex.customer.data.source.CustomerDataSource2;
import com.talnodex.deprecated._customernew.adapter.WorkRecordAdapter;
import com.talnodex.deprecated._customernew.activity.CustomerFollowDetailActivity;
import com.talnodex.deprecated._customernew.entity.CustomerWorkRecord;
import com.talnodex.exreport.widget.ConfirmDialog;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.mgm.R;
import com.talnodex.provider.DataSourceProvider;
import com.talnodex.user.util.ActivityLauncher;
import com.talnodex.userdefined.photomsgs.PhotoMsgsDetailListActivity;
import com.talnodex.util.AppFlavor;
import com.talnodex.util.DateUtil2;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.VisitNavigator;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.RefreshListener;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.LoadMoreListView;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CustomerWorkRecordFragment extends BaseFragment implements View.OnClickListener,
        ConfirmDialog.OnItemSelectListener, LoadMoreListener,
        RefreshListener {
    private WorkRecordAdapter adapter;
    private CustomerDataSource2 dataSource;
    private String customerCode;
    /**
     * Decides whether the next successful page is appended (true) or replaces the list (false).
     * onLoadMore sets it, and only onRefresh and onItemSelected clear it, so the first load
     * replaces because of the false default.
     */
    private boolean isLoadingMore = false;

    private ClassicLoadMoreListView listView;
    private PtrClassicDefaultFrameLayout ptrLayout;
    private Context context;
    /**
     * Index into recordTypes for the active filter; 0 selects the first entry that
     * buildRecordTypes adds, which is the default.
     */
    private int selectedTypeIndex = 0;
    private TextView tvSelection;
    private RelativeLayout llSelection;
    private ImageView loadingView;

    /**
     * Stays null until loadCustomerAndTypes builds it; loadRecords, onLoadMore, onClick and
     * onItemSelected all index into it.
     */
    private List<WorkRecordType> recordTypes = null;
    /**
     * Filled by the background customer query; it stays null if that query fails or returns null,
     * and openRecordDetail then shows a dialog instead of opening the detail screen.
     */
    private CustomerDetail customerDetail;

    /**
     * Packs the fragment arguments; isCustomerDetail is stored under two keys. The only argument
     * this class itself reads is "code", in initData.
     */
    public static CustomerWorkRecordFragment newInstance(String customerCode,
                                                         boolean isRestore, boolean isShare, boolean isCustomerDetail) {
        Bundle bundle = new Bundle();
        bundle.putString("code", customerCode);
        bundle.putBoolean("restore", isRestore);
        bundle.putBoolean("isCustomerDetail", isCustomerDetail);
        bundle.putBoolean("param_is_share", isShare);
        bundle.putBoolean("PARAM_IS_CUSTOMERDETAIL", isCustomerDetail);
        CustomerWorkRecordFragment customerWorkRecordFragment = new CustomerWorkRecordFragment();
        customerWorkRecordFragment.setArguments(bundle);
        return customerWorkRecordFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.customer_detail_visits, null);
        initViews(layout);
        return layout;
    }

    private void initViews(View layout) {
        llSelection = (RelativeLayout) layout.findViewById(R.id.ll_selection);
        // In the special edition the filter row is hidden, so the list keeps the default type even
        // though buildRecordTypes adds an extra entry for that edition.
        if (AppFlavor.isSpecialEdition()) {
            llSelection.setVisibility(View.GONE);
        }
        tvSelection = (TextView) layout.findViewById(R.id.tv_selection);
        ptrLayout = (PtrClassicDefaultFrameLayout) layout.findViewById(R.id.visits_ptr);
        listView = (ClassicLoadMoreListView) layout.findViewById(R.id.visits_listview);
        loadingView = (ImageView) layout.findViewById(R.id.iv_loading);
        llSelection.setOnClickListener(this);
        ptrLayout.setPullRefreshEnable(true);
        ptrLayout.setOnRefreshListener(this);
        listView.setOnMoreRefreshListener(this);
        // Load-more stays off until a first page arrives and the size check in queryRecords turns
        // it on.
        listView.setHasMore(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                CustomerWorkRecord record = (CustomerWorkRecord) listView.getAdapter().getItem(position);
                String type = record.getType();
                // Code "7" opens the follow-up detail screen with the row's fields. Code "28"
                // opens the photo message list, but only when the row has a detail id. Every other
                // code goes to VisitNavigator with the record id.
                if (type.equals("7")) {
                    openRecordDetail(record);
                } else if ("28".equals(type)) {
                    if (!TextUtils.isEmpty(record.getDetailId())) {
                        Intent intent = new Intent();
                        intent.putExtra("detailId", record.getDetailId());
                        ActivityLauncher.start(activity, PhotoMsgsDetailListActivity.class, intent);
                    }
                } else {
                    VisitNavigator.open(activity, record.getRecordId(), 1, null);
                }
            }
        });
    }


    private void openRecordDetail(CustomerWorkRecord record) {
        // The customer query may not have finished or may have failed. In that case a dialog is
        // shown whose confirm button finishes the host activity.
        if (customerDetail == null) {
            ConfirmDialog.getInstance(activity).show(ResourceUtils.getString(R.string.wenxintishi),
                    ResourceUtils.getString(R.string.wufahuoqukehuxinxi), ResourceUtils.getString(R.string.queding), new ConfirmDialog.DialogClickListener() {
                        @Override
                        public void onClick() {
                            activity.finish();
                        }
                    });
        } else {
            // The customer's name comes from the loaded detail, and the name, time and content
            // come from the tapped record.
            Intent intent = new Intent(activity, CustomerFollowDetailActivity.class);
            intent.putExtra("customerName", customerDetail.getName());
            intent.putExtra("name", record.getName());
            intent.putExtra("time", record.getTime());
            intent.putExtra("content", record.getContent());
            startActivity(intent);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData must run first because it sets dataSource, customerCode and the adapter, which
        // the loads below use.
        initData();
        loadCustomerAndTypes();
    }

    private void initData() {
        context = activity.getApplicationContext();
        adapter = new WorkRecordAdapter(SOSApplication.getAppContext());
        listView.setAdapter(adapter);
        dataSource = DataSourceProvider.getCustomerDataSource(context);
        customerCode = getArguments().getString("code");
    }


    private void loadCustomerAndTypes() {
        // The customer detail is fetched on the background executor. The result callback may
        // arrive off the main thread, so toasts are posted through runOnUiThread.
        BackgroundExecutor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                dataSource.queryCustomerDetail(customerCode, new ResultCallback<CustomerDetail>() {
                    @Override
                    public void onSuccess(CustomerDetail customerDetail) {
                        if (customerDetail == null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showShortToast(activity, ResourceUtils.getString(R.string.wufahuoqukehuxinxi));
                                }
                            });
                        } else {
                            // The field is written from the callback thread with no other handoff;
                            // the row click only reads it later.
                            CustomerWorkRecordFragment.this.customerDetail = customerDetail;
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShortToast(activity, ResourceUtils.getString(R.string.wangluolianjieshibai));
                            }
                        });
                    }
                });
            }
        });

        // The types are built and page 1 is requested right away, without waiting for the customer
        // query, so rows can appear before customerDetail is set.
        recordTypes = buildRecordTypes();
        loadRecords();
    }

    /**
     * Each entry pairs a type code with a display name, and the list order is the order shown in
     * the filter dialog. The special edition adds a seventh entry with code "28".
     */
    public List<WorkRecordType> buildRecordTypes() {
        List<WorkRecordType> recordTypes = new ArrayList<WorkRecordType>();
        recordTypes.add(new WorkRecordType("", ResourceUtils.getString(R.string.quanbuleixing)));
        recordTypes.add(new WorkRecordType("14", ResourceUtils.getString(R.string.baifang)));
        recordTypes.add(new WorkRecordType("15", ResourceUtils.getString(R.string.renwu)));
        recordTypes.add(new WorkRecordType("16", ResourceUtils.getString(R.string.huiyi)));
        recordTypes.add(new WorkRecordType("17", ResourceUtils.getString(R.string.peixun)));
        recordTypes.add(new WorkRecordType("7", ResourceUtils.getString(R.string.genjinjilu)));
        if (AppFlavor.isSpecialEdition()) {
            recordTypes.add(new WorkRecordType("28", ResourceUtils.getString(R.string.paizhaoxinxi)));
        }
        return recordTypes;
    }

    public void loadRecords() {
        // Always requests page 1 with 30 rows for the selected type; isLoadingMore, set by the
        // caller, decides whether the result replaces the list.
        queryRecords(customerCode, recordTypes.get(selectedTypeIndex).getCode(), 30, 1);
    }

    /**
     * Runs the query on the background executor. Both callbacks post their work to the main thread
     * because they touch views and the adapter.
     */
    private void queryRecords(final String customerCode, final String type, final int pageSize, final int pageNum) {
        BackgroundExecutor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                dataSource.queryCustomerWorkRecords(customerCode, type, pageSize, pageNum, new ResultCallback<List<CustomerWorkRecord>>() {
                    @Override
                    public void onSuccess(final List<CustomerWorkRecord> customerWorkRecords) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Stops the pull-to-refresh indicator whichever action started the
                                // request.
                                ptrLayout.refreshComplete();
                                if (isLoadingMore) {
                                    adapter.addRecords(customerWorkRecords);
                                } else {
                                    adapter.setRecords(customerWorkRecords);
                                }
                                adapter.notifyDataSetChanged();
                                // A short page means the end was reached; a full page means more
                                // rows may follow.
                                if (customerWorkRecords.size() < pageSize) {
                                    listView.setHasMore(false);
                                } else {
                                    listView.setHasMore(true);
                                }
                                // The initial loading image is hidden only after a successful
                                // page; the failure path leaves it as it is.
                                loadingView.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure only the refresh indicator is stopped; the rows, the
                                // has-more state and isLoadingMore stay unchanged.
                                ptrLayout.refreshComplete();
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        this.isLoadingMore = false;
        // Records the current time, formatted as yyyy-MM-dd HH:mm:ss, as the refresh header's
        // last-refresh label before reloading page 1.
        ptrLayout.setRefreshTime(DateUtil2.format(String.valueOf(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss"));
        loadRecords();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onLoadMore() {
        isLoadingMore = true;
        // The next page number comes from the rows already held, at 30 per page. For example, 60
        // rows gives 60 / 30 + 1 = page 3, and an empty adapter falls back to page 1.
        int count = adapter.getCount();
        if (count > 0) {
            queryRecords(customerCode, recordTypes.get(selectedTypeIndex).getCode(), 30, (count / 30) + 1);
        } else {
            queryRecords(customerCode, recordTypes.get(selectedTypeIndex).getCode(), 30, 1);
        }

    }

    @Override
    public void onItemSelected(int which) {
        // Picking the current type again, or an index at or beyond the list size, does nothing.
        // Otherwise the label is updated and the list is replaced from page 1.
        if (which != selectedTypeIndex && recordTypes.size() > which) {
            selectedTypeIndex = which;
            tvSelection.setText(recordTypes.get(selectedTypeIndex).getName());
            isLoadingMore = false;
            loadRecords();
            ToastUtil.showShortToast(context, ResourceUtils.getString(R.string.zhengzaitongbu));
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.ll_selection) {
            // The names are rebuilt from recordTypes on every tap, so the dialog rows line up
            // index for index with recordTypes and with selectedTypeIndex.
            List<String> names = new ArrayList<>();
            if (names == null || names.size() < recordTypes.size()) {
                for (WorkRecordType recordType : recordTypes) {
                    names.add(recordType.getName());
                }
            }
            // Preselects the current index and passes this fragment as the listener, so the choice
            // returns through onItemSelected.
            ConfirmDialog.getInstance(activity).showSingleChoice(ResourceUtils.getString(R.string.shujuleixing), selectedTypeIndex, names, this);
        }
    }

}
