/*
 * Shows the customers already picked for a visit route and lets the user drop one by tapping its
 * row. onCreate runs initFields, initViews and loadCustomers in that order, and after that all
 * decisions go to a VisitRoutePresenterImpl built with this activity as its view. The view methods
 * showCustomers, removeCustomer, showToast and finishWithResult are the contract calls through
 * which the screen is updated. The activity and its adapter share one customers list, so every
 * change is made to that list in place and then followed by notifyDataSetChanged.
 */
package com.talnodex.visit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.debugsetting.base.BaseItemHolder;
import com.talnodex.debugsetting.base.BaseListAdapter;
import com.talnodex.mgm.AppResources;
import com.talnodex.util.ListUtils;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.contract.VisitRouteContract;
import com.talnodex.visit.entity.VisitCustomer;
import com.talnodex.visit.presenter.VisitRoutePresenterImpl;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class VisitRouteSelectedCustomerListActivity extends UserTrackActivity implements AdapterView.OnItemClickListener, VisitRouteContract.VisitRouteView {
    private Activity activity;
    private Context context;
    private VisitRouteContract.VisitRoutePresenter presenter;

    private List<VisitCustomer> customers;
    private SelectedCustomerAdapter adapter;

    @BindView(R.id.lv_customers)
    ListView lvCustomers;

    /**
     * Starts the screen for a result, so the caller gets requestCode back in onActivityResult once
     * finishWithResult sets RESULT_OK.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, VisitRouteSelectedCustomerListActivity.class);
        activity.startActivityForResult(intent, requestCode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initViews hands the adapter to the list view, so initFields must
        // create it first, and loadCustomers needs the presenter that initFields builds.
        initFields();
        initViews();
        loadCustomers();

    }

    private void initFields() {
        activity = this;
        context = this;
        presenter = new VisitRoutePresenterImpl(this);

        // This list instance is passed to the adapter and is never reassigned. Assigning a new
        // list here later would leave the adapter drawing the old one.
        customers = new ArrayList<>();
        adapter = new SelectedCustomerAdapter(context, customers);

    }

    private void initViews() {
        setContentView(AppResources.LayoutRes.activity_visit_plan_selected_customer_list);
        // Binding has to follow setContentView, because lvCustomers is looked up in the inflated
        // layout and would be null before it.
        ButterKnife.bind(this);
        lvCustomers.setAdapter(adapter);
        lvCustomers.setOnItemClickListener(this);
    }

    private void loadCustomers() {
        presenter.loadSelectedCustomers();
    }

    @OnClick(R.id.tv_back)
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // Both this back view and the system back key go through presenter.onBackClicked, so the
        // presenter alone decides when the screen closes.
        if (id == AppResources.IdRes.tv_back) {
            presenter.onBackClicked();
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The null check skips any position for which ListUtils.get returns no customer. Only a
        // found customer is passed to the presenter for removal.
        VisitCustomer customer = ListUtils.get(customers, position);
        if (customer != null) {
            presenter.removeCustomer(customer);
        }
    }

    /**
     * super.onBackPressed is never called, so the back key does not close the activity by itself.
     * Closing happens only through finishWithResult.
     */
    @Override
    public void onBackPressed() {
        presenter.onBackClicked();
    }

    @Override
    public void finishWithResult() {
        // The result intent carries no extras. The caller learns only that the screen ended with
        // RESULT_OK and must read the selection some other way.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void showCustomers(List<VisitCustomer> customers) {
        // The incoming items are copied into the shared list rather than replacing it, which keeps
        // the adapter pointed at the same list.
        this.customers.clear();
        this.customers.addAll(customers);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showShortToast(activity, msg);
    }

    @Override
    public void removeCustomer(VisitCustomer customer) {
        // List.remove matches by VisitCustomer.equals and drops only the first equal element. If
        // nothing matches, the list is unchanged and the refresh is harmless.
        customers.remove(customer);
        adapter.notifyDataSetChanged();
    }


    /**
     * The adapter takes a raw List and asks createItemHolder for one SelectedCustomerViewHolder
     * per row view.
     */
    private static class SelectedCustomerAdapter extends BaseListAdapter {
        public SelectedCustomerAdapter(Context context, List datas) {
            super(context, datas);
        }

        @Override
        protected BaseItemHolder createItemHolder(Context context) {
            return new SelectedCustomerViewHolder(context);
        }
    }

    /**
     * getLayoutId names the row layout, bindViews caches its three text views, and bindData fills
     * them. bindData depends on the fields set in bindViews, so those views must be bound first.
     */
    private static class SelectedCustomerViewHolder extends BaseItemHolder<VisitCustomer> {

        private TextView nameView;
        private TextView addressView;
        private TextView followersView;

        public SelectedCustomerViewHolder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return AppResources.LayoutRes.list_view_item_visit_plan_selected_customer;
        }

        @Override
        public void bindViews() {
            nameView = (TextView) findView(AppResources.IdRes.tv_name);
            addressView = (TextView) findView(AppResources.IdRes.tv_address);
            followersView = (TextView) findView(AppResources.IdRes.tv_followers);

        }

        @Override
        public void bindData(VisitCustomer customer, int pos, int viewType) {
            nameView.setText(customer.getName());
            addressView.setText(customer.getAddress());
            followersView.setText(customer.getFollowers());
        }

    }
}
