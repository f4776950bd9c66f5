/*
 * The set of calls a presenter can make on the employee map screen: lists and counts, markers with
 * a cluster size, camera moves, sheet and map type, and messages. The view also accepts the
 * presenter as a Consumer.
 */
package com.talnodex.report.empmap;

import com.talnodex.base.callback.Consumer;
import com.talnodex.map.MapItem;
import com.talnodex.report.entity.EmployeeLocation;

import java.util.List;

public interface EmpMapView extends Consumer<EmpMapPresenter> {
    /**
     * The three lists split the employees into those missing a location, all of them, and those
     * already loaded.
     */
    void showEmployeeLists(List<EmployeeLocation> missingEmployees, List<EmployeeLocation> allEmployees, List<EmployeeLocation> loadedEmployees);

    void showToast(String text);

    void runOnMapReady(Runnable r);

    void showError(String message);

    void dismissCallConfirmDialog();

    void showCounts(int total, int unlocation, int loaded);

    /**
     * 显示数据条目/内容
     * @param list 数据内容
     * @param clusterSize 聚合半径
     */
    void showMarkers(List<MapItem> list, int clusterSize);

    void hideLoading();

    //设置响应的展示样式
    void setSheet(@SHEET int sheet);

    void setMapType(int type);

    /**
     * 移动地图以显示标记
     * @param marker 地图坐标(目标位置)
     */
    void zoomToMarker(MapItem marker, double radius, int zoom);

    /**
     * Both annotations are empty and list no allowed values, so they only label int parameters and
     * no check is enforced on them.
     */
    @interface EmpMapType { }

    @interface SHEET { }
}
