/*
 * Lets the user pick customers for a visit route on a map, acting as the passive view of a
 * VisitRouteContract presenter. onCreate first builds the fields, including the presenter and a
 * MapController whose map-change and marker-click callbacks go to the presenter. It then inflates
 * and binds the layout and adds the map view, and only then starts the presenter, which needs
 * those objects to exist. Clicks, back presses and returned results are passed to the presenter,
 * which calls the view methods here to place and redraw markers, fill the customer card and update
 * the selected count. The customers and mapMarkers lists are rebuilt together so that a customer
 * can be traced back to its marker.
 */
package com.talnodex.visit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.base.OperateType;
import com.talnodex.customer.data.entity.Customer;
import com.talnodex.customer.data.entity.CustomerDistribution;
import com.talnodex.location.Location;
import com.talnodex.location.MapListener;
import com.talnodex.map.MapController;
import com.talnodex.map.MapPoint;
import com.talnodex.map.MapStyle;
import com.talnodex.util.CoordinateConverter;
import com.talnodex.util.NumberUtils;
import com.talnodex.util.ToastUtil;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImageUtils;
import com.talnodex.util.ListUtils;
import com.talnodex.visit.contract.VisitRouteContract;
import com.talnodex.visit.entity.VisitCustomer;
import com.talnodex.visit.presenter.ChooseCustomerPresenter;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择拜访线路的客户。【地图模式】
 * Purpose: 为用户制定拜访线路（行程）选择拜访的客户
 */
