/*
 * Screen contract for the daily location map: loading state, trajectory detail, messages, fence
 * shapes and customer markers.
 */
package com.talnodex.report.module.location.presenter;

import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.map.MapItem;
import com.talnodex.report.entity.trajectory.TrajectoryDetail;

import java.util.List;

public interface LocationView {
    void showLoading();

    /**
     * Draws a circle of the given radius around the point.
     */
    void showPoint(MapItem point, double radius);

    void showDetail(TrajectoryDetail detail);

    void showMessage(String message);

    void showPoints(List<MapItem> points);

    void hideLoading();

    void showCustomers(List<CustomerModle> customers);

    void clearCustomers();
}
