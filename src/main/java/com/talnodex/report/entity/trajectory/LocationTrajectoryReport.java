/*
 * Trajectory report payload: the full table of employee locations plus lists split by normal,
 * partial and no trajectory, and by time outside work hours. Getters return the stored lists
 * themselves, so a list that was never filled reads as null and caller edits change this object.
 */
package com.talnodex.report.entity.trajectory;

import com.talnodex.report.entity.EmployeeLocation;

import java.io.Serializable;
import java.util.List;

public class LocationTrajectoryReport implements Serializable {
  private List<EmployeeLocation> tableData;
  private List<EmployeeLocation> normalTrajectoryInfo;
  private List<EmployeeLocation> partialTrajectoryInfo;
  private List<EmployeeLocation> noTrajectoryInfo;
  private List<EmployeeLocation> notWorkTimeInfo;

  public List<EmployeeLocation> getNormalTrajectoryInfo() {
    return normalTrajectoryInfo;
  }

  public List<EmployeeLocation> getPartialTrajectoryInfo() {
    return partialTrajectoryInfo;
  }

  public List<EmployeeLocation> getNoTrajectoryInfo() {
    return noTrajectoryInfo;
  }

  public List<EmployeeLocation> getTableData() {
    return tableData;
  }
}
