/*
 * Holds one fence employee report and the operations the presenter runs over it. loadData starts a
 * request whose callback stores the report, converts employee coordinates with CoordinateConverter
 * and indexes city summaries by city code. The count, filter, join and marker methods all read
 * reportData, so they can only be used after that callback has run. The three employee groups come
 * from the report's inner, outer and offline getters. Fence shapes come from the local repository,
 * not from the request.
 */
package com.talnodex.report.empmap;

import android.content.Context;
import android.text.TextUtils;

import com.talnodex.net.RequestTask;
import com.talnodex.db.entity.GeoFence;
import com.talnodex.db.repo.ElectricalFenseRepo;
import com.talnodex.report.electricfence.ElectronicFenceReportApi;
import com.talnodex.report.entity.EmployeeLocation;
import com.talnodex.report.entity.fence.FenceEmployeeReport;
import com.talnodex.report.entity.trajectory.CityStat;
import com.talnodex.util.StatsFormatter;
import com.ixnofen.soslocation.CoordinateConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据模型
 */

public class EmpMapDataModel {
    // 数据层
    private ElectronicFenceReportApi api;
    // 数据层
    private ElectricalFenseRepo dao;
    // 基础依赖
    Context context;
    // 请求对象
    private RequestTask request;

    // 报表数据对象
    FenceEmployeeReport reportData;

    // 缓存对象
    private Map<String, CityStat> cache;

    /**
     * The cache starts empty and is filled by buildCache after each successful load; the request
     * field stays null until loadData runs.
     */
    public EmpMapDataModel(Context context, ElectronicFenceReportApi api, ElectricalFenseRepo repo) {
        this.dao = repo;
        this.context = context;
        this.api = api;

        cache = new HashMap<>();
    }

    /**
     * 加载数据
     */
    public void loadData(String codes, EmpMapLoadListener callback) {
        // 加载数据
        request = api.getCurrentLocation(codes, new EmpMapDataLoadCallback(this, callback));
    }

    /**
     * 建立缓存
     */
    final void buildCache() {
        List<CityStat> stats = reportData.getCitySummary();
        for (CityStat stat : stats) {
            String code = stat.getCityCode();
            // Only the first stat seen for a city code is kept. Later stats with the same code,
            // whether from this load or a later one, do not replace it.
            if (!cache.containsKey(code)) {
                cache.put(code, stat);
            }
        }
    }

    /**
     * 地图标记
     */
    public List<CityStat> matchMarkers(List<EmployeeLocation> locations) {
        // Groups the given employees by city, and each employee whose city code is in the cache
        // counts toward that city's stat. For example, city codes A, A, B give [statA with num 2,
        // statB with num 1]. Employees whose code is not cached are left out.
        List<CityStat> markers = new ArrayList<>();
        for (EmployeeLocation location : locations) {
            String code = location.getCityCode();
            CityStat stat = cache.get(code);

            if (stat == null) {
                // 如果值为null，则认为条数据有问题，不显示在地图上
                continue;
            }

            // markers.contains relies on CityStat equality. The first hit for a city resets num to
            // 1 on the cached object itself, so counts from an earlier call do not carry over.
            boolean hasInfo = markers.contains(stat);
            if (hasInfo) {
                // 加一个
                stat.setNum(stat.getNum() + 1);
            } else {
                markers.add(stat);
                stat.setNum(1);
            }
        }
        return markers;
    }

    /**
     * 坐标转换
     */
    final void geocodeAll() {
        // Converts the coordinates of all three employee groups in place; the objects inside
        // reportData are changed directly.
        geocodeList(reportData.getInnerFenceEmployees());
        geocodeList(reportData.getOuterFenceEmployees());
        geocodeList(reportData.getOfflineEmployees());
    }

