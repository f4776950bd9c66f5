/*
 * One device-change event on a trajectory, tying a point id and its time to a description;
 * TimelineEntry keeps a list of these.
 */
package com.talnodex.report.entity.trajectory;

import java.io.Serializable;

public class ChangeDeviceRecord implements Serializable {
  private String pointTime; // 点的时间
  private String pointId; // 点id
  private String changeDeviceDesc; // 更换设备描述

  public String getChangeDeviceDesc() {
    return changeDeviceDesc;
  }

  public String getPointId() {
    return pointId;
  }

  public String getPointTime() {
    return pointTime;
  }
}
