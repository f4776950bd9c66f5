/*
 * Collects work figures for one employee or group: attendance days, an execution rate, a display
 * name and icon, a running sum, per-level counts in map and chart points in data. Only sum, name
 * and icon have setters, and map can grow only through addToMap.
 */
package com.talnodex.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/* 统计工作相关信息
 */
public class WorkStatistics implements Serializable {
    private static final long serialVersionUID = 3040662150417672998L;
    private int actualWorkDays; // 实际出勤天数
    private int shouldWorkDays; // 应出勤天数
    private String workExecuteRate; // 工作执行率
    private String employeeCode; // 员工/群组code
    private String name;
    private String icon;
    private int sum;
    private HashMap<String, Integer> map;
    private List<WorkCount> data; // 图表的点集合

    public int getActualWorkDays() {
        return actualWorkDays;
    }

    public int getShouldWorkDays() {
        return shouldWorkDays;
    }

    public String getWorkExecuteRate() {
        return workExecuteRate;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<WorkCount> getData() {
        return data;
    }

    public HashMap<String, Integer> getMap() {
        return map;
    }

    /**
     * Creates the map on first use and adds num to any total already stored for level; e.g.
     * addToMap("B", 4) then addToMap("B", 1) stores 5 under "B". getMap returns null until the
     * first call.
     */
    public void addToMap(String level, int num) {
        if (map == null) {
            map = new HashMap<String, Integer>();
        }
        if (map.containsKey(level)) {
            map.put(level, map.get(level)+num);
        } else {
            map.put(level, num);
        }
    }

    public WorkStatistics() {
        super();
    }
}
