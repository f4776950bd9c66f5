/*
 * Header of a trajectory report for one employee and month, with department and employee identity
 * and day counts grouped by trajectory outcome. The four day counts are kept as strings and are
 * exposed through getters.
 */
package com.talnodex.report.entity.trajectory;

import java.io.Serializable;

public class TrajectorySummary implements Serializable {
  private String deptCode;
  private String deptName;
  private String employeeCode;
  private String employeeName;
  private String month;
  private String normalTrajectoryDay;
  private String partialTrajectoryDay;
  private String noTrajectoryDay;
  private String notWorkTimeDay;

  public String getNormalTrajectoryDay() {
    return normalTrajectoryDay;
  }

  public String getPartialTrajectoryDay() {
    return partialTrajectoryDay;
  }

  public String getNoTrajectoryDay() {
    return noTrajectoryDay;
  }

  public String getNotWorkTimeDay() {
    return notWorkTimeDay;
  }
}
