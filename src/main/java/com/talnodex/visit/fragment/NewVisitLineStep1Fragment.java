/*
 * Runs the first step of building a visit route, where the user orders customers in a draggable
 * list and sees them on a map. A presenter receives user actions and calls back through the view
 * methods this fragment implements. The order way (TIME, ORDER or AUTO) decides whether the lock
 * switch is shown, and each non-AUTO way keeps its own lock flag. Once the map loads, a one-second
 * delay passes before the route detail or the customer list is loaded. Polylines and points handed
 * over by the presenter are kept until the map is ready to draw them.
 */
package com.talnodex.visit.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.base.OperateType;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.lib.common.utils.StringUtils;
import com.talnodex.location.Location;
import com.talnodex.location.LocationHelper;
import com.talnodex.location.LocationListener;
import com.talnodex.location.MapListener;
import com.talnodex.map.MapController;
import com.talnodex.map.MapPoint;
import com.talnodex.map.MapPolyline;
import com.talnodex.mgm.R;
import com.talnodex.report.module.DividerItemDecoration;
import com.talnodex.user.utils.DisplayUtil;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ListUtils;
import com.talnodex.util.ToastUtil;
import com.talnodex.util.drag.DragAdapter;
import com.talnodex.util.drag.OnStartDragListener;
import com.talnodex.visit.adapter.VisitLineAdapter;
import com.talnodex.visit.activity.VisitRouteChooseCustomerMapModeActivity;
import com.talnodex.visit.entity.OrderWay;
import com.talnodex.visit.entity.RouteDraft;
import com.talnodex.visit.entity.VisitRouteDetail;
import com.talnodex.visit.presenter.VisitLinePresenter2;
import com.talnodex.widget.dialogfragment.helper.DialogHelper;

import java.util.List;

/**
 * Description :
 * <p/>
 * 新建拜访路线第一步：设置客户拜访顺序
 *
 */
