/*
 * Presenter for an employee's daily location map. Loading a day's trajectory runs on a pool thread
 * and reports back to the view, while marker lookups, customer loading and fence drawing call the
 * data source directly on the caller's thread. The data source is a LocationRepository built here,
 * so marker lookups resolve only after a day has loaded.
 */
package com.talnodex.report.module.location.presenter;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.talnodex.base.ThreadPools;
import com.talnodex.customernew.customer.CustomerService;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.db.entity.GeoFence;
import com.talnodex.db.repo.ElectricalFenseRepo;
import com.talnodex.map.MapItem;
import com.talnodex.report.entity.trajectory.Coordinate;
import com.talnodex.report.entity.trajectory.TimelineEntry;
import com.talnodex.report.module.location.data.LocationRepository;
import com.talnodex.util.GsonUtil;
import com.talnodex.util.StatsFormatter;

import java.util.ArrayList;
import java.util.List;

public class LocationPresenter {

    public LocationPresenter(String code, LocationView view) {
        employeeCode = code;
        this.view = view;
        dataSource = new LocationRepository(new ElectricalFenseRepo(), CustomerService.getInstance());
        gson = GsonUtil.getGson();
    }

    private String employeeCode;
    LocationView view;
    LocationDataSource dataSource;
    private Gson gson;

    public void loadLocation(String code) {
        // Loads the current day, because the loader replaces a null date with today.
        loadLocationOnDate(code, null);
    }

    public void loadLocationOnDate(String code, String date) {
        // Loading is shown before the task is queued, and the loader hides it when it finishes.
        view.showLoading();
        ThreadPools.getCachedPool().execute(new DailyLocationLoader(this, date, code));
    }

    @Nullable
    public MapItem getLocation(TimelineEntry item, boolean toCustomer) {
        return dataSource.getLocation(item, toCustomer);
    }

    public List<MapItem> getLocations(TimelineEntry item) {
        return dataSource.getLocations(item);
    }

    private MapItem toLocation(Coordinate p) {
        MapItem l = new MapItem();
        l.setLatitude(StatsFormatter.toDouble(p.getLat()));
        l.setLongitude(StatsFormatter.toDouble(p.getLon()));

        return l;
    }

    /**
     * true fetches the stored employee's customers and displays them; false only clears them from
     * the view.
     */
    public void loadCustomers(boolean show) {
        if (show) {
            List<CustomerModle> customers = dataSource.getCustomers(employeeCode);
            view.showCustomers(customers);
        } else {
            view.clearCustomers();
        }
    }

    public void showRecords(String date) {
        List<GeoFence> items = dataSource.getRecords(date, gson);
        for (GeoFence i : items) {
            if (i == null) {
                continue;
            }
            // Type 0 is a circular fence drawn from one centre point and a radius; every other
            // type is drawn as an area through its list of points, in their order.
            if (i.getType().equals("0")) {
                Coordinate point = i.getLocationPoint();
                view.showPoint(toLocation(point), StatsFormatter.toDouble(i.getRadius()));
            } else {
                List<MapItem> points = new ArrayList<>();
                List<Coordinate> items1 = i.getAreaPoints();
                for (Coordinate c : items1) {
                    points.add(toLocation(c));
                }
                view.showPoints(points);
            }
        }
    }

}
