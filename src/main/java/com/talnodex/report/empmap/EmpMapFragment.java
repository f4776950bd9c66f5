/*
 * Shows employees' locations on a map with a swipeable pager of employee cards over it. The host
 * activity supplies the shared presenter in onAttach. onCreate reads the arguments and builds the
 * card adapter and the MapViewManager, and onCreateView places the manager's view in the map
 * container. showEmployees is the entry point: it fills the cards, caches one MapItem per
 * employee, and shows either cards or city clusters. Selecting a card highlights its marker and
 * asks the presenter for that employee's detail; the circle and polygon stored through
 * createCardMarker and setMarkerGroup are removed on the next selection.
 */
package com.talnodex.report.empmap;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.map.CircleHolder;
import com.talnodex.map.MapItem;
import com.talnodex.map.MapViewManager;
import com.talnodex.map.PolygonHolder;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.report.common.BitmapUtils;
import com.talnodex.report.entity.EmployeeLocation;
import com.talnodex.report.entity.trajectory.CityStat;
import com.talnodex.report.module.location.EmpTrajDetailActivity;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.ImTools;
import com.talnodex.util.StatsFormatter;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dialogfragment.CustomDialogFragment;
import com.talnodex.widget.dialogfragment.dialog.CallConfirmDialog;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmpMapFragment extends EmpBaseFragment {
    private Unbinder unbinder;
    @BindView(R.id.map_view)
    FrameLayout mapView;
    @BindView(R.id.card_pager)
    ViewPager cardPager;

    /**
     * Passed to presenter.showMarkers with each selected employee; 100 when the argument is
     * absent, but stays 0 if the fragment has no arguments at all.
     */
    private int sheet;
    /**
     * Chooses the marker icon in getMarkerIcon and is handed to the card adapter.
     */
    private int type;

    /**
     * Comes from the host in onAttach, which the fragment lifecycle runs before onCreate, so it is
     * set before any show call.
     */
    EmpMapPresenter presenter;

    /**
     * When true, the map zoom decides between cards and clusters; when false, cards are always
     * shown.
     */
    private boolean showGeneral;

    /**
     * Keyed by the EmployeeLocation itself, so an equal employee object maps back to the same
     * MapItem across refreshes and mode switches. Entries are never removed.
     */
    private Map<EmployeeLocation, MapItem> markerCache;
    /**
     * Circle overlay of the currently selected employee; null until createCardMarker runs, then
     * removed by showEmployeeDetail.
     */
    private CircleHolder cardMarker;
    /**
     * Polygon of the currently selected employee, with the same lifetime as cardMarker.
     */
    private PolygonHolder markerGroup;
    EmpLocationAdapter cardAdapter;
    /**
     * One dialog shared by every card's ViewHolder; created on the first contact tap and reused
     * after that.
     */
    CustomDialogFragment contactDialog;

    MapViewManager mapViewManager;

    /**
     * 地图模式.
     * 1. 卡片模式, 显示人员卡片, 不显示聚合数据
     * 2. 聚合模式, 隐藏卡片, 显示聚合的数据
     */
    static final int CARDS_MODE = 1;
    static final int CLUSTERS_MODE = 0;
    /**
     * Records which of CARDS_MODE or CLUSTERS_MODE was last drawn.
     */
    int mapMode;
    EmpMapHost host;
    /**
     * The full list given to showEmployees; refreshPager shows a subset without replacing it.
     */
    List<EmployeeLocation> employees;

    public static EmpMapFragment newInstance(@EmpMapView.EmpMapType int type, @EmpMapView.SHEET int sheet, boolean showGeneral) {
        EmpMapFragment fragment = new EmpMapFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreate.
        args.putInt("PARAM_SHEET", sheet);
        args.putInt("PARAM_TYPE", type);
        args.putBoolean("PARAM_NEED_SHOW_GENERAL", showGeneral);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sheet = getArguments().getInt("PARAM_SHEET", 100);
            type = getArguments().getInt("PARAM_TYPE", 0);
            showGeneral = getArguments().getBoolean("PARAM_NEED_SHOW_GENERAL", false);
        }
        markerCache = new HashMap<>();
        // Built here, before onCreateView, because the view setup installs this adapter on the
        // pager.
        cardAdapter = new EmpLocationAdapter(this, type);
        initMap();
        // initMap must run first, since it creates the mapViewManager used here.
        mapViewManager.saveState(savedInstanceState);
    }

    /**
     * 地图相关初始化
     */
    private void initMap() {
        // On the very first map use, a default map type is stored so that selectPresenter below
        // has a type to read.
        if (AppPreferences.isFirstUseMap()) {
            AppPreferences.setFirstUseMap(false);
            //记录初始地图类型
            UserInfo.getUserInfo().setMapType("com.talnodex.sales.gaode");
        }
        // The marker listener holds this fragment so map taps can call back into it.
        mapViewManager = new MapViewManager(getActivity(), new EmpMapMarkerListener(this));
        mapViewManager.selectPresenter(UserInfo.getUserInfo().getMapType());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_emp_location, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Leaves 16 dp between cards and keeps two pages on each side of the current one alive.
        cardPager.setPageMargin(DateFormatHelper.dpToPx(getActivity(), 16));
        cardPager.setOffscreenPageLimit(2);
        cardPager.setAdapter(cardAdapter);
        // Hidden until showCards finds at least one employee.
        cardPager.setVisibility(View.INVISIBLE);

        mapView.addView(mapViewManager.getView());

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement EmpMapHost fails fast here.
        if (context instanceof EmpMapHost) {
            host = (EmpMapHost) context;
            presenter = host.getPresenter();
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapViewManager.restoreState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapViewManager.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapViewManager.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Marks the employee's marker as selected and brings its card forward.
     */
    void focusEmployee(EmployeeLocation employee) {
        MapItem marker = getMarker(employee);

        //使用选中样式
        marker.select();

        int position = cardAdapter.getItemPosition(employee);
        // Called directly because setCurrentItem fires the pager listener only when the page
        // actually changes; without this call, the map and detail would not refresh if the card is
        // already current.
        onPageSelected(position);
        cardPager.setCurrentItem(position);
    }

    private void openTrajectory(EmployeeLocation employee) {
        EmpTrajDetailActivity.start(mActivity, employee.getEmployeeCode());
    }

    /**
     * 显示人员列表和人员位置标记
     */
    void showEmployees(List<EmployeeLocation> employees) {
        // Cards are filled first so showCards can select card 0.
        cardAdapter.setItems(employees);

        this.employees = employees;

        // The camera is fitted before the zoom is read below. For example, a fit that ends at zoom
        // 9.5 gives clusters, while zoom 10 or more gives cards.
        addMarkers(employees);

        if (!showGeneral) {
            mapMode = CARDS_MODE;
            showCards(employees);
        } else {
            //需要显示缩略视图
            float zoom = mapViewManager.getZoom();
            if (zoom >= 10) {
                mapMode = CARDS_MODE;
                showCards(employees);
            } else {
                mapMode = CLUSTERS_MODE;
                showClusters(employees);
            }
        }
    }

    /**
     * Shows only the given employees (those of a tapped city cluster) as cards, keeping the full
     * list for a tap on the map background.
     */
    void refreshPager(List<EmployeeLocation> list) {
        cardAdapter.setItems(list);
        mapMode = CARDS_MODE;
        showCards(list);
    }

    /**
     * Centres the map on the employee's marker without selecting it.
     */
    void focusLocation(EmployeeLocation employee) {
        if (!employee.isLocationMissing()) {
            mapViewManager.showItem(getMarker(employee));
        }
    }

    /**
     * The employee's contact details (a tap on a marker's info window), as the card's contact-info
     * button opens them; nothing when the code maps to no known contact.
     */
    void showInfoDialog(EmployeeLocation employee) {
        IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, employee.getEmployeeCode());
        if (friend != null) {
            ContactInfoActivity.startWithContactId(mActivity, friend.getUid());
        }
    }

    @Override
    int getItemCount() {
        // Counts the cards currently in the pager, which after a cluster tap is only that
        // cluster's employees.
        return cardAdapter.getCount();
    }

    /**
     * 在地图上显示地点标记
     */
    private void addMarkers(List<EmployeeLocation> employees) {
        // With two or more employees, it builds or reuses markers for those that have a location
        // and fits the camera to them. With exactly one, it only sets zoom 15. An empty list
        // leaves the map alone.
        if (employees.size() > 1) {
            List<MapItem> markers = new ArrayList<>();
            for (EmployeeLocation employee : employees) {
                if (employee.isLocationMissing()) {
                    continue;
                }

                markers.add(getMarker(employee));
            }

            //调整地图缩放比例, 以显示所有标记
            mapViewManager.showItems(markers);
        } else if (employees.size() == 1) {
            //仅有一个结果的情况
            mapViewManager.setZoom(15);
        }
    }

    private void onZoomChanged(List<EmployeeLocation> employees) {
        //仅在查看全部时有效
        float zoom = mapViewManager.getZoom();
        if (!showGeneral) {
            return;
        }

        if (zoom > 10 && mapMode == CLUSTERS_MODE) {
            mapMode = CARDS_MODE;
            showCards(employees);
        } else if (zoom < 10 && mapMode == CARDS_MODE) {
            mapMode = CLUSTERS_MODE;
            showClusters(employees);
        }
    }

    /**
     * Redraws the map for card mode. It clears the existing markers, then gives each located
     * employee's cached marker its data and starts an avatar load for its icon.
     */
    private void showCards(List<EmployeeLocation> employees) {
        if (employees.size() > 0) {
            cardPager.setVisibility(View.VISIBLE);
        } else {
            cardPager.setVisibility(View.INVISIBLE);
        }

        //刷新标记
        mapViewManager.clearMarkers();

        // One employee is fully focused (marker selected, card set). Several only load the first
        // card's detail, and an empty list selects nothing.
        if (employees.size() == 1) {
            focusEmployee(employees.get(0));
        } else if (employees.size() > 0) {
            showEmployeeDetail(employees.get(0));
        }

        //显示所有标记
        for (int i = 0; i < employees.size(); i++) {
            EmployeeLocation employee = employees.get(i);
            if (employee.isLocationMissing()) {
                continue;
            }

            MapItem marker = getMarker(employee);
            marker.setData(employee);
            //更新图标
            loadHeadMarker(employee.getEmployeeCode(), marker);
        }
    }

    /**
     * Hides the cards and replaces all markers with one label marker per CityStat that the
     * presenter groups the employees into. Each label shows the city name and count at half
     * opacity, and its data is the CityStat rather than an employee.
     */
    private void showClusters(List<EmployeeLocation> employees) {
        cardPager.setVisibility(View.INVISIBLE);

        //只需要处理聚合点
        //清除所有标记
        mapViewManager.clearMarkers();

        //使用聚合显示方式
        List<CityStat> data = presenter.matchMarkers(employees);
        for (CityStat cluster : data) {
            MapItem item = new MapItem();
            item.setLatitude(StatsFormatter.toDouble(cluster.getLat()));
            item.setLongitude(StatsFormatter.toDouble(cluster.getLon()));
            item.setIcon(BitmapUtils.createLabelBitmap(getContext(), cluster.getCityName(), String.valueOf(cluster.getNum())));
            item.setAlpha(0.5f);
            item.setData(cluster);
            mapViewManager.addItem(item);
        }
    }

    private void loadHeadMarker(String employeeCode, final MapItem marker) {
        final Context c = getContext();
        // Avatar icons are 36 dp square; the uid is empty when the code matches no contact, and
        // then the head URL is empty as well.
        final int size = DateFormatHelper.dpToPx(getContext(), 36);
        final String uid = getUidByCode(employeeCode);
        final int chatHeadIndex = ImTools.getChatHeadIndex(uid);
        IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, employeeCode);
        String headUrl = friend != null ? friend.getHeadUrl() : "";
        ImageSize imageSizeTmp = new ImageSize(size, size);
        // The listener gets the marker, context, the index derived from the uid and the pixel
        // size, so it can set the marker's icon once loading ends.
        ImageLoadingListener listener = new ReportImageLoadingListener(this, marker, c, chatHeadIndex, size);
        SOSApplication.getGlobalImageLoader().loadImage(headUrl, imageSizeTmp, listener);
    }

    private String getUidByCode(String employeeCode) {
        IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, employeeCode);
        // Returns an empty string when no contact matches the employee code.
        return friend != null ? friend.getUid() : "";
    }

    final int getMarkerIcon() {
        //按类型选择标记图标
        int icon;
        // Types 0 and 3 use the normal icon, types 1 and 4 the abnormal one, and any other type
        // the plain location icon.
        switch (type) {
            case 0:
            case 3:
                icon = R.drawable.form_locationab_normal;
                break;
            case 1:
            case 4:
                icon = R.drawable.form_locationab_abnormalpng;
                break;
            default:
                icon = R.drawable.location;
                break;
        }
        return icon;
    }

    /**
     * Creates the marker on first request and caches it. The title joins the location time, " | "
     * and the location-type text, and the subtitle is the location description.
     */
    private MapItem getMarker(EmployeeLocation employee) {
        MapItem marker = markerCache.get(employee);
        if (marker == null) {
            marker = new MapItem();
            marker.setLatitude(StatsFormatter.toDouble(employee.getLatitude()));
            marker.setLongitude(StatsFormatter.toDouble(employee.getLongitude()));
            marker.setTitle(employee.getLocationTime() + " | " + getLocationTypeText(employee));
            marker.setSubtitle(employee.getLocationDesc());
            markerCache.put(employee, marker);
        }

        return marker;
    }

    private String getLocationTypeText(EmployeeLocation employee) {
        String location;
        // "1" maps to the accurate text, "2" to the rough text, and "0" or any other value to the
        // no-location text.
        switch (employee.getLocationType()) {
            case "1":
                location = getString(R.string.emp_location_type_accurate);
                break;
            case "2":
                location = getString(R.string.emp_location_type_rough);
                break;
            case "0":
            default:
                location = getString(R.string.emp_location_type_none);
                break;
        }
        return location;
    }

    @OnPageChange(R.id.card_pager)
    public void onPageSelected(int position) {
        // The employee is looked up by pager position in the adapter's current list. An employee
        // without a location skips the marker update but still gets its detail requested.
        EmployeeLocation employee = cardAdapter.getPerson(position);
        if (!employee.isLocationMissing()) {
            //根据code 获取标记位置
            MapItem marker = getMarker(employee);

            if (marker != null) {
                mapViewManager.updateItem(marker, true);
                mapViewManager.setItemVisible(marker, true);
            }
        }

        showEmployeeDetail(employee);
    }

    /**
     * Removes the shapes stored by createCardMarker and setMarkerGroup before requesting the new
     * employee's markers from the presenter with this fragment's sheet.
     */
    private void showEmployeeDetail(EmployeeLocation employee) {
        //展示页面切换后, 将原有的员工圈和范围隐藏
        mapViewManager.removePolygon(markerGroup);
        mapViewManager.removeOverlay(cardMarker);

        //开启员工轨迹查询和显示
        presenter.showMarkers(employee.getEmployeeCode(), sheet);
    }

    /**
     * Holds the views of one employee card. Through owner it reaches the fragment's activity,
     * shared contact dialog and trajectory screen.
     */
    static class ViewHolder {
        final EmpMapFragment owner;

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_dept)
        TextView tvDept;
        @BindView(R.id.tv_lost_time)
        TextView tvLostTime;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_no_location)
        TextView tvNoLocation;

        /**
         * Set by bind; the card's three buttons all act on this employee.
         */
        EmployeeLocation employee;

        /**
         * Created once per holder; bind keeps it pointed at the card's current employee.
         */
        private EmpItemClickListener dialogHandler;

        @OnClick({R.id.btn_contact_him, R.id.btn_contact_info, R.id.btn_show_path})
        @Instrumented
        public void onClick(View view) {
            // The click is reported to the GrowingIO agent before it is handled.
            VdsAgent.onClick(this, view);

            switch (view.getId()) {
                case R.id.btn_contact_him:
                    contactEmployee();
                    break;
                case R.id.btn_contact_info:
                    // A code that matches no known contact makes this button do nothing.
                    IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, employee.getEmployeeCode());
                    if (friend != null) {
                        ContactInfoActivity.startWithContactId(owner.mActivity, friend.getUid());
                    }
                    break;
                case R.id.btn_show_path:
                    owner.openTrajectory(employee);
                    break;
            }
        }

        ViewHolder(EmpMapFragment owner, View itemView) {
            this.owner = owner;
            ButterKnife.bind(this, itemView);
            dialogHandler = new EmpItemClickListener(this.owner);
        }

        public void bind(EmployeeLocation employee) {
            this.employee = employee;
            dialogHandler.setEmployee(employee);
            tvName.setText(employee.getEmployeeName());
            tvDept.setText(employee.getDeptName());
            tvNoLocation.setVisibility(employee.isLocationMissing() ? View.VISIBLE : View.GONE);
        }

        /**
         * The first tap anywhere creates the shared dialog with this holder's handler. Later taps,
         * while the dialog is hidden, give it this card's handler and show it again, so it acts on
         * the tapped employee. A tap while the dialog is showing does nothing.
         */
        private void contactEmployee() {
            if (owner.contactDialog == null) {
                owner.contactDialog = CallConfirmDialog.show(owner.getFragmentManager(),
                        dialogHandler, R.layout.emp_location_contact_dialog,
                        R.id.tv_chat, R.id.tv_phone, R.id.tv_phone_boss, R.id.tv_cancel);
            } else if (!owner.contactDialog.isVisible()) {
                owner.contactDialog.setClickListener(dialogHandler);
                CustomDialogFragment dialog = owner.contactDialog;
                FragmentManager fragmentManager = owner.getFragmentManager();
                // A DialogFragment is shown through the GrowingIO agent; any other
                // CustomDialogFragment shows itself.
                if (!(dialog instanceof DialogFragment)) {
                    dialog.show(fragmentManager, "CustomDialogFragment");
                } else {
                    VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, "CustomDialogFragment");
                }
            }
        }
    }

    /**
     * Stored so the next showEmployeeDetail can remove the circle.
     */
    public void createCardMarker(MapItem item, double radius) {
        cardMarker = mapViewManager.addOverlay(item, radius);
    }

    /**
     * Stored so the next showEmployeeDetail can remove the polygon.
     */
    public void setMarkerGroup(List<MapItem> latLngs) {
        markerGroup = mapViewManager.addPolygon(latLngs);
    }
}
