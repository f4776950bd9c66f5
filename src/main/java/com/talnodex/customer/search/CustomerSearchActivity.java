/*
 * Lets the user type a keyword, runs a paged fuzzy customer query on a background executor, and
 * shows the matches in a pull-to-refresh list that can load more pages. A tap on the search
 * button, a pull-down refresh and a load-more each call the data source with the stored keyword, a
 * page number and the page size. Each then posts its result back to the UI thread, where the
 * shared results list, the adapter, the count header and the start, result and empty panels are
 * updated. Search and refresh restart at page 1 and bump queryGeneration, and only a response
 * whose generation still matches advances pageIndex. Load-more is switched on only after a full
 * page comes back, and tapping a row opens that customer's detail screen.
 */
package com.talnodex.customer.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.base.ThreadPools;
import com.talnodex.base.callback.ResultCallback;
import com.talnodex.customer.data.entity.CustomerItem;
import com.talnodex.customer.data.entity.CustomerListResult;
import com.talnodex.customer.data.source.CustomerDataSource2;
import com.talnodex.customer.detail.CustomerDetailActivity;
import com.talnodex.debugsetting.base.BaseItemHolder;
import com.talnodex.debugsetting.base.BaseListAdapter;
import com.talnodex.provider.DataSourceProvider;
import com.talnodex.mgm.AppResources;
import com.talnodex.user.util.ActivityLauncher;
import com.talnodex.util.ToastUtil;
import com.talnodex.util.ListUtils;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dialog.LoadingDialog;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.RefreshListener;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.LoadMoreListView;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own item-click listener, load-more listener and pull-to-refresh listener for
 * the list and its container.
 */