public class VisitRouteChooseCustomerMapModeActivity extends UserTrackActivity
        implements VisitRouteContract.VisitRouteView {

    /**
     * Request code passed when launching the list-mode screen.
     */
    private final static int REQUEST_CODE_FROM_LIST_MODE = 1001;
    /**
     * Request code for the selected-customer list; a RESULT_OK return with data makes the
     * presenter refresh the selection.
     */
    private final static int REQUEST_CODE_FROM_SELECTED_CUSTOMER_LIST = 1002;

    /**
     * This activity itself, used to launch other screens and to show toasts.
     */
    private Activity activity;
    /**
     * Application context, given to the map controller and used to load the address-source icons.
     */
    private Context context;
    @BindView(R.id.fl_map_view_container) FrameLayout flMapViewContainer;
    @BindView(R.id.tv_customer_name) TextView tvCustomerName;
    @BindView(R.id.tv_customer_address) TextView tvCustomerAddress;
    @BindView(R.id.tv_customer_followers) TextView tvCustomerFollowers;
    @BindView(R.id.ll_customer_card) LinearLayout llCustomerCard;
    @BindView(R.id.tv_selected_customers) TextView tvSelectedCustomers;
    @BindView(R.id.iv_customer_selection) ImageView ivCustomerSelection;
    @BindView(R.id.tv_confirm) TextView tvConfirm;
    /**
     * Map wrapper; this activity forwards its onCreate, onResume, onPause and onDestroy calls to
     * it.
     */
    private MapController mapView;
    /**
     * Loading dialog, dismissed by hideDialog and dismissed and dropped by releaseDialog on
     * destroy.
     */
    private LoadingDialog dialog;

    /**
     * 客户的数据。
     */
    private List<VisitCustomer> customers;

    /**
     * One marker per customer in the same order, each carrying its VisitCustomer as data so
     * findMarker can look it up.
     */
    private List<MapPoint> mapMarkers;
    private VisitRouteContract.VisitRoutePresenter presenter;

    /**
     * Int value of the OperateType from the launch intent, defaulting to CREATE; passed on when
     * switching to list mode.
     */
    private int operationType;


    /**
     * Starts this screen for a result from an activity, with the operation type stored as an int
     * extra.
     */
    public static void start(Activity activity, int requestCode, OperateType type) {
        Intent i = new Intent();
        i.putExtra("operation_type", type.getValue());
        i.setClass(activity, VisitRouteChooseCustomerMapModeActivity.class);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Fragment variant: if getActivity returns null, nothing is started; otherwise the result is
     * delivered to the fragment.
     */
    public static void start(Fragment fragment, int requestCode, OperateType type) {
        Intent i = new Intent();
        i.putExtra("operation_type", type.getValue());
        FragmentActivity fragmentActivity = fragment.getActivity();
        if (fragmentActivity != null) {
            i.setClass(fragmentActivity, VisitRouteChooseCustomerMapModeActivity.class);
            fragment.startActivityForResult(i, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initFields creates the presenter and map controller that initViews and
        // startPresenter rely on.
        initFields();
        initViews();
        startPresenter();
    }

    /**
     * 初始化字段。
     */
    private void initFields() {
        activity = this;
        context = getApplicationContext();
        operationType = getIntent().getIntExtra("operation_type", OperateType.CREATE.getValue());
        customers = new ArrayList<>();
        mapMarkers = new ArrayList<>();
        presenter = new ChooseCustomerPresenter(this);
        // Both map callbacks go to the presenter; a marker click returns true to report it as
        // handled.
        mapView = new MapController(context, new MapListener<VisitCustomer>() {
            @Override
            public void onMapChanged(MapPoint<VisitCustomer> point) {
                // Zoom is read when the callback fires, so the presenter gets the level that
                // matches the new map position.
                float zoomLevel = mapView.getZoomLevel();
                presenter.onMapChanged(point, zoomLevel);
            }

            @Override
            public boolean onMarkerClick(MapPoint<VisitCustomer> point) {
                presenter.onMarkerClick(point);
                return true;
            }
        }, "com.talnodex.sales.gaode");
        // The map is created with no saved state, so its camera is not restored when the activity
        // is recreated.
        mapView.onCreate((Bundle) null);
    }

    /**
     * 初始化Views。
     */
    private void initViews() {
        // The layout must be set before ButterKnife binds; flMapViewContainer is null until
        // binding, so the map view is added last.
        setContentView(com.talnodex.mgm.R.layout.activity_visit_line_choose_customer_map_mode);
        ButterKnife.bind(this);
        flMapViewContainer.addView(mapView.getView());
    }

    /**
     * Start the presenter. Presenter includes the logic for presenting the view.
     */
    private void startPresenter() {
        presenter.start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Runs on every resume, including the first one after onCreate.
        presenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseDialog();
        mapView.onDestroy();
    }

    /**
     * 关闭并释放进度条。
     */
    private void releaseDialog() {
        // Dismisses only if showing, then clears the reference, so a second call does nothing.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    @OnClick({R.id.tv_back, R.id.tv_list_mode, R.id.iv_customer_filter,
            R.id.ll_customer_card, R.id.tv_selected_customers, R.id.tv_confirm})
    @Instrumented
    public void onClick(View view) {
        // Click tracking call made before the click is dispatched.
        VdsAgent.onClick(this, view);
        // Each bound id maps to one presenter action; the presenter decides which view method to
        // call back.
        int id = view.getId();
        if (id == com.talnodex.mgm.R.id.tv_back) {
            presenter.back();

        } else if (id == com.talnodex.mgm.R.id.tv_list_mode) {
            presenter.switchToListMode();

        } else if (id == com.talnodex.mgm.R.id.iv_customer_filter) {
            presenter.onFilterClick();

        } else if (id == com.talnodex.mgm.R.id.ll_customer_card) {
            presenter.onCustomerCardClick();

        } else if (id == com.talnodex.mgm.R.id.tv_selected_customers) {
            presenter.onSelectedCustomersClick();

        } else if (id == com.talnodex.mgm.R.id.tv_confirm) {
            presenter.onConfirmClick();

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Default back handling runs first, then the presenter is told, as with the on-screen back
        // button.
        presenter.back();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the selected-customer list result is acted on; other request codes fall through.
        switch (requestCode) {
            case REQUEST_CODE_FROM_SELECTED_CUSTOMER_LIST:
                // A cancelled return, or one without data, leaves the selection as it is.
                if (resultCode == RESULT_OK && data != null) {
                    presenter.refreshSelectedCustomers();
                }
                break;
        }
    }

    /**
     * @see VisitRouteView#closeView()
     */
    @Override
    public void closeView() {
        finish();
    }

    /**
     * @see VisitRouteView#openListMode()
     */
    @Override
    public void openListMode() {
        // Opens the list-mode screen with the same operation type, then finishes so this map
        // screen closes.
        VisitRouteChooseCustomerListModeActivity
                .start(activity, REQUEST_CODE_FROM_LIST_MODE, OperateType.fromValue(operationType));
        finish();
    }

    /**
     * @see VisitRouteView#doNothing()
     */
    @Override
    public void doNothing() {
    }

    /**
     * @see VisitRouteView#openNewVisitLine()
     */
    @Override
    public void openNewVisitLine() {
        // Opens the new-line screen and closes this one.
        NewVisitLineActivity.startNewLine(activity);
        finish();
    }

    /**
     * @see VisitRouteView#onLocationChanged(Location)
     */
    @Override
    public void onLocationChanged(Location location) {
        // Device location is used as given, unlike customer coordinates in setCustomers; the map
        // moves there at zoom level 15.
        MapPoint point = new MapPoint(location.getLongitude(), location.getLatitude());
        mapView.moveTo(point, 15f, true);
    }

    /**
     * @see VisitRouteView#setCustomers(List)
     */
    @Override
    public void setCustomers(List<VisitCustomer> customers) {
        // Copies the entries into this activity's own list rather than keeping the caller's list
        // object.
        this.customers.clear();
        this.customers.addAll(customers);
        // Markers are rebuilt from scratch on each call; with no customers, an empty list is still
        // passed to addMarkers.
        mapMarkers.clear();
        if (!ListUtils.isEmpty(this.customers)) {
            for (VisitCustomer customer : this.customers) {
                // Customer coordinates go through CoordinateConverter before plotting; the
                // converter takes latitude first, while MapPoint takes longitude first.
                CoordinateConverter.CoordinatePair coordinatePair =
                        CoordinateConverter.convert(customer.getLatitude(), customer.getLongitude());
                MapPoint<VisitCustomer> point = new MapPoint<>(coordinatePair.getLongitude(), coordinatePair.getLatitude());
                // Attaching the customer lets findMarker and the marker-click callback map a point
                // back to its customer.
                point.setData(customer);
                drawCustomerMarker(customer, point);
                mapMarkers.add(point);
            }
        }
        mapView.addMarkers(mapMarkers);
    }

    /**
     * 画客户的标志。
     * 选中与未选中、重点与普通客户分别使用不同的标志。
     */
    private void drawCustomerMarker(VisitCustomer customer, MapPoint<VisitCustomer> point) {
        // Four icons come from two flags: isSelected picks the drawable set, and isFocused picks
        // the size, 48x56 dp with 11 dp top padding versus 32x37 dp with 9 dp.
        if (customer.isSelected()) { // 客户标志是选中状态。
            if (customer.isFocused()) { // 是重点客户
                point.setMarkerView(createMarkerView(48, 56, 11, com.talnodex.mgm.R.drawable.icon_selected_focused_customer_in_map));
            } else {
                point.setMarkerView(createMarkerView(32, 37, 9, com.talnodex.mgm.R.drawable.icon_selected_unfocused_customer_in_map));
            }
        } else { // 客户标志是未选中状态。
            if (customer.isFocused()) { // 是重点客户
                point.setMarkerView(createMarkerView(48, 56, 11, com.talnodex.mgm.R.drawable.icon_unselected_focused_customer_in_map));
            } else {
                point.setMarkerView(createMarkerView(32, 37, 9, com.talnodex.mgm.R.drawable.icon_unselected_unfocused_customer_in_map));
            }
        }
    }

    /**
     * 生成一个用于客户选择的标志。
     * @param width 标志宽度
     * @param height 标志高度
     * @param topPadding 顶部padding通过这个定位。DP
     * @param backgroundResId 背景图标
     * @return 结果。
     */
    public TextView createMarkerView(int width, int height, int topPadding, int backgroundResId) {
        // The marker is a TextView drawn on the icon background; its text is always set empty
        // here, and the dp sizes become pixels through dip2px, e.g. width 32 becomes dip2px(this,
        // 32).
        TextView markerView = new TextView(this);
        markerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        markerView.setGravity(Gravity.CENTER_HORIZONTAL);
        markerView.setPadding(0, DensityUtil2.dip2px(this, topPadding), 0, 0);
        markerView.setTextColor(ContextCompat.getColor(this, com.talnodex.mgm.R.color.white));
        markerView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil2.dip2px(this, width), DensityUtil2.dip2px(this, height)));
        markerView.setBackgroundResource(backgroundResId);
        markerView.setText("");
        return markerView;
    }

    /**
     * @see VisitRouteView#showSelectedCount(int)
     */
    @Override
    public void showSelectedCount(int count) {
        // A positive count fills both format strings with the count and enables a red confirm
        // button; zero shows a hint and disables a gray one; a negative count changes nothing.
        if (count > 0) {
            // 显示已经选中多少个客户
            String fmt = ResourceUtils.getString(com.talnodex.mgm.R.string.yijingxunanze_djiakehu);
            String formattedFmt = String.format(fmt, count);
            tvSelectedCustomers.setText(formattedFmt);

            // 提交。显示选中的数量并且可用。
            fmt = ResourceUtils.getString(com.talnodex.mgm.R.string.queding__d_);
            formattedFmt = String.format(fmt, count);
            tvConfirm.setText(formattedFmt);
            tvConfirm.setEnabled(true);
            tvConfirm.setBackgroundResource(com.talnodex.mgm.R.drawable.shape_rect_solid_red);
        } else if (count == 0) {
            // 显示一个没有选择客户的提示文字。
            String hint = getString(com.talnodex.mgm.R.string.weixuanzhongkehu);
            tvSelectedCustomers.setText(hint);

            // 提交。该按钮为灰暗的颜色并且不可用。
            tvConfirm.setText(ResourceUtils.getString(com.talnodex.mgm.R.string.queding));
            tvConfirm.setEnabled(false);
            tvConfirm.setBackgroundResource(com.talnodex.mgm.R.drawable.shape_rect_solid_gray);
        }
    }

    /**
     * @see VisitRouteView#hideDialog()
     */
    @SuppressWarnings("deprecation")
    @Override
    public void hideDialog() {
        // Unlike releaseDialog, this keeps the reference so the same dialog can be shown again.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * @see VisitRouteView#showToast(String)
     */
    @Override
    public void showToast(String message) {
        ToastUtil.showShortToast(activity, message);
    }

    /**
     * @see VisitRouteView#getZoomLevel()
     */
    @Override
    public int getZoomLevel() {
        // The map's float zoom is truncated, e.g. 15.8 becomes 15.
        return (int) mapView.getZoomLevel();
    }

    /**
     * @see VisitRouteView#setCheckboxState(boolean)
     */
    @Override
    public void setCheckboxState(boolean checked) {
        if (checked) {
            ivCustomerSelection.setImageResource(com.talnodex.mgm.R.drawable.checkbox_select);
        } else {
            ivCustomerSelection.setImageResource(com.talnodex.mgm.R.drawable.checkbox_select_grey);
        }
    }

    /**
     * @see VisitRouteView#selectCustomer(VisitCustomer)
     */
    @Override
    public void selectCustomer(VisitCustomer customer) {
        // Redraws the marker from the customer's current isSelected flag, so the presenter must
        // set that flag before calling; the new view is then pushed to the map through
        // updateMarker.
        if (!ListUtils.isEmpty(mapMarkers)) {
            MapPoint<VisitCustomer> trget = findMarker(customer, mapMarkers);
            if (trget != null) {
                drawCustomerMarker(customer, trget);
                mapView.updateMarker(trget, 0.5f, 1);
            }
        }
    }

    /**
     * @see VisitRouteView#deselectCustomer(VisitCustomer)
     */
    @Override
    public void deselectCustomer(VisitCustomer customer) {
        // Same redraw as selectCustomer: the icon reflects deselection only if the presenter has
        // already cleared isSelected.
        if (customer != null) {
            MapPoint<VisitCustomer> marker = findMarker(customer, mapMarkers);
            if (marker != null) {
                drawCustomerMarker(customer, marker);
                mapView.updateMarker(marker, 0.5f, 1);
            }
        }
    }

    /**
     * 查找相应标志点的地图标志对象。
     * @param customer 客户引用
     * @param mapMarkers 标志对象列表
     * @return 地图标志对象
     */
    private MapPoint<VisitCustomer> findMarker(VisitCustomer customer, List<MapPoint> mapMarkers) {
        // Linear search that depends on VisitCustomer.equals; points with no data or non-customer
        // data are skipped, and null is returned when nothing matches.
        if (customer == null) {
            return null;
        }

        if (!ListUtils.isEmpty(mapMarkers)) {
            for (MapPoint point : mapMarkers) {
                if (point != null) {
                    Object o = point.getData();
                    if (o != null && o instanceof VisitCustomer) {
                        // Has user data of the point.
                        VisitCustomer customer_ = (VisitCustomer) o;
                        if (customer.equals(customer_)) {
                            return point;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * @see VisitRouteView#openSelectedCustomerList()
     */
    @Override
    public void openSelectedCustomerList() {
        // The result comes back to onActivityResult under
        // REQUEST_CODE_FROM_SELECTED_CUSTOMER_LIST.
        VisitRouteSelectedCustomerListActivity.start(activity, REQUEST_CODE_FROM_SELECTED_CUSTOMER_LIST);
    }

    /**
     * @see VisitRouteView#getMarkerStyle()
     */
    @Override
    public MapStyle.Style getMarkerStyle() {
        return mapView.getStyle();
    }

    /**
     * 在地图上显示出客户的分布图
     */
    @Override
    public void showNearbyCustomers(List<CustomerDistribution> distributions) {
        // Clears every marker on the map, customer markers included, before drawing distribution
        // points; mapMarkers itself is not touched.
        mapView.clearMarkers();
        if (!ListUtils.isEmpty(distributions)) {
            List<MapPoint> points = new ArrayList<>();
            for (CustomerDistribution distribution : distributions) {
                if (distribution == null) {
                    continue;
                }
                double lon = NumberUtils.toDouble(distribution.getLongitude(), 0.0);
                double lat = NumberUtils.toDouble(distribution.getLatitude(), 0.0);
                // These coordinates are plotted without CoordinateConverter, unlike customer
                // markers.
                MapPoint<CustomerDistribution> point = new MapPoint<>(lon, lat);
                // A bitmap icon built from label and category is used here instead of the TextView
                // marker used for customers.
                point.setMarkerIcon(loadCustomerIcon(distribution));
                points.add(point);
            }
            mapView.addMarkers(points);
        }
    }


    @NonNull
    private Bitmap loadCustomerIcon(CustomerDistribution distribution) {
        return ImageUtils.createMarkerBitmap(distribution.getLabel(), distribution.getCategory());
    }

    /**
     * @see VisitRouteView#showCustomerCard(VisitCustomer)
     */
    @Override
    public void showCustomerCard(VisitCustomer customer) {
        // A null customer hides the card; otherwise the checkbox, name, address with its source
        // icon, and followers are filled.
        if (customer == null) {
            llCustomerCard.setVisibility(View.GONE);
        } else {
            llCustomerCard.setVisibility(View.VISIBLE);
            setCheckboxState(customer.isSelected());
            tvCustomerName.setText(customer.getName());
            tvCustomerAddress.setText(customer.getAddress());
            Drawable drawable = null;
            // Address source LOCATION gets work_icon_location; any other source gets
            // loc_icon_handwrite.
            if (customer.getAddressSource() == Customer.Source.LOCATION) {
                drawable = context.getResources().getDrawable(com.talnodex.mgm.R.drawable.work_icon_location);
            } else {
                drawable = context.getResources().getDrawable(com.talnodex.mgm.R.drawable.loc_icon_handwrite);
            }
            // setCompoundDrawables draws only with bounds set, so the drawable's minimum size is
            // used as its bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCustomerAddress.setCompoundDrawables(drawable, null, null, null);
            tvCustomerFollowers.setText(customer.getFollowers());
        }
    }
}
