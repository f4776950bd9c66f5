/*
 * One span spent outside a fence, given by begin and end time strings and the id of the span's
 * first point.
 */
package com.talnodex.report.entity.trajectory;

import java.io.Serializable;

public class OuterFencePeriod implements Serializable {
  private String beginTime; // 开始时间
  private String endTime;   // 结束时间
  private String firstPointId; // 该段的起始点id

  public String getBeginTime() {
    return beginTime;
  }

  public String getEndTime() {
    return endTime;
  }

  public String getFirstPointId() {
    return firstPointId;
  }
}
