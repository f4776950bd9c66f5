/*
 * Contract the map fragment uses to drive either map presenter: loading by codes, refreshing the
 * filtered lists, drawing fence shapes and city filtering.
 */
package com.talnodex.report.empmap;

import com.talnodex.report.entity.EmployeeLocation;
import com.talnodex.report.entity.trajectory.CityStat;
import com.talnodex.widget.dialogfragment.DialogCancelListener;

import java.util.List;

/**
 * 地图主界面
 */
public interface EmpMapPresenter extends DialogCancelListener {
    // 返回IDS
    String getIds();

    // 筛选
    List<EmployeeLocation> filterByType(List<EmployeeLocation> list, String cityCode);

    /**
     * 加载数据
     *
     * @param codes 数据
     */
    void loadData(String codes);

    // 加载数据
    void refreshLists(String code);

    // 显示标记
    void showMarkers(String ids, int firstCount);

    /**
     * Returns one CityStat per city among the given employees, each holding its employee count.
     */
    List<CityStat> matchMarkers(List<EmployeeLocation> firstList);
}
