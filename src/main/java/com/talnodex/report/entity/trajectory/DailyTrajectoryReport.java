/*
 * Pairs a TrajectorySummary with its per-day DayStatus list, and both getters return the stored
 * objects.
 */
package com.talnodex.report.entity.trajectory;

import java.io.Serializable;
import java.util.List;

public class DailyTrajectoryReport implements Serializable {
  private TrajectorySummary summary;
  private List<DayStatus> dayList;

  public TrajectorySummary getSummary() {
    return summary;
  }

  public List<DayStatus> getDayList() {
    return dayList;
  }
}
