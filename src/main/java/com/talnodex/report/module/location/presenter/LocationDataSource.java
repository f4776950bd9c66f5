/*
 * Contract the location presenter uses to get trajectory details, map markers for timeline
 * entries, an employee's customers and fence records.
 */
package com.talnodex.report.module.location.presenter;

import com.google.gson.Gson;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.db.entity.GeoFence;
import com.talnodex.map.MapItem;
import com.talnodex.report.entity.trajectory.TimelineEntry;
import com.talnodex.report.entity.trajectory.TrajectoryDetail;

import java.util.List;

/**
 * 定位类的数据源
 */
public interface LocationDataSource {
    /**
     * lastLocation chooses the entry's last point instead of its first; the result is null when
     * that point cannot be resolved.
     */
    MapItem getLocation(TimelineEntry entry, boolean lastLocation);

    TrajectoryDetail getDetail(String code, String date);

    List<MapItem> getLocations(TimelineEntry i);

    List<CustomerModle> getCustomers(String code);

    List<GeoFence> getRecords(String code, Gson gson);
}
