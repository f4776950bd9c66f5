/*
 * Presenter that connects an EmpMapView with the online status model. It registers itself with the
 * view on construction and starts loads through the model, using a listener that posts the results
 * back to the view. It later rebuilds the three employee lists for a code filter, draws fence
 * shapes from the local repository and turns employees into city markers. City filtering, id
 * joining and cancelling are passed straight to the model.
 */
package com.talnodex.report.empmap;

import android.content.DialogInterface;

import com.talnodex.db.entity.GeoFence;
import com.talnodex.map.MapItem;
import com.talnodex.report.entity.EmployeeLocation;
import com.talnodex.report.entity.trajectory.CityStat;
import com.talnodex.report.entity.trajectory.Coordinate;
import com.talnodex.util.StatsFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图页面示意器
 */

public class EmpMapTaskPresenter implements EmpMapPresenter {
    // 模型
    EmpMapTaskModel model;
    // 视图
    EmpMapView view;
    // 定位项目
    int selectedIndex;

    /**
     * selectedIndex is kept for the refresh task, which passes it to view.setSheet after a
     * successful load.
     */
    public EmpMapTaskPresenter(EmpMapView view, EmpMapTaskModel model, int selectedIndex) {
        this.model = model;
        this.view = view;
        this.selectedIndex = selectedIndex;

        // view.accept is called last, after model, view and selectedIndex are assigned, so the
        // view receives a fully set up presenter.
        this.view.accept(this);
    }

    // 加载id
    @Override
    public String getIds() {
        return model.joinAllIds();
    }

    @Override
    public List<EmployeeLocation> filterByType(List<EmployeeLocation> list, String cityCode) {
        return model.filterByType(list, cityCode);
    }

    @Override
    public void loadData(String code) {
        view.showToast(null);
        // 加载数据
        model.loadData(code, new EmpMapTaskListenerImpl(this));
    }

    /**
     * 统计缺少定位的人数
     */
    private int countChecked(List<EmployeeLocation> list) {
        // Counts the employees flagged as missing a location; an empty list gives 0.
        int num = 0;
        for (EmployeeLocation location : list) {
            if (location.isLocationMissing()) {
                num++;
            }
        }
        return num;
    }

    // 对话框取消
    @Override
    public void onCancel(DialogInterface dialog) {
        model.cancel();
    }

    // 刷新界面
    @Override
    public void refreshLists(String code) {
        // All three lists use the same code filter; a null or empty code keeps every employee.
        List<EmployeeLocation> firstList = model.filterFirst(code);
        List<EmployeeLocation> secondList = model.filterSecond(code);
        List<EmployeeLocation> thirdList = model.filterThird(code);

        // 显示数量
        view.showCounts(firstList.size(), secondList.size(), thirdList.size());
        // The total of employees missing a location across the three lists goes to setMapType. For
        // example, 2, 0 and 1 missing give 3.
        view.setMapType(countChecked(firstList) + countChecked(secondList) + countChecked(thirdList));
        // 显示列表
        view.showEmployeeLists(firstList, secondList, thirdList);
        view.hideLoading();
    }

    // 显示标记
    @Override
    public void showMarkers(String ids, int firstCount) {
        // For each stored fence, type "0" is drawn as one point zoomed to its radius, and any
        // other type is drawn as an area from its point list. Null records are skipped, and
        // firstCount is passed on to the view unchanged.
        List<GeoFence> records = model.loadRecords(ids);
        for (GeoFence geoFence : records) {
            if (geoFence == null)
                continue;

            boolean isPoint = geoFence.getType().equals("0");
            if (isPoint) {
                Coordinate coord = geoFence.getLocationPoint();
                MapItem item = toMapItem(coord);

                // 在地图上显示点
                view.zoomToMarker(item, StatsFormatter.toDouble(geoFence.getRadius()), firstCount);
            } else {
                // 取出所有点
                List<MapItem> items = new ArrayList<>();
                for (Coordinate coordinate : geoFence.getAreaPoints()) {
                    MapItem item = toMapItem(coordinate);
                    items.add(item);
                }

                // 在地图上显示区域
                view.showMarkers(items, firstCount);
            }
        }
    }

    @Override
    public List<CityStat> matchMarkers(List<EmployeeLocation> firstList) {
        return model.matchMarkers(firstList);
    }

    // 坐标转地图项目
    private MapItem toMapItem(Coordinate coordinate) {
        // Only parses the coordinate's latitude and longitude strings; unlike the model's
        // positions, no CoordinateConverter step is applied here.
        MapItem item = new MapItem();
        item.setLatitude(StatsFormatter.toDouble(coordinate.getLat()));
        item.setLongitude(StatsFormatter.toDouble(coordinate.getLon()));
        return item;
    }
}
