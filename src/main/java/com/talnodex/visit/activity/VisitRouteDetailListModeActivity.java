/*
 * Shows one visit route as a scrollable page: header text, a map thumbnail, the customer list and
 * the change history, all filled from a VisitRouteDetail that the presenter hands back. The
 * activity is the passive view side of VisitRouteDetailContract. Clicks, list taps and event-bus
 * messages go to the presenter, which calls back into the show, open, confirm and closePage
 * methods. The presenter reloads on every onResume, so coming back from another screen refreshes
 * the page. Both list adapters wrap lists that this activity owns, and updates clear and refill
 * those same lists before notifying the adapter.
 */
package com.talnodex.visit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnodex.ResourceUtils;
import com.talnodex.activity.AddVisitActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.customer.data.entity.HistoryLog;
import com.talnodex.customer.detail.CustomerDetailActivity;
import com.talnodex.debugsetting.base.BaseItemHolder;
import com.talnodex.debugsetting.base.BaseListAdapter;
import com.talnodex.im.view.widget.ItemsInfoDialog;
import com.talnodex.lib.image.ImageLoader;
import com.talnodex.messages.EventBusObject;
import com.talnodex.mgm.AppResources;
import com.talnodex.deprecated._customer.widget.ListViewInScrollView;
import com.talnodex.util.ListUtils;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.adapter.HistoryLogAdapter;
import com.talnodex.visit.contract.VisitRouteDetailContract;
import com.talnodex.visit.entity.VisitRouteDetail;
import com.talnodex.visit.presenter.VisitRouteDetailPresenter;
import com.talnodex.visit.util.VisitAuthority;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dialog.ConfirmDialog;
import com.talnodex.widget.dialog.LoadingDialog;
import com.talnodex.widget.dialog.MessageDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class VisitRouteDetailListModeActivity extends UserTrackActivity implements AdapterView.OnItemClickListener, VisitRouteDetailContract.View {

    @BindView(R.id.iv_map_picture)
    ImageView ivMapPicture;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.lv_customers)
    ListViewInScrollView lvCustomers;
    @BindView(R.id.lv_visit_history)
    ListViewInScrollView lvVisitHistory;
    @BindView(R.id.customer_list_info)
    TextView tvCustomerListInfo;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_new_visit)
    TextView tvNewVisit;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_users)
    TextView tvUsers;
    @BindView(R.id.tv_visit_order)
    TextView tvVisitOrder;
    @BindView(R.id.tv_visit_route_name)
    TextView tvVisitRouteName;
    @BindView(R.id.view_history_divider)
    View viewHistoryDivider;
    private VisitRouteDetailContract.Presenter presenter;
    /**
     * The last detail passed to showRouteDetail, stored even when it is null. showMoreMenu and its
     * click handler recheck edit and delete rights against it, so it stays null until the first
     * load arrives.
     */
    private VisitRouteDetail routeDetail = null;
    private Activity activity;
    private Context context;
    /**
     * Required route id from the intent. routeCode is optional and is null when the page is
     * started through startWithId.
     */
    private String routeId;
    private String routeCode;
    /**
     * Created lazily by showLoading and reused across calls. dismissProgressDialog drops it so a
     * later showLoading builds a new one.
     */
    private LoadingDialog progressDialog;
    /**
     * Backing list for customerAdapter. The adapter holds this same instance, so it is changed in
     * place and never reassigned.
     */
    private List<VisitRouteDetail.Customer> customers;
    private CustomerListAdapter customerAdapter;

    /**
     * Backing list for historyAdapter, kept under the same in-place rule as customers.
     */
    private List<HistoryLog> historyLogs;
    private HistoryLogAdapter historyAdapter;

    /**
     * Starts the page for a result with only the route id. The route_code extra is then absent and
     * the presenter receives null for it.
     */
    public static void startWithId(Activity activity, int requestCode, String id) {
        Intent intent = new Intent();
        intent.putExtra("route_id", id);
        intent.setClass(activity, VisitRouteDetailListModeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as startWithId, but it also passes a route code, which goes to the presenter along with
     * the id.
     */
    public static void startWithIdAndCode(Activity activity, int requestCode, String id, String code) {
        Intent intent = new Intent();
        intent.putExtra("route_id", id);
        intent.putExtra("route_code", code);
        intent.setClass(activity, VisitRouteDetailListModeActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered until onDestroy, so EventBusObject posts reach onEventMainThread for
        // the whole life of the page.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        routeId = intent.getStringExtra("route_id");

        // A route with an empty or missing id cannot be loaded, so the user is told and the page
        // is finished.
        if (TextUtils.isEmpty(routeId)) {
            ToastUtil.showShortToast(activity, ResourceUtils.getString(AppResources.StringIds.wufahuoquluxianid));
            finish();
        }

        routeCode = intent.getStringExtra("route_code");

        // initData must run before initViews, because initViews hands customerAdapter and
        // historyAdapter to the lists and so needs them created.
        initData();
        initViews();
        initState();
    }

    private void initData() {
        activity = this;
        context = getApplicationContext();
        presenter = new VisitRouteDetailPresenter(this, routeId, routeCode);
        customers = new ArrayList<>();
        customerAdapter = new CustomerListAdapter(context, customers);
        historyLogs = new ArrayList<>();
        historyAdapter = new HistoryLogAdapter(context, historyLogs);
    }

    private void initViews() {
        // ButterKnife.bind fills the @BindView fields and wires the @OnClick handler, so no bound
        // field may be used before this call.
        setContentView(AppResources.LayoutRes2.activity_visit_plan_detail_list_mode);
        ButterKnife.bind(this);

        // Both lists sit inside a scrolling page, and they are made non-focusable so they do not
        // take focus from it.
        lvCustomers.setFocusable(false);
        lvCustomers.setFocusableInTouchMode(false);
        lvCustomers.setAdapter(customerAdapter);
        lvCustomers.setOnItemClickListener(this);

        lvVisitHistory.setFocusable(false);
        lvVisitHistory.setFocusableInTouchMode(false);
        lvVisitHistory.setAdapter(historyAdapter);

        // The new-visit entry is hidden from users without create rights. The menu always starts
        // hidden until showRouteDetail checks the route's edit and delete rights.
        if (!VisitAuthority.canCreateVisit()) {
            tvNewVisit.setVisibility(View.GONE);
        }
        ivMenu.setVisibility(View.GONE);
    }

    private void initState() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start and on every return to this page, so any changes made on screens
        // opened from here show up.
        presenter.loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Closes a dialog that is still showing, so it does not outlive the activity window.
        dismissProgressDialog();
    }

    /**
     * Dismisses the dialog only if it is showing, but drops the reference in either case.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    @OnClick({R.id.tv_back, R.id.tv_new_visit, R.id.iv_map_picture, R.id.iv_menu, R.id.rl_history})
    public void onClick(View v) {
        // A single handler serves all five bound views. Each id maps to one presenter callback,
        // and any other id is ignored.
        int id = v.getId();
        if (id == AppResources.IdRes.tv_back) {
            presenter.onBackClicked();
        } else if (id == AppResources.IdRes.iv_menu) {
            presenter.onMenuClicked();
        } else if (id == AppResources.IdRes.rl_history) {
            presenter.onHistoryClicked();
        } else if (id == AppResources.IdRes.tv_new_visit) {
            presenter.onNewVisitClicked();
        } else if (id == AppResources.IdRes.iv_map_picture) {
            presenter.onMapPictureClicked();
        }
    }

    /**
     * EventBus delivers this method on the main thread. Null events and every type other than 1014
     * are dropped.
     */
    public void onEventMainThread(EventBusObject obj) {
        if (obj != null && obj.getType() == 1014) {
            presenter.onEvent(obj);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the row position is passed on; the presenter maps it to a customer and decides what
        // to open.
        presenter.onCustomerItemClicked(position);
    }

    @Override
    public void showRouteDetail(VisitRouteDetail detail) {
        this.routeDetail = detail;
        // A null detail leaves every view as it was.
        if (detail != null) {
            tvTitle.setText(detail.getName());
            tvVisitRouteName.setText(detail.getName());

            // The lock setting is added after a comma only when it is present. For example, order
            // A with lock B gives "拜访顺序：A,B", and an empty lock string gives "拜访顺序：A".
            StringBuilder visitOrder = new StringBuilder();
            visitOrder.append("拜访顺序：").append(detail.getVisitOrder());
            String lockVisitOrderStr = detail.getLockVisitOrder();
            if (!TextUtils.isEmpty(lockVisitOrderStr)) {
                visitOrder.append(",").append(lockVisitOrderStr);
            }
            tvVisitOrder.setText(visitOrder.toString());

            String departmentText = "归属部门：" + detail.getDepartmentName();
            tvDepartment.setText(departmentText);

            String usersText = "使用人：" + detail.getUserNames();
            tvUsers.setText(usersText);

            // The description row is removed from the layout when empty, and shown again if a
            // later load has text.
            String descriptionText = detail.getDescription();
            if (TextUtils.isEmpty(descriptionText)) {
                tvDescription.setVisibility(View.GONE);
            } else {
                tvDescription.setVisibility(View.VISIBLE);
                tvDescription.setText(descriptionText);
            }

            // The placeholder shows in place of the map picture until the picture loads.
            ImageLoader.with(context)
                    .load(detail.getMapPictureUrl())
                    .placeholder(AppResources.DrawableIds.img_map_void)
                    .into(ivMapPicture);

            // The format takes two integers, total customers and unlocated customers. For example,
            // 12 and 3 fill its two %d slots in that order.
            String customerListInfo = String.format(getString(AppResources.StringIds.kehuliebiao_gong_d_jia_wudingwei_d_jia)
                    , Integer.valueOf(detail.getCustomerCount()), Integer.valueOf(detail.getUnlocatedCustomerCount()));
            tvCustomerListInfo.setText(customerListInfo);

            updateCustomers(detail.getCustomers());

            updateHistory(detail.getHistoryLogs());
            // The menu appears if either right is granted, matching showMoreMenu, which builds one
            // item per granted right.
            if (VisitAuthority.canEdit(detail) || VisitAuthority.canDelete(detail)) {
                ivMenu.setVisibility(View.VISIBLE);
            } else {
                ivMenu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null or empty history leaves historyLogs empty. This method only makes the divider and
     * list visible, so with no history their visibility stays as the layout or an earlier call set
     * it.
     */
    private void updateHistory(List<HistoryLog> history) {
        historyLogs.clear();
        if (!ListUtils.isEmpty(history)) {
            historyLogs.addAll(history);
        }

        if (!ListUtils.isEmpty(historyLogs)) {
            viewHistoryDivider.setVisibility(View.VISIBLE);
            lvVisitHistory.setVisibility(View.VISIBLE);
        }
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * A null or empty customerList leaves the list empty, and the adapter is still notified so old
     * rows disappear.
     */
    private void updateCustomers(List<VisitRouteDetail.Customer> customerList) {
        customers.clear();

        if (!ListUtils.isEmpty(customerList)) {
            customers.addAll(customerList);
        }

        customerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        // The dialog is built on the activity rather than the application context.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(activity);
        }
        // A showing dialog is dismissed and shown again, so repeated calls reuse the single
        // instance.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Only hides the dialog. The instance is kept for the next showLoading.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showShortToast(activity, content);
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void showMoreMenu() {
        // Items are built from the current rights, so positions shift. With both rights, 0 is edit
        // and 1 is delete; with only delete, 0 is delete.
        List<String> items = new ArrayList<>();
        if (VisitAuthority.canEdit(routeDetail)) {
            items.add(ResourceUtils.getString(AppResources.StringIds.bianji));
        }
        if (VisitAuthority.canDelete(routeDetail)) {
            items.add(ResourceUtils.getString(AppResources.StringIds.shanchu));
        }

        // With neither right, no dialog is shown.
        if (items.size() > 0) {
            ItemsInfoDialog dialog = ItemsInfoDialog.newInstance(items);
            dialog.setItemClickListener(new ItemsInfoDialog.ItemClickListener() {
                @Override
                public void onItemClick(int position, String title, View view) {
                    switch (position) {
                        case 0:
                            // The first item is "edit" only when editing is allowed, otherwise it is "delete"
                            if (VisitAuthority.canEdit(routeDetail)) {
                                presenter.onEditClicked();
                            } else {
                                presenter.onDeleteClicked();
                            }
                            break;
                        case 1:
                            presenter.onDeleteClicked();
                            break;
                        default:
                            break;
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "more");
        }
    }

    @Override
    public void openVisitHistory(String routeId, String visitId) {
        // Request code 0 is used for every page started from here.
        VisitRouteHistoryActivity.start(activity, 0, routeId, visitId);
    }

    @Override
    public void openAddVisit(VisitRouteDetail detail) {
        AddVisitActivity.start(activity, detail);
    }

    @Override
    public void openCustomerDetail(String customerCode) {
        CustomerDetailActivity.start(activity, customerCode);
    }

    /**
     * Rows are built by CustomerItemHolder. newItemHolder is a separate protected hook, so a
     * subclass can supply a different holder.
     */
    public static class CustomerListAdapter extends BaseListAdapter {
        public CustomerListAdapter(Context context, List dataSource) {
            super(context, dataSource);
        }

        @Override
        protected BaseItemHolder createViewHolder(Context context) {
            return newItemHolder(context);
        }

        protected CustomerItemHolder newItemHolder(Context context) {
            return new CustomerItemHolder(context);
        }
    }

    /**
     * One list row that shows a customer's name, address and visit time in the layout returned by
     * getLayoutId.
     */
    public static class CustomerItemHolder extends BaseItemHolder<VisitRouteDetail.Customer> {
        private TextView nameText;
        private TextView addressText;
        private TextView timeText;

        public CustomerItemHolder(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return AppResources.LayoutRes2.listview_item_customer_list_in_visit_route_detail;
        }

        @Override
        public void findViews() {
            // Looks up the three text views once per holder, so bindData only sets text.
            nameText = (TextView) findView(AppResources.IdRes.tv_customer_name);
            addressText = (TextView) findView(AppResources.IdRes.tv_address);
            timeText = (TextView) findView(AppResources.IdRes.tv_visit_time);
        }

        @Override
        public void bindData(VisitRouteDetail.Customer customer, int position, int count) {
            nameText.setText(customer.getName());
            addressText.setText(customer.getAddress());
            timeText.setText(customer.getVisitTime());
        }
    }

    @Override
    public void confirmDelete() {
        // Skipped when isActivityAlive reports false. Cancelling does nothing, and confirming asks
        // the presenter to delete the route.
        if (isActivityAlive()) {
            ConfirmDialog dialog = new ConfirmDialog(activity,
                    ResourceUtils.getString(AppResources.StringIds.shanchucibaifangluxian),
                    ResourceUtils.getString(AppResources.StringIds.shanchuhou_zaiichengzhongjiang),
                    ResourceUtils.getString(AppResources.StringIds.quxiao),
                    ResourceUtils.getString(AppResources.StringIds.shanchu));
            dialog.setListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    presenter.delete();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void openNewVisitLine(VisitRouteDetail detail) {
        // Opens the route editor with the current detail, the same object the presenter holds.
        NewVisitLineActivity.startEditLine(activity, detail);
    }

    @Override
    public void openMapMode(String routeId, String routeCode) {
        // Opens the map view of the same route with the same id and code.
        VisitRouteDetailMapModeActivity.start(activity, 0, routeId, routeCode);
    }

    @Override
    public void showTipDialog(String message) {
        // Confirming the tip also finishes this page.
        MessageDialog messageDialog = new MessageDialog(activity, ResourceUtils.getString(AppResources.StringIds.wenxintishi), message);
        messageDialog.setListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        messageDialog.show();
    }
}