    /**
     * 转换有定位人员的坐标
     */
    private void geocodeList(List<EmployeeLocation> list) {
        for (EmployeeLocation emp : list) {
            // Employees flagged as missing a location are skipped, so their latitude and longitude
            // strings stay as received.
            if (!emp.isLocationMissing()) {
                // The converted pair holds latitude at index 0 and longitude at index 1, and both
                // are stored back as strings.
                double[] pair = geocode(emp.getLatitude(), emp.getLongitude());
                emp.setLatitude(String.valueOf(pair[0]));
                emp.setLongitude(String.valueOf(pair[1]));
            }
        }
    }


    /**
     * 坐标转换
     */
    private double[] geocode(String lat, String lon) {
        double dLat = StatsFormatter.toDouble(lat);
        double dLon = StatsFormatter.toDouble(lon);
        return CoordinateConverter.convert(dLat, dLon);
    }

    /**
     * countFirst, countSecond and countThird give the unfiltered sizes of the inner, outer and
     * offline lists.
     */
    public int countFirst() {
        return reportData.getInnerFenceEmployees().size();
    }

    public int countThird() {
        return reportData.getOfflineEmployees().size();
    }

    public int countSecond() {
        return reportData.getOuterFenceEmployees().size();
    }

    // 取消请求
    public void cancel() {
        // Cancels the request object stored by the most recent loadData call.
        request.cancel(true);
    }

    // 按人员编码筛选
    private List<EmployeeLocation> filterByKeyword(String code, List<EmployeeLocation> list) {
        // With a null or empty code, the report's own list is returned, not a copy, so changing
        // the result would change the report.
        List<EmployeeLocation> filtered = list;
        if (!TextUtils.isEmpty(code)) {
            filtered = new ArrayList<>();
            List<String> codes = Arrays.asList(code.split(","));
            for (EmployeeLocation location : list) {
                // This checks whether the employee code equals one of the comma-separated codes in
                // the query. For example, query "12,34" keeps employees "12" and "34" only.
                if (codes.contains(location.getEmployeeCode())) {
                    filtered.add(location);
                }
            }
        }
        return filtered;
    }

    /**
     * Each filter method applies the same code filter to one employee group; passing null returns
     * the whole group.
     */
    public List<EmployeeLocation> filterFirst(String code) {
        return filterByKeyword(code, reportData.getInnerFenceEmployees());
    }

    public List<EmployeeLocation> filterThird(String code) {
        return filterByKeyword(code, reportData.getOfflineEmployees());
    }

    public List<EmployeeLocation> filterSecond(String code) {
        return filterByKeyword(code, reportData.getOuterFenceEmployees());
    }

    // 加载数据
    public List<GeoFence> loadRecords(String ids) {
        // Fence records are looked up through the repository with the comma-joined ids; the
        // presenter skips any null entries in the result.
        return dao.searchFenses(ids);
    }

    // 合并列表
    private String joinIds(List<EmployeeLocation> list) {
        // Builds a comma-separated list of employee codes with no trailing comma. For example,
        // codes 12, 34 and 56 give "12,34,56", and an empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (EmployeeLocation location : list) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(location.getEmployeeCode());
        }
        return sb.toString();
    }

    // 合并所有数据
    public String joinAllIds() {
        // Joins the codes of every employee, in inner, outer and then offline order.
        List<EmployeeLocation> all = new ArrayList<>();
        all.addAll(reportData.getInnerFenceEmployees());
        all.addAll(reportData.getOuterFenceEmployees());
        all.addAll(reportData.getOfflineEmployees());

        return joinIds(all);
    }

    /**
     * 根据城市编码筛选
     */
    public List<EmployeeLocation> filterByType(List<EmployeeLocation> list, String code) {
        // Keeps the employees whose city code equals the given code, in list order; a null code
        // matches none.
        List<EmployeeLocation> results = new ArrayList<>();
        for (EmployeeLocation location : list) {
            if (location.getCityCode().equals(code)) {
                results.add(location);
            }
        }
        return results;
    }
}
