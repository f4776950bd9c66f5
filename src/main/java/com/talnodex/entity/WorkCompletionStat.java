/*
 * Serializable tally of completed work. count holds the running total, and map breaks that total
 * down by category name with a leading total entry keyed by TOTALNAME. The work-day, execute-rate,
 * member-count and denominator fields are plain values set and read through accessors.
 */
package com.talnodex.entity;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class WorkCompletionStat implements Serializable {


    private static final long serialVersionUID = -6128779840890011854L;

    /**
     * Evaluated once when the class is initialised, and used as the first key of map.
     */
    public static final String TOTALNAME = StringResources.getString(R.string.wanchenggongzuoshu);

    private String name;

    private int count;

    private String code;

    private LinkedHashMap<String, Integer> map;

    private String type = "1";

    private int actualWorkDays;//实际工作天数

    private int shouldWorkDays;//应该工作天数

    private String workExecuteRate;//工作执行率

    private int employeeCount;//成员数量

    private int denominatorCount;//分母

    public int getActualWorkDays() {
        return actualWorkDays;
    }

    public void setActualWorkDays(int actualWorkDays) {
        this.actualWorkDays = actualWorkDays;
    }

    public int getShouldWorkDays() {
        return shouldWorkDays;
    }

    public void setShouldWorkDays(int shouldWorkDays) {
        this.shouldWorkDays = shouldWorkDays;
    }

    public String getWorkExecuteRate() {
        return workExecuteRate;
    }

    public void setWorkExecuteRate(String workExecuteRate) {
        this.workExecuteRate = workExecuteRate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getEmployeeCount() {
        return employeeCount;
    }

    public void setEmployeeCount(int employeeCount) {
        this.employeeCount = employeeCount;
    }

    public int getDenominatorCount() {
        return denominatorCount;
    }

    public void setDenominatorCount(int denominatorCount) {
        this.denominatorCount = denominatorCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public LinkedHashMap<String, Integer> getMap() {
        return map;
    }

    /**
     * The first call creates the map with TOTALNAME at 0, so that key stays first in iteration
     * order. Every call adds execute to count, to the category and to the total entry. For
     * example, addCount("A",2), then addCount("B",3), then addCount("A",1) gives count 6 and map
     * {TOTALNAME=6, A=3, B=3}.
     */
    public void addCount(String customerTypeName, int execute) {
        count = count + execute;
        if (map == null) {
            map = new LinkedHashMap<String, Integer>();
            map.put(TOTALNAME, 0);
        }
        if (map.containsKey(customerTypeName)) {
            int singleCount = map.get(customerTypeName);
            singleCount += execute;
            map.put(customerTypeName, singleCount);
        } else {
            map.put(customerTypeName, execute);
        }
        map.put(TOTALNAME, map.get(TOTALNAME) + execute);
    }
}