public class NewVisitLineStep1Fragment extends BaseFragment implements VisitLineAdapter.OnCustomerChangeListener,
        VisitLineView {
    /**
     * 客户数量
     */
	private TextView customerNumView;
    /**
     * 切换lable
     */
	private TextView label;
    /**
     * 显示功能切换
     */
	private View switchLayout;
    /**
     * 拜访要求标题
     */
	private TextView switchTitleView;
    /**
     * 顺序锁定提示文字
     */
	private TextView switchHintView;

	/**
	 * Its selected state is the lock switch value that fillRouteParams reads; both order ways
	 * share this view, and applyOrderWay restores it from the flag of the active way.
	 */
	private ImageView mustVisitByTimeView;

	private LocationHelper locationHelper;

	private RecyclerView recyclerView;

    private VisitLineAdapter adapter;
    /**
     * 路线中各个地点
     */
	private List<MapPoint> routeCustomers;

    /**
     * Kept for onMapReady, which draws these polylines unless the way is AUTO.
     */
    private List<MapPolyline> pois;

	private MapController mapView;

	/**
	 * Becomes true only after the delayed loadRouteDetail in onMapLoaded has run.
	 */
	private boolean mapReady = false;

	/**
	 * Holds the latest location fix and stays null until the first callback arrives, so
	 * locateCurrent does nothing before then.
	 */
	private Location currentLocation;

	private VisitLinePresenter2 presenter;

	/**
	 * Null when no route detail was passed, until initViews applies TIME.
	 */
	private OrderWay orderWay;

	/**
	 * The lock flags are kept apart so that switching ways does not carry one way's lock over to
	 * the other.
	 */
	private boolean timeLockEnabled;

	private boolean orderLockEnabled;

	/**
	 * Only one search can wait at a time; a second showMapMessage replaces the earlier callback.
	 */
	private ResultCallback pendingCallback;

	private VisitRouteDetail routeDetail;

	/**
	 * Only records the latest fix; an unavailable location is ignored.
	 */
	class LocationCallback extends LocationListener {

		@Override
		public void onLocationChanged(Location location) {
			currentLocation = location;
		}

		@Override
		public void onLocationUnavailable() {
		}
	}

	/**
	 * The route detail is optional, and when it is null no key is stored, so onCreate leaves the
	 * order way unset.
	 */
	public static NewVisitLineStep1Fragment newInstance(VisitRouteDetail routeDetail) {
		Bundle args = new Bundle();
		NewVisitLineStep1Fragment fragment = new NewVisitLineStep1Fragment();
		if (null != routeDetail) {
			args.putParcelable("key_visit_route_detail", routeDetail);
		}
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.presenter = new VisitLinePresenter2(this);
		Bundle args = getArguments();
		if (null != args) {
			routeDetail = args.getParcelable("key_visit_route_detail");
			if (null != routeDetail) {
				// Only the value "1" turns the lock on, and it goes to the flag of the way the
				// presenter derives from the detail.
				OrderWay way = presenter.getOrderWay(routeDetail);
				switch (way) {
					case TIME:
						timeLockEnabled = "1".equals(routeDetail.getLockVisitOrder());
						break;
					case ORDER:
						orderLockEnabled = "1".equals(routeDetail.getLockVisitOrder());
						break;
					default:
						break;
				}
				this.orderWay = way;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_new_visit_line_step1, container, false);
		initViews(view);
		return view;
	}

	private void initViews(View view) {
		recyclerView = (RecyclerView) view.findViewById(R.id.dslv);
		customerNumView = (TextView) view.findViewById(R.id.new_visit_line_step1_customer_num);
		label = (TextView) view.findViewById(R.id.label);
		switchTitleView = (TextView) view.findViewById(R.id.new_visit_line_step1_switch_title);
		switchHintView = (TextView) view.findViewById(R.id.new_visit_line_step1_switch_hint);
		mustVisitByTimeView = (ImageView) view.findViewById(R.id.new_visit_line_step1_must_visit_by_time);
		switchLayout = view.findViewById(R.id.new_visit_line_step1_switch_layout);
		adapter = new VisitLineAdapter(getActivity(), recyclerView, null);
		// DragAdapter wraps the list adapter as the touch callback; dragging starts when the
		// adapter reports a drag through the listener below, and the helper is attached further
		// down.
		final DragAdapter dragAdapter = new DragAdapter(adapter);
		final ItemTouchHelper touchHelper = new ItemTouchHelper(dragAdapter);
		// Runs before any customers are set, so the header shows zero totals at first.
		updateCustomerCount();
		adapter.setCustomerChangeListener(this);
		adapter.setDragStartListener(new OnStartDragListener() {
			@Override
			public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
				touchHelper.startDrag(viewHolder);
			}
		});
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new VisitLineAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerView.ViewHolder holder, int position) {
				// Only a row other than the current selection is handled; position + 1 becomes the
				// order number printed on its marker, so the third row shows 3. Customers that are
				// not marked have no point on the map and are skipped.
				RouteDraft.RouteCustomer customer = adapter.getItem(position);
				if (customer != null && customer != adapter.getSelected()) {
					customer.position = position + 1;
					if (customer.isMarked()) {
						MapPoint<RouteDraft.RouteCustomer> point = presenter.createCustomerPoint(customer);
						showLocatedRoute(point);
					}
				}
			}
		});
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 0,
				DisplayUtil.dpToPx(getActivity(), 0.5f), ContextCompat.getColor(getActivity(), R.color.divider_line)));
		touchHelper.attachToRecyclerView(recyclerView);
		view.findViewById(R.id.new_visit_line_step1_order_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this,view);
				// The presenter receives the current way and decides the next one.
				presenter.switchOrderWay(orderWay);
			}
		});
		view.findViewById(R.id.add_customer).setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this,v);
				// With no customers yet the chooser opens directly; otherwise the presenter gets
				// the current list.
				List<RouteDraft.RouteCustomer> customerList = adapter.getCustomers();
				if (ListUtils.isEmpty(customerList)) {
					openCustomerChooser();
				} else {
					presenter.addCustomers(customerList);
				}
			}
		});
		mustVisitByTimeView.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this,v);
				// Flips the switch and stores the new value in the flag of the active way; under
				// AUTO nothing is stored, and the switch is hidden in that case.
				boolean enabled = !mustVisitByTimeView.isSelected();
				mustVisitByTimeView.setSelected(enabled);
				switch (orderWay) {
					case TIME:
						timeLockEnabled = enabled;
						break;
					case ORDER:
						orderLockEnabled = enabled;
						break;
					default:
						break;
				}
			}
		});
		// The field is cleared first because applyOrderWay does nothing when the way has not
		// changed, and without this reset a way set in onCreate would never update the views.
		OrderWay way = orderWay;
		this.orderWay = null;
		if (null == way) {
            way = OrderWay.TIME;
		}
        applyOrderWay(way);
		// The map view can only be added to its container after initMap has created it.
		initMap();
		FrameLayout mapContainer = (FrameLayout) view.findViewById(R.id.new_visit_line_step1_map_container);
		mapContainer.addView(mapView.getView());
	}

	public boolean isMapReady() {
		return mapReady;
	}

	/**
	 *
	 * 单击单个地点时， 地点在大头针上显示顺序，选中
	 * @param point		  选中地点
	 */
	void showLocatedRoute(MapPoint<RouteDraft.RouteCustomer> point) {
		// Selecting the same customer again changes nothing. Otherwise the old selection is
		// redrawn with the deselected marker and its number, and the new one is drawn with the
		// selected marker.
		RouteDraft.RouteCustomer selected = point.getTag();
		if (selected != adapter.getSelected()) {
			RouteDraft.RouteCustomer unselected = adapter.getSelected();
			if (unselected != null) {
				MapPoint<RouteDraft.RouteCustomer> unselectedPoint = presenter.createCustomerPoint(unselected);
				TextView unselectedView = presenter.createDeselectedMarkerView();
				unselectedView.setText(Integer.toString(unselected.position));
				unselectedPoint.setView(unselectedView);
				mapView.highlightPoint(unselectedPoint, 0.5f, 1f);
			}
			adapter.setSelected(selected);
			TextView selectedView = presenter.createSelectedMarkerView();
			selectedView.setText(Integer.toString(selected.position));
			point.setView(selectedView);
			mapView.highlightPoint(point, 0.5f, 1f);
		}
	}

	/**
	 * Posted on the label's handler for one second; the customer list is read when the task runs,
	 * not when this is called.
	 */
	public void submitCustomerListDelayed() {
		label.postDelayed(new Runnable() {
			@Override
			public void run() {
				presenter.submitCustomers(adapter.getCustomers());
			}
		}, 1000);
	}

	/**
	 * Any earlier map and location helper are torn down before new ones are made, so repeated
	 * calls keep a single instance of each. The map gets the application context and is created
	 * and started at once.
	 */
	private void initMap() {
		if (mapView != null) {
			mapView.onDestroy();
		}
		if (locationHelper != null) {
			locationHelper.release();
		}
		locationHelper = new LocationHelper(getActivity(), new LocationCallback());
		locationHelper.setSourceId("com.talnodex.sales.gaode");
		mapView = new MapController(getActivity().getApplicationContext(),
				mapListener, "com.talnodex.sales.gaode.texture");
		mapView.onCreate(null);
        mapView.onStart();
	}

	/**
	 * Does nothing when the way is unchanged. AUTO hides the lock switch, while TIME and ORDER
	 * show their own title, hint and saved lock state.
	 */
	@Override
	public void applyOrderWay(OrderWay orderWay) {
		if (this.orderWay != orderWay) {
			this.orderWay = orderWay;
			if (this.orderWay == OrderWay.AUTO) {
				switchLayout.setVisibility(View.GONE);
			} else {
				switchLayout.setVisibility(View.VISIBLE);
			}
			switch (this.orderWay) {
				case TIME: {
					switchTitleView.setText(R.string.baifangyaoqiu_1);
					switchHintView.setText(R.string.baifangyaoqiu_1_hint);
					mustVisitByTimeView.setSelected(timeLockEnabled);
				} break;
				case ORDER: {
					switchTitleView.setText(R.string.baifangyaoqiu_2);
					switchHintView.setText(R.string.baifangyaoqiu_2_hint);
					mustVisitByTimeView.setSelected(orderLockEnabled);
				} break;
				default:
					break;
			}
			adapter.setOrderWay(this.orderWay);
			label.setText(orderWay.getText());
		}
	}

	/**
	 * The way and lock value are written to the draft before validation, so the draft changes even
	 * when this returns false. It fails with a toast when the list is empty, or with an alert when
	 * a TIME route has a customer without a visit time.
	 */
	public boolean fillRouteParams(RouteDraft routeDraft) {
		routeDraft.visitOrderWay = orderWay.getValue();
		routeDraft.lockVisitOrder = mustVisitByTimeView.isSelected() ? 1 : 0;
		if (adapter.isEmpty()) {
			showToast(getString(R.string.no_customer_hint));
			return false;
		}
		if (!checkVisitTime()) {
			return false;
		}
		routeDraft.refRouteCustomerList = adapter.getCustomers();
		return true;
	}

    /**
     * Only TIME routes are checked; the loop stops at the first customer with an empty visit time
     * and shows a single alert.
     */
    public boolean checkVisitTime() {
		if (orderWay != OrderWay.TIME) {
			return true;
		}
		List<RouteDraft.RouteCustomer> customerList = adapter.getCustomers();
		if (ListUtils.isEmpty(customerList)) {
			return true;
		}
		for (RouteDraft.RouteCustomer customer : customerList) {
			if (StringUtils.isEmpty(customer.getVisitTime())) {
				DialogHelper.showAlert(getChildFragmentManager(), getString(R.string.not_set_visit_time_hint),
                        getString(R.string.zhidaole));
				return false;
			}
		}
		return true;
	}

    /**
     * The callback is stored before the search starts so that onFinished can pass on the result.
     */
    public void showMapMessage(String message, ResultCallback callback) {
		pendingCallback = callback;
		mapView.searchPlace(message);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The map may not exist yet if the view was never created.
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		locationHelper.release();
	}

	/**
	 * Built when the fragment is constructed, so initMap can pass it to each new map controller.
	 */
	private MapListener mapListener = new MapListener<RouteDraft.RouteCustomer>() {
		@Override
		public void onMapLoaded() {
			// Loading waits one second after the map loads, and mapReady is set only after that.
			label.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadRouteDetail();
					mapReady = true;
				}
			}, 1000);
		}

		@Override
		public boolean onMarkerClick(MapPoint<RouteDraft.RouteCustomer> pub) {
			showLocatedRoute(pub);
			return true;
		}

		@Override
		public void onMapReady() {
			super.onMapReady();
			// Polylines are cleared under AUTO or when there are none; any pending points are
			// shown once and then dropped.
			if (orderWay == OrderWay.AUTO || ListUtils.isEmpty(pois)) {
				mapView.clearPolylines();
			} else {
				mapView.addPolylines(pois.toArray(new MapPolyline[pois.size()]));
			}
			if (routeCustomers != null) {
				mapView.showPoints(routeCustomers);
				routeCustomers = null;
			}
		}

		@Override
		public void onFinished(boolean succ) {
			super.onFinished(succ);
			// The callback is copied to a local and the field cleared at once, so each search
			// result reaches its callback on the UI thread at most once.
			final ResultCallback callback = pendingCallback;
			if (callback != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.onResult(succ);
					}
				});
			}
			pendingCallback = null;
		}
	};

	public interface ResultCallback {
		void onResult(boolean succ);
	}

	@Override
	public void showRoutePois(List<MapPolyline> pois, List<MapPoint> routeCustomers) {
		this.pois = pois;
		this.routeCustomers = routeCustomers;
		if (ListUtils.isEmpty(routeCustomers)) {
			return;
		}
		if (routeCustomers.size() == 1) {
			MapPoint customerPoint = routeCustomers.get(0);
			mapView.showPoint(customerPoint, true);
		} else {
			mapView.showPoints(routeCustomers, DensityUtil2.dpToPx(getActivity(), 40));
		}
	}

	@Override
	public boolean isCustomerInRoute(RouteDraft.RouteCustomer customer) {
		return adapter.contains(customer);
	}

	@Override
	public OrderWay getOrderWay() {
		return orderWay;
	}

	@Override
	public void showToast(String msg) {
		ToastUtil.showShortToast(getActivity(), msg);
	}

	@Override
	public void openCustomerChooser() {
		VisitRouteChooseCustomerMapModeActivity.start(this, 89, OperateType.UPDATE);
	}

	@Override
	public void locateCurrent() {
		if (currentLocation != null) {
			MapPoint location = new MapPoint(currentLocation.getLatitude(),
					currentLocation.getLongitude(), currentLocation.getCoordType(),
					currentLocation.getAddress(), currentLocation.getPoiName());
			location.setIcon(R.drawable.location);
			mapView.showPoint(location, true);
		}
	}

	@Override
	public void onRouteSubmit() {
		// The presenter refreshes the route from the current list order, then the header counts
		// are updated.
		presenter.refreshRoute(adapter.getCustomers());
		updateCustomerCount();
	}

	/**
	 * Counts every customer and those not marked; for example, 5 customers of which 2 are unmarked
	 * are passed as "5" and "2" to the header string.
	 */
	private void updateCustomerCount() {
		List<RouteDraft.RouteCustomer> customerList = adapter.getCustomers();
		int unmarked = 0;
		if (!ListUtils.isEmpty(customerList)) {
			for (RouteDraft.RouteCustomer customer : customerList) {
				if (!customer.isMarked()) {
					++unmarked;
				}
			}
		}
		customerNumView.setText(ResourceUtils.getString(R.string.kehuliebiao_num,
                Integer.toString(ListUtils.size(customerList)), Integer.toString(unmarked)));
	}

	@Override
	public void setCustomerList(List<RouteDraft.RouteCustomer> customerList) {
		adapter.setCustomers(customerList);
		updateCustomerCount();
	}

	private void loadRouteDetail() {
		// Without a route detail the presenter loads the customers; with one, the route's point is
		// selected on the map.
		if (null == routeDetail) {
			presenter.loadCustomers();
		} else {
			MapPoint<RouteDraft.RouteCustomer> routeDetailPoint = presenter.createRoutePoint(routeDetail);
			showLocatedRoute(routeDetailPoint);
		}
	}
}
