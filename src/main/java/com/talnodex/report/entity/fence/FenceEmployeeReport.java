/*
 * Fence-oriented report payload: per-city statistics, fence definitions, and employee locations
 * split into inner-fence, outer-fence and offline lists. Getters return the stored lists
 * themselves, so edits a caller makes show through to this object, and a list that was never
 * filled reads as null.
 */
package com.talnodex.report.entity.fence;

import com.talnodex.report.entity.EmployeeLocation;
import com.talnodex.report.entity.trajectory.CityStat;
import com.talnodex.report.entity.trajectory.FenceInfo;

import java.io.Serializable;
import java.util.List;

public class FenceEmployeeReport implements Serializable {
    private List<CityStat> citySummary;
    private List<FenceInfo> fenceList;
    private List<EmployeeLocation> innerFenceEmployees;
    private List<EmployeeLocation> outerFenceEmployees;
    private List<EmployeeLocation> offlineEmployees;

    public List<CityStat> getCitySummary() {
        return citySummary;
    }

    public List<EmployeeLocation> getInnerFenceEmployees() {
        return innerFenceEmployees;
    }

    public List<EmployeeLocation> getOuterFenceEmployees() {
        return outerFenceEmployees;
    }

    public List<EmployeeLocation> getOfflineEmployees() {
        return offlineEmployees;
    }
}
