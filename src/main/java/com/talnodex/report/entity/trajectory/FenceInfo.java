/*
 * Describes one fence: identifiers, place name, radius and type, a centre coordinate held as one
 * string, border points as Coordinate entries, and an update time.
 */
package com.talnodex.report.entity.trajectory;

import java.io.Serializable;
import java.util.List;

public class FenceInfo implements Serializable {
  private String fenceId;
  private String name;
  private String locationName;
  // 围栏半径
  private String radius;
  // 围栏类型
  private String type;
  // 中心点坐标
  private String locationCoordinate;
  // 围栏边框的多个坐标
  private List<Coordinate> areaCoordinates;
  // 更新时间
  private String updateon;
}
