/*
 * Lets the user type a customer name, run a search and pick a customer from the results. The
 * search logic lives in CustomerSearchPresenter, and this activity serves as its
 * CustomerSearchView. The presenter drives the screen back through getKeyword, showCustomers,
 * showEmpty, showTip, showLoading, hideLoading, openCustomerDetail and back. A search runs once
 * when data is loaded, with the input prefilled from the launching intent, and again on each tap
 * of the search text. Results are kept in one list owned by the activity and shared with the
 * adapter, whose rows show only each customer's name.
 */
package com.talnodex.deprecated._customer.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.customer.presenter.CustomerSearchPresenter;
import com.talnodex.customer.detail.CustomerDetailActivity;
import com.talnodex.debugsetting.base.BaseItemHolder;
import com.talnodex.debugsetting.base.BaseListAdapter;
import com.talnodex.deprecated._customer.net.entity.CustomerEntity;
import com.talnodex.deprecated._customer.view.CustomerSearchView;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.mgm.AppResources;
import com.talnodex.user.util.ActivityLauncher;
import com.talnodex.widget.dialog.LoadingDialog;
import com.talnodex.widget.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class CustomerSearchByNameActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CustomerSearchView {

    private Activity activity;
    /**
     * Holds the application context rather than the activity; it is handed to the list adapter in
     * loadData.
     */
    private Context context;

    private CustomerSearchPresenter presenter;

    private ImageView backIcon;
    private EditText nameInput;
    private TextView searchText;
    private TextView foundText;
    private ListView resultList;
    private RelativeLayout emptyStatusView;

    /**
     * Created once in loadData and passed to the adapter by reference. showCustomers refills this
     * same instance, so reassigning it later would leave the adapter showing the old list.
     */
    private List<CustomerEntity> customers;

    private CustomerListAdapter adapter;

    /**
     * Created lazily on the first showLoading and reused after that.
     */
    private LoadingDialog loadingDialog;

    /**
     * Launches this screen for a result under requestCode and passes the keyword in the
     * customer_name extra, which loadData reads back to prefill the input.
     */
    public static void start(Activity activity, String keyword, int requestCode) {
        Intent starter = new Intent();
        starter.putExtra("customer_name", keyword);
        ActivityLauncher.startForResult(activity, CustomerSearchByNameActivity.class, starter, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog that is still showing when the screen goes away; hideLoading
        // does nothing if no dialog was ever created.
        hideLoading();
    }

    @Override
    public void initPresenter() {
        activity = this;
        context = this.getApplicationContext();
        // The presenter gets this activity as its view and calls back into the CustomerSearchView
        // methods below.
        presenter = new CustomerSearchPresenter(this);
    }

    @Override
    public void initViews() {
        setContentView(AppResources.LayoutRes2.activity_customer_search_by_name);
        findViews();
        // Listeners are bound only after findViews, because they are set on the views it looks up.
        bindListeners();
    }

    private void findViews() {
        backIcon = (ImageView) findView(AppResources.IdRes.iv_back_icon);
        nameInput = (EditText) findView(AppResources.IdRes.et_customer_name);
        searchText = (TextView) findView(AppResources.IdRes.tv_search_text);
        foundText = (TextView) findView(AppResources.IdRes.tv_text_found_customer);
        resultList = (ListView) findView(AppResources.IdRes.lv_found_customers);
        emptyStatusView = (RelativeLayout) findView(AppResources.IdRes.rl_empty_status);
    }

    private void bindListeners() {
        backIcon.setOnClickListener(this);
        searchText.setOnClickListener(this);
        resultList.setOnItemClickListener(this);
    }

    @Override
    public void loadData() {
        String initName = this.getIntent().getStringExtra("customer_name");
        // An absent or empty extra leaves the input untouched.
        if (TextUtils.isEmpty(initName) == false) {
            nameInput.setText(initName);
        }

        // The list and adapter are created here, so showCustomers depends on loadData having run
        // first.
        customers = new ArrayList<>();
        adapter = new CustomerListAdapter(context, customers);
        resultList.setAdapter(adapter);

        // Starts a search as soon as data is loaded, without waiting for a tap.
        presenter.search();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Views are matched by identity against the fields set in findViews.
        if (view == this.backIcon) {
            presenter.back();
        } else if (view == this.searchText) {
            presenter.search();
        }
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public String getKeyword() {
        // Surrounding whitespace is trimmed, so "  Li " is returned as "Li".
        return nameInput.getText().toString().trim();
    }

    @Override
    public void showCustomers(List<CustomerEntity> customers) {
        // Shows the header and list and hides the empty state, the reverse of showEmpty.
        foundText.setVisibility(View.VISIBLE);
        resultList.setVisibility(View.VISIBLE);
        emptyStatusView.setVisibility(View.GONE);

        // Copies into the shared list instead of replacing it, then notifies the adapter so it
        // redraws from the new contents.
        this.customers.clear();
        this.customers.addAll(customers);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        // Leaves the earlier contents of customers in place; only visibility changes.
        foundText.setVisibility(View.GONE);
        resultList.setVisibility(View.GONE);
        emptyStatusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTip(String tip) {
        // The tip dialog is shown only while the activity is alive, as reported by BaseActivity.
        if (isActivityAlive()) {
            new MessageDialog(this, ResourceUtils.getString(AppResources.StringIds.wenxintishi), tip).show();
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        VdsAgent.onItemClick(this, adapterView, view, position, l);
        // Only the row position is passed to the presenter.
        presenter.onCustomerClick(position);
    }

    /**
     * Row holder that shows one customer's name.
     */
    public static class CustomerItemHolder extends BaseItemHolder<CustomerEntity> {

        private TextView nameText;

        public CustomerItemHolder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return AppResources.LayoutRes2.listview_item_customer_search_customer_by_name_found_customer_item;
        }

        @Override
        public void findViews() {
            nameText = (TextView) findItemView(AppResources.IdRes.tv_customer_name);
        }

        @Override
        public void bindData(CustomerEntity data, int position, int currentItemType) {
            // A null entry and an empty name both show as an empty string, so setText always
            // overwrites a recycled row's old text.
            String name = "";
            if (data != null) {
                String customerName = data.getName();
                if (TextUtils.isEmpty(customerName) == false) {
                    name = customerName;
                }
            }
            nameText.setText(name);
        }
    }

    /**
     * Raw-typed adapter that builds a CustomerItemHolder for each row; the list it receives is the
     * activity's customers field.
     */
    public static class CustomerListAdapter extends BaseListAdapter {

        public CustomerListAdapter(Context context, List data) {
            super(context, data);
        }

        @Override
        protected BaseItemHolder createItemHolder(Context context) {
            return new CustomerItemHolder(context);
        }
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Checking isShowing first turns this into a no-op when nothing is on screen, so onDestroy
        // can call it unconditionally.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void openCustomerDetail(String code) {
        // Opening the detail screen is delegated to CustomerDetailActivity.startIfAuthorized with
        // the customer code.
        CustomerDetailActivity.startIfAuthorized((Context) this, code);
    }
}
