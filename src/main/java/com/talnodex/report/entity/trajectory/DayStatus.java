/*
 * Status of one day in a trajectory report: the day, the trajectory, outer-fence and work-time
 * statuses, and the trajectory length. All are strings with read-only getters, so status codes and
 * lengths reach callers unparsed.
 */
package com.talnodex.report.entity.trajectory;

import java.io.Serializable;

public class DayStatus implements Serializable {
  private String day;
  private String trajectoryStatus;
  private String outerFenceStatus;
  private String workTimeStatus;
  private String trajectoryLength;

  public String getDay() {
    return day;
  }

  public String getTrajectoryStatus() {
    return trajectoryStatus;
  }

  public String getOuterFenceStatus() {
    return outerFenceStatus;
  }

  public String getWorkTimeStatus() {
    return workTimeStatus;
  }

  public String getTrajectoryLength() {
    return trajectoryLength;
  }
}
