/*
 * Online-status report payload: employee locations split into online, offline and
 * outside-work-time lists, together with per-city statistics and fence definitions. Getters return
 * the stored lists directly, and an unset list reads as null.
 */
package com.talnodex.report.entity.trajectory;

import com.talnodex.report.entity.EmployeeLocation;

import java.io.Serializable;
import java.util.List;

public class OnlineStatusReport implements Serializable {

  private List<EmployeeLocation> onlineEmployees;
  private List<EmployeeLocation> offlineEmployees;
  private List<EmployeeLocation> notWorkTimeEmployees;
  private List<CityStat> citySummary;
  private List<FenceInfo> fenceList;

  public List<EmployeeLocation> getOnlineEmployees() {
    return onlineEmployees;
  }

  public List<EmployeeLocation> getOfflineEmployees() {
    return offlineEmployees;
  }

  public List<EmployeeLocation> getNotWorkTimeEmployees() {
    return notWorkTimeEmployees;
  }

  public List<CityStat> getCitySummary() {
    return citySummary;
  }
}
