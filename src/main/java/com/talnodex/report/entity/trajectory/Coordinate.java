/*
 * A longitude and latitude pair kept as settable strings; FenceInfo keeps a list of them for a
 * fence's border.
 */
package com.talnodex.report.entity.trajectory;

import java.io.Serializable;

public class Coordinate implements Serializable {
  private String lon;// 经度
  private String lat;// 纬度

  public String getLat() {
    return lat;
  }

  public void setLat(String lat) {
    this.lat = lat;
  }

  public String getLon() {
    return lon;
  }

  public void setLon(String lon) {
    this.lon = lon;
  }
}
