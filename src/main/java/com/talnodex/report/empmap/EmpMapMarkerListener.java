/*
 * Map event listener for the employee map fragment. A finished map load asks the host to refresh
 * the view, and any tap on the map shows the fragment's full employee list again. A tap on an info
 * window opens the dialog for the card at the pager's current position. A marker tap either moves
 * the pager to an employee or narrows the pager to one city's employees.
 */
package com.talnodex.report.empmap;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talnodex.location.LocationEventListener;
import com.talnodex.map.MapItem;
import com.talnodex.report.entity.EmployeeLocation;
import com.talnodex.report.entity.trajectory.CityStat;
import com.talnodex.waiqin.R;

import java.util.List;

/**
 * 标记信息监听器
 */

class EmpMapMarkerListener extends LocationEventListener {

    final EmpMapFragment fragment;

    EmpMapMarkerListener(EmpMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapLoaded() {
        fragment.host.refreshView();
    }

    @Override
    public void onMapClick(MapItem item) {
        fragment.showEmployees(fragment.employees);
    }

    @Override
    public void onMapLongClick(MapItem item) {
        fragment.showEmployees(fragment.employees);
    }

    @Override
    public void onInfoWindowClick(MapItem item) {
        fragment.showInfoDialog(fragment.cardAdapter.getPerson(fragment.cardPager.getCurrentItem()));
    }

    @Override
    public boolean onMarkerClick(MapItem item) {
        Object data = item.getData();
        // An employee marker only moves the pager when the adapter finds that employee, so a
        // negative position leaves the pager as it is. The method still returns false.
        if (data instanceof EmployeeLocation) {
            EmployeeLocation location = (EmployeeLocation) data;
            int index = fragment.cardAdapter.getItemPosition(location);
            if (index >= 0) {
                fragment.cardPager.setCurrentItem(index);
            }
        } else if (data instanceof CityStat) {
            // A city marker replaces the pager content with that city's employees. With one
            // employee it focuses that employee, with several it focuses the first one's location,
            // and with none only the empty pager is shown. This is the only case that returns
            // true.
            CityStat marker = (CityStat) data;
            List<EmployeeLocation> list = fragment.presenter.filterByType(fragment.employees, marker.getCityCode());
            fragment.refreshPager(list);
            if (list.size() == 1) {
                fragment.focusEmployee(list.get(0));
            } else if (list.size() > 0) {
                fragment.focusLocation(list.get(0));
            }
            return true;
        }
        return false;
    }

    @Override
    public View getInfoWindow(MapItem marker) {
        LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
        // Inflated against the map view for its layout parameters but not attached to it, since
        // the view is returned to the caller.
        View layout = inflater.inflate(R.layout.emp_location_info_window, fragment.mapView, false);

        TextView tvTime = (TextView) layout.findViewById(R.id.tv_time);
        tvTime.setText(marker.getTitle());

        TextView tvAddr = (TextView) layout.findViewById(R.id.tv_poi);
        tvAddr.setText(marker.getSubtitle());
        return layout;
    }
}