public class CustomerSearchActivity extends UserTrackActivity implements AdapterView.OnItemClickListener, LoadMoreListener, RefreshListener {
    @BindView(R.id.et_keyword)
    EditText etKeyword;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.fl_result_container)
    PtrClassicDefaultFrameLayout flResultContainer;
    @BindView(R.id.lv_search_results)
    ClassicLoadMoreListView lvSearchResults;
    @BindView(R.id.ll_start_layout)
    LinearLayout llStartLayout;
    @BindView(R.id.fl_empty_view)
    FrameLayout flEmptyView;
    /**
     * Lives in the list header rather than the bound layout, so it is looked up after the header
     * is inflated.
     */
    private TextView countView;

    private Context appContext;
    private Activity activity;
    private ResultAdapter adapter;
    /**
     * The one list the adapter displays: search and refresh replace its contents, while load-more
     * appends to it.
     */
    private List<CustomerItem> results;

    /**
     * pageIndex is the next page to request. It starts at 1, is reset to 1 before a fresh query,
     * and goes up by one after each successful response to the current query.
     */
    private int pageIndex;
    /**
     * Bumped by every search and refresh, and captured by each request when it is sent. For
     * example, a search sends generation 3 and the user then refreshes, making it 4; when the
     * reply to 3 arrives, 3 != 4, so it leaves pageIndex alone.
     */
    private int queryGeneration;
    /**
     * Set to 100 in initData. A page holding at least this many items is taken to mean more may
     * follow.
     */
    private int pageSize;
    /**
     * Trimmed text of the last search; refresh and load-more reuse it instead of rereading the
     * input field.
     */
    private String keyword;
    private CustomerDataSource2 dataSource;

    public static void start(Activity activity) {
        ActivityLauncher.startActivity(activity, CustomerSearchActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first, because initViews hands the adapter to the list and inflates
        // the header with appContext.
        initData();
        initViews();
        initListeners();
    }

    private void initData() {
        appContext = getApplicationContext();
        activity = this;
        results = new ArrayList<>();
        adapter = new ResultAdapter(appContext, results);
        dataSource = DataSourceProvider.getCustomerDataSource(appContext);
        pageIndex = 1;
        pageSize = 100;
    }

    private void initViews() {
        setContentView(AppResources.layout.activity_search_customer);
        // Binding looks views up in the content view, so it has to follow setContentView.
        ButterKnife.bind(this);

        View headerView = createHeaderView();
        countView = (TextView) headerView.findViewById(AppResources.id.tv_search_count);

        lvSearchResults.setAdapter(adapter);
        lvSearchResults.setOnItemClickListener(this);
        lvSearchResults.setOnMoreRefreshListener(this);
        // Load-more stays off until a query returns a full page.
        lvSearchResults.setHasMore(false);
        // The header takes list position 0, which shifts every result row by one; onItemClick
        // works around this.
        lvSearchResults.addHeaderView(headerView);

        flResultContainer.setOnRefreshListener(this);

        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon shows only while the field has text, so clearing it through
                // iv_delete also hides the icon.
                if (s != null) {
                    String name = s.toString();
                    if (TextUtils.isEmpty(name)) {
                        ivDelete.setVisibility(View.GONE);
                    } else {
                        ivDelete.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private View createHeaderView() {
        return View.inflate(appContext, AppResources.layout.listview_headview_customer_search, null);
    }

    private void initListeners() {
    }

    private void openDetail(String customerCode) {
        CustomerDetailActivity.start((Context) this, customerCode);
    }

    /**
     * Dispatches by view id; the click listeners themselves are attached by the binding class.
     */
    @OnClick({R.id.iv_back, R.id.iv_delete, R.id.tv_search})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the tracking agent before it is handled.
        VdsAgent.onClick(this, view);
        int i = view.getId();
        if (i == AppResources.id.iv_back) {
            finish();
        } else if (i == AppResources.id.iv_delete) {
            etKeyword.setText("");
        } else if (i == AppResources.id.tv_search) {
            search();
        }
    }

    private void search() {
        // An empty or all-blank keyword shows the start panel and a toast, and sends no request.
        keyword = etKeyword.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showState(0);
            ToastUtil.showShortToast(this, com.talnodex.ResUtil.getString(AppResources.string.qingshuruguanjianzi));
        } else {
            // Resets paging and starts a new generation. Both values are captured so the callback
            // can tell whether this is still the newest query.
            pageIndex = 1;
            final int generation = ++queryGeneration;
            final int requestPage = pageIndex;
            // The dialog can be cancelled by the user, and both callbacks dismiss it.
            final LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(true);
            loadingDialog.show();
            // Turns load-more off while the fresh query is pending, so it cannot fetch a page of
            // the previous result set.
            setHasMore(false);

            // The query runs on a pool thread. Each callback posts its work with runOnUiThread
            // because it touches views and the adapter's list.
            ThreadPools.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    dataSource.queryCustomerListFuzzily(requestPage, pageSize, keyword, new ResultCallback<CustomerListResult>() {
                        @Override
                        public void onSuccess(final CustomerListResult result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The counter moves on only for the newest query. Any later
                                    // load-more will request the following page.
                                    if (generation == queryGeneration) {
                                        pageIndex = requestPage + 1;
                                    }
                                    loadingDialog.dismiss();
                                    if (result != null) {
                                        List<CustomerItem> searchResult = result.getList();
                                        // With pageSize 100, a page of 100 items enables
                                        // load-more, while a page of 37 disables it.
                                        setHasMore(ListUtils.size(searchResult) >= pageSize);
                                        // A new search replaces the old rows instead of adding to
                                        // them.
                                        results.clear();
                                        if (ListUtils.isEmpty(searchResult)) {
                                            showState(2);
                                        } else {
                                            results.addAll(searchResult);
                                            showState(1);
                                        }
                                        adapter.notifyDataSetChanged();
                                        // Shows the server's total for the whole query, which can
                                        // be larger than the rows loaded so far.
                                        setCount(result.getTotal());
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(int errorCode, final String errorMsg) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.dismiss();
                                    ToastUtil.showShortToast(activity, errorMsg);
                                    results.clear();
                                    showState(1);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    private void showState(int state) { //0: 输入关键字，1: 显示搜索结果，2: 显示空结果
        // Exactly one panel is visible for states 0 to 2; any other value leaves the visibility
        // unchanged.
        switch (state) {
            case 0:
                llStartLayout.setVisibility(View.VISIBLE);
                flResultContainer.setVisibility(View.GONE);
                flEmptyView.setVisibility(View.GONE);
                break;
            case 1:
                llStartLayout.setVisibility(View.GONE);
                flResultContainer.setVisibility(View.VISIBLE);
                flEmptyView.setVisibility(View.GONE);
                break;
            case 2:
                llStartLayout.setVisibility(View.GONE);
                flResultContainer.setVisibility(View.GONE);
                flEmptyView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The id is used instead of the position so the header is skipped. ListView's header
        // wrapper reports a negative id for header rows, and the id of every other row is taken as
        // its index into results.
        if (id >= 0) {
            CustomerItem result = ListUtils.get(results, (int) id);
            if (result != null) {
                String customerCode = result.getCode();
                // A row without a customer code opens nothing.
                if (!TextUtils.isEmpty(customerCode)) {
                    openDetail(customerCode);
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more captures the current generation without bumping it, so it does not invalidate
        // a pending search, and it asks for whatever page pageIndex points to now.
        final int generation = queryGeneration;
        final int requestPage = pageIndex;
        ThreadPools.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                dataSource.queryCustomerListFuzzily(requestPage, pageSize, keyword, new ResultCallback<CustomerListResult>() {
                    @Override
                    public void onSuccess(final CustomerListResult result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Advances the page only if no search or refresh has started since
                                // this request was sent.
                                if (generation == queryGeneration) {
                                    pageIndex = requestPage + 1;
                                }
                                stopLoadMore();
                                if (result != null) {
                                    List<CustomerItem> searchResult = result.getList();
                                    setHasMore(ListUtils.size(searchResult) >= pageSize);

                                    // New rows are appended after the existing ones; a null list
                                    // adds nothing, but the load-more flag has already been
                                    // updated above.
                                    if (searchResult != null) {
                                        results.addAll(searchResult);
                                        showState(1);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int errorCode, final String errorMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopLoadMore();
                                ToastUtil.showShortToast(activity, errorMsg);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void onRefresh(PtrFrameLayout top) {
        // Same reset as a new search, but it reuses the stored keyword and shows no dialog;
        // hideRefreshing closes the pull indicator instead.
        pageIndex = 1;
        setHasMore(false);
        final int generation = ++queryGeneration;
        final int requestPage = pageIndex;

        ThreadPools.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                dataSource.queryCustomerListFuzzily(requestPage, pageSize, keyword, new ResultCallback<CustomerListResult>() {
                    @Override
                    public void onSuccess(final CustomerListResult result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (generation == queryGeneration) {
                                    pageIndex = requestPage + 1;
                                }
                                hideRefreshing();
                                if (result != null) {
                                    List<CustomerItem> searchResult = result.getList();
                                    setHasMore(ListUtils.size(searchResult) >= pageSize);
                                    results.clear();
                                    if (ListUtils.isEmpty(searchResult)) {
                                        showState(2);
                                    } else {
                                        showState(1);
                                        results.addAll(searchResult);
                                    }
                                    adapter.notifyDataSetChanged();
                                    setCount(result.getTotal());
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int errorCode, final String errorMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure the rows are cleared and the empty panel is shown.
                                hideRefreshing();
                                ToastUtil.showShortToast(activity, errorMsg);
                                results.clear();
                                showState(2);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Ends the pull-down refresh animation on the container.
     */
    public void hideRefreshing() {
        flResultContainer.refreshComplete();
    }

    /**
     * Switches the list's load-more on or off.
     */
    public void setHasMore(boolean has) {
        lvSearchResults.setPullLoadEnable(has);
    }

    /**
     * Ends the list's load-more indicator.
     */
    public void stopLoadMore() {
        lvSearchResults.onLoadComplete();
    }

    public void setCount(int count) {
        // The string resource is a format pattern that takes the count as its single argument.
        String displayCount = String.format(com.talnodex.ResUtil.getString(AppResources.string.gong_dgekehu), count);
        countView.setText(displayCount);
    }

    /**
     * A list adapter built over the shared results list, with rows produced by ResultHolder.
     */
    private static class ResultAdapter extends BaseListAdapter {

        public ResultAdapter(Context context, List list) {
            super(context, list);
        }

        @Override
        protected BaseItemHolder createHolder(Context context) {
            return new ResultHolder(context);
        }
    }

    /**
     * Each row shows one customer's name. The base holder inflates getLayoutId, calls initViews to
     * find the name view, and then calls bindData for each row.
     */
    private static class ResultHolder extends BaseItemHolder<CustomerItem> {
        private TextView nameView;

        public ResultHolder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return AppResources.layout.listview_item_customer_search;
        }

        @Override
        public void initViews() {
            nameView = (TextView) findView(AppResources.id.tv_search_result);
        }

        @Override
        public void bindData(CustomerItem data, int index, int viewType) {
            nameView.setText(data.getName());
        }
    }
}
