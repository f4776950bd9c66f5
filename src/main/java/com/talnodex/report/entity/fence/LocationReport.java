/*
 * Holds three employee-location lists: the full table data plus abnormal and normal subsets.
 * Getters return the stored lists directly, so a list that was never set reads as null.
 */
package com.talnodex.report.entity.fence;

import com.talnodex.report.entity.EmployeeLocation;

import java.io.Serializable;
import java.util.List;

public class LocationReport implements Serializable {
    private List<EmployeeLocation> tableData;
    private List<EmployeeLocation> abnormalLocationInfo;
    private List<EmployeeLocation> normalLocationInfo;

    public List<EmployeeLocation> getAbnormalLocationInfo() {
        return abnormalLocationInfo;
    }

    public List<EmployeeLocation> getNormalLocationInfo() {
        return normalLocationInfo;
    }

    public List<EmployeeLocation> getTableData() {
        return tableData;
    }
}
