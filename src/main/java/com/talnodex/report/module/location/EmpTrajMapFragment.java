/*
 * Draws an employee's day on a map: onDetailLoaded turns the timeline into colored polylines plus
 * start, stop and end markers, and fits the map to all points when there are any. A MapViewManager
 * created in onCreate owns the map view, which onCreateView adds to the layout and onDestroyView
 * removes. The presenter comes from the host activity in onAttach and supplies map items for each
 * entry; the activity passes accuracy circles, polygons and customer markers in through moveTo,
 * drawPath, showCustomers and hideCustomers. The noPoints flag decides whether those overlays take
 * the map's focus.
 */
package com.talnodex.report.module.location;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.BindColor;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.OnCheckedChanged;

import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.data.UserInfo;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.map.CircleHolder;
import com.talnodex.map.MapItem;
import com.talnodex.map.MapOptions;
import com.talnodex.map.MapViewManager;
import com.talnodex.map.PolygonHolder;
import com.talnodex.report.common.BitmapUtils;
import com.talnodex.report.entity.trajectory.TimelineEntry;
import com.talnodex.report.entity.trajectory.TrajectoryDetail;
import com.talnodex.report.module.location.presenter.DetailCallback;
import com.talnodex.report.module.location.presenter.LocationPresenter;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.StatsFormatter;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EmpTrajMapFragment extends BaseFragment implements DetailCallback {
    private Unbinder unbinder;
    @BindColor(R.color.main_red)
    int red;
    @BindColor(R.color.green)
    int green;
    MapViewManager mapHelper;
    private LocationPresenter presenter;
    /**
     * Set by onDetailLoaded when no entry yields a point; moveTo and drawPath show their overlay
     * only while it is true, so a call made before the detail loads does not move the map.
     */
    private boolean noPoints = false;
    @BindView(R.id.map_view)
    FrameLayout mapView;
    @BindView(R.id.tv_show_custom)
    CheckBox tvShowCustom;
    private List<MapItem> mapPoints = new ArrayList<>();

    public static EmpTrajMapFragment newInstance() {
        EmpTrajMapFragment fragment = new EmpTrajMapFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initMap must run first because saveState is called on the manager it creates.
        initMap();
        mapHelper.saveState(savedInstanceState);
    }

    private void initMap() {
        // On first use of the map, a fixed map type is stored for the user before the manager
        // selects its implementation from that type.
        if (AppPreferences.isFirstUseMap()) {
            AppPreferences.setFirstUseMap(false);
            UserInfo.getUserInfo().setMapType("com.talnodex.sales.gaode");
        }
        mapHelper = new MapViewManager(getActivity(), new TrajInfoWindowAdapter(this));
        mapHelper.selectPresenter(UserInfo.getUserInfo().getMapType());
    }

    @OnCheckedChanged(R.id.tv_show_custom)
    public void onCheckChanged(boolean isChecked) {
        if (isChecked) {
            tvShowCustom.setText(R.string.emp_traj_map_hide_custom);
        } else {
            tvShowCustom.setText(R.string.emp_traj_map_show_custom);
        }
        // The activity's showCustomers and clearCustomers pass customer data on to this fragment.
        presenter.loadCustomers(isChecked);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emp_traj_map, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The manager's view is created once in onCreate but added here on every view creation, so
        // onDestroyView must remove it from this container.
        mapView.addView(mapHelper.getView());
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws if the host is not a LocationDataSource, so this fragment can only sit in such an
        // activity.
        if (context instanceof LocationDataSource) {
            presenter = ((LocationDataSource) context).getDataAdapter();
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    void openCustomerDetail(CustomerModle item) {
        CustomerDetailActivity.openCustomerDetail(getContext(), item.getCode());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.removeView(mapHelper.getView());
        unbinder.unbind();
    }

    @Override
    public void onDetailLoaded(TrajectoryDetail detail) {
        List<TimelineEntry> data = detail.getTimelineCopy();
        trimEmptyEnds(data);
        MapOptions ops = new MapOptions();
        ops.setZoom((float) DateFormatHelper.dpToPx(getContext(), 5.0F)).setMode(green).setEnabled(false);
        MapOptions invalidOps = new MapOptions();
        invalidOps.setZoom((float) DateFormatHelper.dpToPx(getContext(), 5.0F)).setMode(red).setEnabled(true);
        List<MapItem> allItems = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            TimelineEntry entry = data.get(i);
            // An entry with no point ids is skipped entirely, marker included, so if the first or
            // last entry after trimming has none, no start or end marker is drawn.
            if (entry.getPointIdList() == null || entry.getPointIdList().size() == 0) {
                continue;
            }
            List<MapItem> items = presenter.getLocations(entry);
            if (items.size() > 0) {
                allItems.addAll(items);
                // A segment with location status "0" and exactly two points uses the red style,
                // and any other segment the green one; both styles share the 5dp setZoom value and
                // differ in color and enabled flag.
                if ("0".equals(entry.getLocationStatus()) && items.size() == 2){
                    mapHelper.addPolyline(invalidOps.setItems(items));
                }else {
                    mapHelper.addPolyline(ops.setItems(items));
                }
            }
            // Markers follow list position: if all three entries of a three-entry day have points,
            // i=0 gets the start label, i=2 the end label, and i=1 a marker only when stopped or
            // device-changed.
            addMarker(i == 0, i == data.size() - 1, entry);
        }
        // The map is fitted only when at least one point exists; otherwise noPoints lets a later
        // accuracy circle or polygon take the focus.
        if (allItems.size() > 0) {
            mapHelper.showItems(allItems);
        } else {
            noPoints = true;
        }
        presenter.showRecords(detail.getSummary().getDay());
    }

    private void addMarker(boolean isFirst, boolean isLast, TimelineEntry entry) {
        Bitmap icon;
        // A single-entry day gets two markers: an end marker from getLocation(entry, true) here
        // and a start marker from getLocation(entry, false) below.
        if (isFirst && isLast) {
            MapItem lastItem = presenter.getLocation(entry, true);
            if (lastItem != null) {
                lastItem.setIcon(BitmapUtils.drawTextOnBitmap(getContext(), R.drawable.form_map_start, getString(R.string.emp_traj_map_last)));
                mapHelper.addItem(lastItem);
            }
        }

        if (isFirst) {
            icon = BitmapUtils.drawTextOnBitmap(getContext(), R.drawable.form_map_start, getString(R.string.emp_traj_map_first));
        } else if (isLast) {
            icon = BitmapUtils.drawTextOnBitmap(getContext(), R.drawable.form_map_start, getString(R.string.emp_traj_map_last));
        } else {
            // For middle entries, stopped with a device change gives the plain stop icon, stopped
            // alone a labelled stop icon, and a device change alone the form_map_stop_iphone icon;
            // anything else gets no marker.
            if ("0".equals(entry.getMoveStatus()) && entry.hasChangeDevice()) {
                icon = BitmapFactory.decodeResource(getResources(), R.drawable.form_map_stop);
            } else if ("0".equals(entry.getMoveStatus())) {
                icon = BitmapUtils.drawTextOnBitmap(getContext(), R.drawable.form_map_start, getString(R.string.emp_traj_map_stop));
            } else if (entry.hasChangeDevice()) {
                icon = BitmapFactory.decodeResource(getResources(), R.drawable.form_map_stop_iphone);
            } else {
                return;
            }
        }
        // The flag reduces to isLast && !isFirst: true only for the end entry of a multi-entry
        // day.
        MapItem item = presenter.getLocation(entry, !((isLast && isFirst) || !isLast));
        if (item != null) {
            item.setIcon(icon);
            mapHelper.addItem(item);
        }
    }

    /**
     * Strips entries with location status "0" and no point ids from the front until another entry
     * is met, then does the same from the back. Example: [empty "0", kept, empty "0", empty "0"]
     * becomes [kept]. The backward loop never reaches index 0, which the front pass has already
     * left as a kept entry.
     */
    private void trimEmptyEnds(List<TimelineEntry> data) {
        Iterator<TimelineEntry> iterator = data.iterator();
        while (iterator.hasNext()) {
            TimelineEntry entry = iterator.next();
            if ("0".equals(entry.getLocationStatus())
                    && entry.getPointIdList().size() == 0) {
                iterator.remove();
            } else {
                break;
            }
        }

        int size = data.size();
        for (int j = size - 1; j > 0; j--) {
            TimelineEntry entry = data.get(j);
            if ("0".equals(entry.getLocationStatus())
                    && entry.getPointIdList().size() == 0) {
                data.remove(j);
            } else {
                break;
            }
        }
    }

    public void moveTo(MapItem point, double accuracy) {
        CircleHolder circle = mapHelper.addOverlay(point, accuracy);
        // The circle is always added, but showOverlay is called only when the trajectory had no
        // points.
        if (noPoints) {
            mapHelper.showOverlay(circle, 0);
        }
    }

    public void drawPath(List<MapItem> mapItems) {
        PolygonHolder polygon = mapHelper.addPolygon(mapItems);
        if (noPoints) {
            mapHelper.showPolygon(polygon, 0);
        }
    }

    @Override
    public void onError(String msg) {

    }

    public void showCustomers(List<CustomerModle> customers) {
        // Only the first call with a non-empty list builds markers; later calls reselect the
        // cached markers and ignore the list passed in, so changed customer data is not redrawn.
        if (mapPoints.size() == 0) {
            for (CustomerModle customer : customers) {
                MapItem customerPoint = buildCustomerMarker(customer);
                mapPoints.add(customerPoint);
                mapHelper.addItem(customerPoint);
            }
        } else {
            for (MapItem customerPoint : mapPoints) {
                mapHelper.setItemSelected(customerPoint, true);
            }
        }
    }

    private MapItem buildCustomerMarker(CustomerModle customer) {
        MapItem item = new MapItem();
        item.setLatitude(StatsFormatter.toDouble(customer.getLatitude()));
        item.setLongitude(StatsFormatter.toDouble(customer.getLongitude()));
        item.setTitle(customer.getName());
        item.setSubtitle(customer.getAddress());
        item.setIcon(BitmapFactory.decodeResource(getResources(), R.drawable.form_customer_marker));
        item.setData(customer);
        return item;
    }

    public void hideCustomers() {
        // Markers are deselected, not removed, so showCustomers can bring them back without
        // rebuilding them.
        for (MapItem customerPoint : mapPoints) {
            mapHelper.setItemSelected(customerPoint, false);
        }
    }
}
