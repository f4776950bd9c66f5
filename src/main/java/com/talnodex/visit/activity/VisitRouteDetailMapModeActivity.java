/*
 * Shows the customers of one visit route on a map and as a row of swipeable cards, and passes user
 * input to a RouteDetailPresenter that decides what the view shows next. The presenter calls back
 * through the View2 methods. drawRoutes fills the markers and routeLines lists, and refreshMap
 * puts them on the MapController. showCustomers fills the list the card adapter reads, and
 * focusCustomer, showMarkerInfo and selectCustomer update a single customer. Map events, card
 * taps, page changes and the back button all go to the presenter, and the MapController follows
 * the activity's create, resume, pause and destroy.
 */
package com.talnodex.visit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.customer.detail.CustomerDetailActivity;
import com.talnodex.location.MapListener;
import com.talnodex.map.MapController;
import com.talnodex.map.MapPoint;
import com.talnodex.map.MapPolyline;
import com.talnodex.mgm.AppResources;
import com.talnodex.util.CoordinateConverter;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ListUtils;
import com.talnodex.util.NumberUtils;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.contract.RouteDetailContract;
import com.talnodex.visit.entity.VisitRouteDetail;
import com.talnodex.visit.presenter.RouteDetailPresenter;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VisitRouteDetailMapModeActivity extends UserTrackActivity implements ViewPager.OnPageChangeListener, RouteDetailContract.View2 {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_map_view_container)
    FrameLayout flMapViewContainer;
    @BindView(R.id.vp_customer_card)
    ViewPager vpCustomerPage;
    @BindView(R.id.tv_no_location_customers_count)
    TextView tvNoLocationCustomersCount;

    private Activity activity;
    private Context context;

    private RouteDetailContract.Presenter presenter;
    /**
     * This is the same list object the card adapter reads. showCustomers fills it in place and
     * never replaces it, so the adapter sees each update.
     */
    private List<VisitRouteDetail.Customer> customers;
    private CustomerCardAdapter pagerAdapter;

    /**
     * drawRoutes builds the markers and their connecting polylines, and refreshMap draws them.
     * findMarker searches markers for focusCustomer and showMarkerInfo.
     */
    private List<MapPoint> markers;
    private List<MapPolyline> routeLines;
    private MapController mapController;

    private String routeId;
    private String routeCode;

    /**
     * Holds the number of markers from the latest drawRoutes call; refreshMap uses it to choose
     * the zoom.
     */
    private int markerCount;

    /**
     * Returns without starting anything when there is no activity or the route id is empty. The
     * route code extra is left out when it is empty, so onCreate then reads null for it.
     */
    public static void start(Activity activity, int requestCode, String routeId, String routeCode) {
        if (null == activity || TextUtils.isEmpty(routeId)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, VisitRouteDetailMapModeActivity.class);
        intent.putExtra("route_id", routeId);
        if (!TextUtils.isEmpty(routeCode)) {
            intent.putExtra("route_code", routeCode);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.routeId = intent.getStringExtra("route_id");
        // A missing route id closes the screen before any presenter or map is created.
        if (TextUtils.isEmpty(routeId)) {
            finish();
        } else {
            this.routeCode = intent.getStringExtra("route_code");
            // initFields has to run before initViews, because initViews hands pagerAdapter to the
            // pager and adds mapController's view to the layout.
            initFields();
            initViews();
            initPlaceholder();
        }
    }

    private void initFields() {
        activity = this;
        context = getApplicationContext();

        presenter = new RouteDetailPresenter(this, routeId, routeCode);

        customers = new ArrayList<>();
        pagerAdapter = new CustomerCardAdapter(context);
        pagerAdapter.setCustomers(customers);

        markers = new ArrayList<>();
        routeLines = new ArrayList<>();

        // Each map callback is forwarded to the presenter. A point click also passes the map's
        // current zoom level.
        mapController = new MapController(context, new MapListener<VisitRouteDetail.Customer>() {
            @Override
            public void onMapLoaded() {
                presenter.onMapLoaded();
            }

            @Override
            public void onPointClick(MapPoint<VisitRouteDetail.Customer> mapPoint) {
                float zoomValue = mapController.getZoomLevel();
                presenter.onPointClick(mapPoint, zoomValue);
            }

            @Override
            public boolean onMarkerClick(MapPoint<VisitRouteDetail.Customer> mapPoint) {
                presenter.onMarkerClick(mapPoint);
                return true;
            }

            @Override
            public void onMapClick() {
                presenter.onMapClick();
            }
        }, "com.talnodex.sales.gaode");
        mapController.onCreate((Bundle) null);
    }

    private void initViews() {
        setContentView(AppResources.LayoutRes2.activity_visit_plan_detail_map_mode);
        ButterKnife.bind(this);

        vpCustomerPage.setAdapter(pagerAdapter);
        vpCustomerPage.addOnPageChangeListener(this);

        // Tells a tap on a card from a swipe by keeping the down position in the listener's fields
        // and comparing it with the up position. Example: down at (100, 50) and up at (112, 58)
        // moves under 20 px on both axes, so the presenter gets onCustomerCardClick and the event
        // is consumed. Up at (140, 50) is a swipe, so the listener returns false and the pager
        // handles it.
        vpCustomerPage.setOnTouchListener(new View.OnTouchListener() {

            private float startX;
            private float startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float stopX = event.getX();
                        float stopY = event.getY();

                        // a move of more than 20 px counts as a swipe, not a tap
                        if (Math.abs(startX - stopX) > 20f || Math.abs(startY - stopY) > 20f) {
                            break;
                        }
                        presenter.onCustomerCardClick();
                        handled = true;
                        break;
                }
                return handled;
            }
        });

        // The MapController creates the map view in initFields; here it is only placed in the
        // container.
        flMapViewContainer.addView(mapController.getMapView());
    }

    private void initPlaceholder() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapController.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapController.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapController.onDestroy();
    }

    @OnClick(R.id.tv_back)
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        // Only the back button is bound to this handler, and the presenter decides what a back
        // press does.
        if (id == AppResources.IdRes.tv_back) {
            presenter.onBackClick();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is the pager's raw position. With more than one card the adapter reports
        // Integer.MAX_VALUE pages, so position can be larger than the number of customers.
        presenter.onCustomerPageChanged(position);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showShortToast(activity, message);
    }

    @Override
    public void showCustomers(List<VisitRouteDetail.Customer> customers) {
        // Replaces the list's contents rather than the list itself, then notifies the adapter. A
        // null or empty list hides the pager instead of showing zero cards.
        this.customers.clear();
        if (ListUtils.isEmpty(customers)) {
            vpCustomerPage.setVisibility(View.GONE);
        } else {
            this.customers.addAll(customers);
            vpCustomerPage.setVisibility(View.VISIBLE);
        }
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectCustomer(int position) {
        vpCustomerPage.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void refreshMap() {
        // Depends on markerCount from the latest drawRoutes call. With one marker it zooms to one
        // step below the maximum, with several it zooms out one step from the current level, and
        // with none it leaves the zoom unchanged.
        if (markerCount == 1) {
            mapController.setZoomLevel(mapController.getMaxZoomLevel() - 1);
        } else if (markerCount > 1) {
            mapController.setZoomLevel(mapController.getZoomLevel() - 1);
        }
        mapController.addMarkers(markers);
        // With no route lines, any earlier polylines are cleared from the map; otherwise the list
        // is passed as an array.
        if (ListUtils.isEmpty(routeLines)) {
            mapController.clearPolylines();
        } else {
            mapController.addPolylines(routeLines.toArray(new MapPolyline[routeLines.size()]));
        }
    }

    @Override
    public void drawRoutes(List<VisitRouteDetail.Customer> customers) {
        // Both lists are rebuilt from scratch on every call, so markers from an earlier call do
        // not stay in them.
        markers.clear();
        routeLines.clear();
        if (!ListUtils.isEmpty(customers)) {
            // Sorts the caller's list in place by numeric sequence, with null customers first. The
            // loop below relies on this order to join each marker to the one before it.
            Collections.sort(customers, new Comparator<VisitRouteDetail.Customer>() {
                @Override
                public int compare(VisitRouteDetail.Customer customer, VisitRouteDetail.Customer customer1) {
                    if (null == customer) {
                        return null == customer1 ? 0 : -1;
                    }
                    if (null == customer1) {
                        return 1;
                    }
                    return NumberUtils.toInt(customer.getSequence()) - NumberUtils.toInt(customer1.getSequence());
                }
            });

            // prevMarker is the last customer that got a marker, so a customer skipped for missing
            // or zero coordinates does not break the chain.
            MapPoint<VisitRouteDetail.Customer> prevMarker = null;
            for (VisitRouteDetail.Customer customer : customers) {
                if (null == customer) {
                    continue;
                }
                String longitudeText = customer.getLongitude();
                String latitudeText = customer.getLatitude();
                // A customer with no longitude or latitude text gets no marker and no line.
                if (TextUtils.isEmpty(longitudeText) || TextUtils.isEmpty(latitudeText)) {
                    continue;
                }

                //定位错误，0，0点出现在西非海湾（非洲大陆西侧）
                double longitude = NumberUtils.toDouble(longitudeText);
                if (NumberUtils.toDouble(latitudeText) == 0 && longitude == 0) {
                    continue;
                }

                MapPoint<VisitRouteDetail.Customer> marker = createMarker(customer);
                markers.add(marker);
                if (null != prevMarker) {
                    List<MapPoint> routePoints = new ArrayList<>();
                    routePoints.add(prevMarker);
                    routePoints.add(marker);

                    VisitRouteDetail.Customer prevCustomer = (VisitRouteDetail.Customer) prevMarker.getData();
                    // A sequence gap of at most one draws a solid line, and a larger gap draws a
                    // dashed one. Example: in sequences 1, 2, 3, 4 where 3 has no coordinates, the
                    // markers are 1, 2 and 4, with a solid line from 1 to 2 and a dashed line from
                    // 2 to 4.
                    if (NumberUtils.toInt(customer.getSequence()) - NumberUtils.toInt(prevCustomer.getSequence()) <= 1) {
                        routeLines.add(new MapPolyline()
                                .setColor(ResourceUtils.getColor(AppResources.Color2.blue_light))
                                .setWidth((float) DensityUtil2.dp2px(context, 2))
                                .setPoints(routePoints));
                    } else {
                        routeLines.add(new MapPolyline()
                                .setColor(ResourceUtils.getColor(AppResources.Color2.blue_light))
                                .setWidth((float) DensityUtil2.dp2px(context, 2))
                                .setPoints(routePoints)
                                .setDashed(true));
                    }
                }
                prevMarker = marker;
            }
        }

        // A single marker is centred on. Zero or several markers go to zoomToFit, which gets the
        // empty list when no customer has a location.
        markerCount = ListUtils.size(markers);
        if (markerCount == 1) {
            mapController.centerOn(markers.get(0), true);
        } else {
            mapController.zoomToFit(markers);
        }
    }

    private MapPoint<VisitRouteDetail.Customer> createMarker(VisitRouteDetail.Customer customer) {
        if (null == customer) {
            return null;
        }
        // The parsed latitude and longitude go through CoordinateConverter before the point is
        // made. The customer is stored as the point's data so map clicks and findMarker can get it
        // back.
        CoordinateConverter.CoordinatePair coordinatePair = CoordinateConverter.convert(NumberUtils.toDouble(customer.getLatitude()), NumberUtils.toDouble(customer.getLongitude()));
        MapPoint<VisitRouteDetail.Customer> mapPoint = new MapPoint<>(coordinatePair.getLatitude(), coordinatePair.getLongitude());
        mapPoint.setData(customer);
        mapPoint.setUseIconView(true);

        bindMarkerIcon(customer, mapPoint);
        return mapPoint;
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void openCustomerDetail(String code) {
        CustomerDetailActivity.startIfAuthorized((Context) activity, code);
    }

    @Override
    public void updateNoLocationCount(int noLocationCount) {
        // A count of zero hides the hint. Any other value is formatted into the string resource
        // and shown.
        if (noLocationCount == 0) {
            tvNoLocationCustomersCount.setVisibility(View.GONE);
        } else {
            tvNoLocationCustomersCount.setVisibility(View.VISIBLE);
            String hint = String.format(getString(AppResources.StringRes.wudingwei_d_jia), noLocationCount);
            tvNoLocationCustomersCount.setText(hint);
        }
    }

    @Override
    public void focusCustomer(VisitRouteDetail.Customer customer) {
        if (null == customer) {
            return;
        }

        // Only markers from the latest drawRoutes call can be found; a customer without a marker
        // is ignored.
        MapPoint<VisitRouteDetail.Customer> marker = findMarker(customer, markers);
        if (null == marker) {
            return;
        }

        // The icon is rebuilt from the customer's current selected flag, so the marker's new look
        // follows whatever flag the presenter has set.
        bindMarkerIcon(customer, marker);
        mapController.refreshMarker(marker, 0.5f, 1.0f);
    }

    @Override
    public void showMarkerInfo(VisitRouteDetail.Customer customer) {
        if (null == customer) {
            return;
        }

        MapPoint<VisitRouteDetail.Customer> marker = findMarker(customer, markers);
        if (null == marker) {
            return;
        }

        mapController.showInfoWindow(marker);
    }

    /**
     * Returns the first marker whose stored data equals the target by Customer.equals. It skips
     * null markers, markers with no data and data of any other type. It returns null when nothing
     * matches or the list is empty.
     */
    private MapPoint<VisitRouteDetail.Customer> findMarker(VisitRouteDetail.Customer targetCustomer, List<MapPoint> markers) {
        if (null == targetCustomer) {
            return null;
        }

        if (ListUtils.isEmpty(markers)) {
            return null;
        }

        for (MapPoint marker : markers) {
            if (null == marker) {
                continue;
            }
            Object tag = marker.getData();
            if (null == tag) {
                continue;
            }
            if (tag instanceof VisitRouteDetail.Customer) {
                VisitRouteDetail.Customer customer = (VisitRouteDetail.Customer) tag;
                if (targetCustomer.equals(customer)) {
                    return marker;
                }
            }
        }
        return null;
    }

    /**
     * Sets the marker's icon view to a numbered label whose size is chosen by the customer's
     * selected flag.
     */
    private void bindMarkerIcon(VisitRouteDetail.Customer customer, MapPoint marker) {
        if (customer.isSelected()) {
            marker.setIconView(createMarkerView(customer.getSequence(), customer.isSelected()));

        } else {
            marker.setIconView(createMarkerView(customer.getSequence(), customer.isSelected()));

        }
    }

    /**
     * Builds a white, numbered label on the position_number_small background. When focused it uses
     * 12 dip text in a 25 x 29 dp box with 5 dp top padding; otherwise 10 dip text in a 21 x 24 dp
     * box with 3 dp top padding.
     */
    public View createMarkerView(String number, boolean isFocus) {

        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(ResourceUtils.getColor(AppResources.Color2.white));

        textView.setText(number);

        if (isFocus) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil2.dp2px(context, 25), DensityUtil2.dp2px(context, 29)));
            textView.setPadding(0, DensityUtil2.dp2px(context, 5), 0, 0);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            textView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil2.dp2px(context, 21), DensityUtil2.dp2px(context, 24)));
            textView.setPadding(0, DensityUtil2.dp2px(context, 3), 0, 0);
        }

        textView.setBackgroundResource(AppResources.DrawableIds.position_number_small);

        return textView;
    }

    /**
     * Card pager over the activity's customer list. setCustomers keeps the reference, so changes
     * made by showCustomers appear after notifyDataSetChanged.
     */
    public static class CustomerCardAdapter extends PagerAdapter {

        private Context context;
        private LayoutInflater inflater;

        private List<VisitRouteDetail.Customer> customers;

        public CustomerCardAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        public void setCustomers(List<VisitRouteDetail.Customer> customers) {
            this.customers = customers;
        }

        @Override
        public int getCount() {
            // more than one card: report a huge count so the pager can be swiped endlessly
            int count = ListUtils.size(customers);
            return count > 1 ? Integer.MAX_VALUE : count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's view is also its key object, so identity is enough to match them.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(AppResources.LayoutRes2.view_pager_item_visit_plan_detail_map_mode, null);

            // Maps the raw position onto the list: with three customers, position 7 shows index 1.
            // For an empty list getCount is zero, so this modulo is not reached with a size of
            // zero.
            int index = position % customers.size();
            VisitRouteDetail.Customer customer = customers.get(index);

            bindCard(view, customer);
            container.addView(view);
            return view;
        }

        private void bindCard(View view, VisitRouteDetail.Customer customer) {
            TextView tvCustomerName = (TextView) view.findViewById(AppResources.IdRes.tv_customer_name);
            TextView tvTime = (TextView) view.findViewById(AppResources.IdRes.tv_time);
            TextView tvCustomerAddress = (TextView) view.findViewById(AppResources.IdRes.tv_customer_address);
            TextView tvCustomerFollower = (TextView) view.findViewById(AppResources.IdRes.tv_customer_followers);

            tvCustomerName.setText(customer.getName());
            tvTime.setText(customer.getVisitTime());
            tvCustomerAddress.setText(customer.getAddress());
            tvCustomerFollower.setText(customer.getFollowers());
        }
    }
}
