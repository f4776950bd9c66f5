/*
 * Shows a searchable, paged list of customers that the user ticks for a visit route, and acts as
 * the passive view for a ChooseCustomerPresenterImpl. onCreate reads the operation type from the
 * launching intent, builds the presenter and an adapter over one shared customers list, binds the
 * layout, then starts the presenter. The presenter then pushes data back through setCustomers,
 * showSelectedCount and setHasMore, and moves between screens through the navigation callbacks.
 * User input goes the other way: search text, row taps, button clicks, back presses and an OK
 * result from the selected-customer screen are each handed to the presenter.
 */
package com.talnodex.visit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.base.OperateType;
import com.talnodex.util.ListUtils;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.contract.ChooseCustomerContract;
import com.talnodex.visit.entity.SelectableCustomer;
import com.talnodex.visit.presenter.ChooseCustomerPresenterImpl;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class VisitRouteChooseCustomerListModeActivity extends UserTrackActivity implements
        TextWatcher, AdapterView.OnItemClickListener, ChooseCustomerContract.ChooseCustomerView,
        LoadMoreListener {

    /**
     * The bound views stay null until ButterKnife.bind runs in initView, so nothing that touches
     * them may run before that call.
     */
    @BindView(R.id.cet_search)
    ClearEditText cetSearch;
    @BindView(R.id.lv_customers)
    ClassicLoadMoreListView lvCustomers;
    @BindView(R.id.tv_selected_customers)
    TextView tvSelectedCustomers;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private ChooseCustomerContract.ChooseCustomerPresenter presenter;
    private Activity hostActivity;
    private Context context;
    private CustomerListAdapter listAdapter;
    /**
     * The same list instance is handed to listAdapter, so setCustomers refills it in place;
     * assigning a new list here would leave the adapter showing the old rows.
     */
    private List<SelectableCustomer> customers;
    /**
     * Starts empty and tracks every edit of the search box, so refreshList reloads with whatever
     * filter is currently typed.
     */
    private String keyword;
    /**
     * Read from the intent, falling back to CREATE's value when absent; it is only used to carry
     * the same mode over to the map screen.
     */
    private int operationType;


    /**
     * Stores the OperateType as its int value under "operation_type", the key initFields reads
     * back, and starts for a result under the caller's requestCode.
     */
    public static void start(Activity activity, int requestCode, OperateType type) {
        Intent intent = new Intent();
        intent.putExtra("operation_type", type.getValue());
        intent.setClass(activity, VisitRouteChooseCustomerListModeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initFields creates the adapter that initView hands to the list and
        // the presenter that startPresenter starts.
        initFields();
        initView();
        startPresenter();
    }

    private void initFields() {
        hostActivity = this;
        // The adapter inflates rows and loads drawables with the application context rather than
        // the activity.
        context = getApplicationContext();
        Intent intent = getIntent();
        operationType = intent
                .getIntExtra("operation_type", OperateType.CREATE.getValue());
        customers = new ArrayList<SelectableCustomer>();
        presenter = new ChooseCustomerPresenterImpl(this);
        listAdapter = new CustomerListAdapter(context, customers);
        keyword = "";
    }

    public void initView() {
        setContentView(R.layout.activity_visit_plan_choose_customer_list_mode);
        ButterKnife.bind(this);

        // The watcher fires on every edit, including clearSearch's setText(""), which therefore
        // also triggers a search with an empty keyword.
        cetSearch.addTextChangedListener(this);
        lvCustomers.setOnItemClickListener(this);
        lvCustomers.setOnMoreRefreshListener(this);
        lvCustomers.setAdapter(listAdapter);
        cetSearch.clearFocus();
    }

    private void startPresenter() {
        presenter.start();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_map_mode, R.id.tv_cancel_input,
            R.id.tv_selected_customers, R.id.tv_confirm})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The view id picks which of the five presenter actions runs; an id outside the bound set
        // does nothing.
        int i = v.getId();
        if (i == R.id.tv_cancel) {
            presenter.onCancel();

        } else if (i == R.id.tv_map_mode) {
            presenter.onMapModeClick();

        } else if (i == R.id.tv_cancel_input) {
            presenter.onCancelInput();

        } else if (i == R.id.tv_selected_customers) {
            presenter.onSelectedCustomersClick();

        } else if (i == R.id.tv_confirm) {
            presenter.onConfirmClick();

        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs before the presenter is told of the cancel.
        super.onBackPressed();
        presenter.onCancel();
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        if (request == 1002) {// 已选客户单
            // Only an OK result that carries data makes the presenter refresh the selection; a
            // cancel or null data leaves the current state as it is.
            if (result == RESULT_OK && data != null) {
                presenter.onSelectedCustomersChanged();
            }
        }
    }

    @Override
    public void setCustomers(List<SelectableCustomer> customers) {
        // Clear then addAll keeps the adapter's list reference valid; notifyDataSetChanged then
        // redraws the rows from it.
        this.customers.clear();
        this.customers.addAll(customers);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSelectedCount(int count) {
        // A positive count enables confirm with a red background, and both labels are formatted
        // with the count, for example 3 in each. Zero disables it and turns it gray. A negative
        // count matches neither branch, so the previous texts stay.
        if (count > 0) {
            String textCount = String.format(ResourceUtils.getString(R.string.yijingxunanze_djiakehu), count);
            tvSelectedCustomers.setText(textCount);
            String textSelect = String.format(ResourceUtils.getString(R.string.queding__d_), count);
            tvConfirm.setText(textSelect);
            tvConfirm.setEnabled(true);
            tvConfirm.setBackgroundResource(R.drawable.shape_rect_solid_red);
        } else if (count == 0) {
            String textCount = getString(R.string.weixuanzhongkehu);
            tvSelectedCustomers.setText(textCount);
            tvConfirm.setText(ResourceUtils.getString(R.string.queding));
            tvConfirm.setEnabled(false);
            tvConfirm.setBackgroundResource(R.drawable.shape_rect_solid_gray);
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        presenter.onCustomerSelected(position);
    }

    @Override
    public void openSelectedCustomerList() {
        // Request code 1002 is the one onActivityResult checks for.
        VisitRouteSelectedCustomerListActivity.start(hostActivity, 1002);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 空方法
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The keyword is stored before searching so that a later refreshList reuses the same text.
        keyword = s.toString();
        presenter.onSearch(this.keyword);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 空方法
    }

    @Override
    public void refreshList() {
        // Called for a pull refresh; it reloads from the start with the current filter.
        presenter.loadCustomers(this.keyword);
    }

    @Override
    public void onLoadMore() {
        // 空方法
    }
    @Override
    public void onLoadStart() {
        // 空方法
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showShortToast(hostActivity, msg);
    }
    @Override
    public void hideLoadMore() {
        // Ends the list's loading footer once a page request has finished.
        lvCustomers.onLoadComplete();
    }
    @Override
    public void closeView() {
        finish();
    }
    @Override
    public void openMapMode() {
        // The map screen gets the same operation type and request code 1001. This activity
        // finishes right away, so the map screen takes its place and no result returns here.
        VisitRouteChooseCustomerMapModeActivity.start(hostActivity, 1001,
                OperateType.fromValue(operationType));
        finish();
    }
    @Override
    public void clearSearch() {
        cetSearch.setText("");
    }
    @Override
    public void openNewVisitLine() {
        // Finishes after launching, so the new-line screen takes this one's place.
        NewVisitLineActivity.startNewLine(hostActivity);
        finish();
    }
    @Override
    public void setHasMore(boolean hasMore) {
        lvCustomers.setHasMore(hasMore);
    }
    /**
     * Caches a row's child views in the row's tag, so that recycled rows skip the findViewById
     * lookups.
     */
    public static class ViewHolder {
        TextView nameView;
        ImageView checkView;
        TextView addressView;
    }
    
    /**
     * Reads directly from the list reference it was given and makes no copy, so changes made by
     * the activity show after notifyDataSetChanged.
     */
    public static class CustomerListAdapter extends BaseAdapter {

        private final Context context;
        private LayoutInflater inflater;
        private List<SelectableCustomer> customers;

        @Override
        public Object getItem(int position) {
            return getCustomer(position);
        }

        public CustomerListAdapter(Context context,
                                   List<SelectableCustomer> customers) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.customers = customers;
        }

        @Override
        public int getCount() {
            return ListUtils.size(customers);
        }

        public SelectableCustomer getCustomer(int position) {
            return ListUtils.get(customers, position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids follow the row order rather than the customer.
            return position;
        }
        
        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder;
            // A row view is inflated and its holder built only when there is no recycled view to
            // reuse.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.list_view_item_visit_plan_choose_customer_list_mode, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.checkView = (ImageView) convertView.findViewById(R.id.iv_check);
                holder.addressView = (TextView) convertView.findViewById(R.id.tv_customer_address);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            SelectableCustomer customer = getCustomer(position);
            // A null customer leaves a recycled row showing its previous content.
            if (customer != null) {
                holder.nameView.setText(customer.getName());
                // The check image is set on every bind, because a recycled row may still show
                // another customer's state.
                if (customer.isSelected()) {
                    holder.checkView.setImageResource(R.drawable.checkbox_select);
                } else {
                    holder.checkView.setImageResource(R.drawable.checkbox_normal);
                }
                String handwritedAddress = customer.getHandwriteAddress();
                String positionAddress = customer.getLocationAddress();

                Drawable addressDrawable;
                // The handwritten address wins, with the handwrite icon. Otherwise the location
                // address is shown with the location icon. Otherwise a placeholder text is shown
                // with the handwrite icon. For example, an empty handwritten address and a
                // non-empty location address give the location icon.
                if (!TextUtils.isEmpty(handwritedAddress)) {
                    addressDrawable = context.getResources().getDrawable(
                            R.drawable.loc_icon_handwrite);
                    holder.addressView.setText(handwritedAddress);
                } else if (!TextUtils.isEmpty(positionAddress)) {
                    addressDrawable = context.getResources().getDrawable(
                            R.drawable.work_icon_location);
                    holder.addressView.setText(positionAddress);
                } else {
                    addressDrawable = context.getResources().getDrawable(
                            R.drawable.loc_icon_handwrite);
                    holder.addressView.setText(ResourceUtils.getString(R.string.weitianxiedizhi));
                }
                // setCompoundDrawables draws with the bounds exactly as set, so without this the
                // icon would have no size.
                addressDrawable.setBounds(0,
                        0,
                        addressDrawable.getMinimumWidth(),
                        addressDrawable.getMinimumHeight());
                holder.addressView.setCompoundDrawables(addressDrawable, null,
                        null, null);
            }

            return convertView;
        }

    }
    
}
