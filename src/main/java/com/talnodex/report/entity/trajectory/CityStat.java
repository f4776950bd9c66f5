/*
 * Per-city statistic with a code, a name, a count held as a string and optional city coordinates.
 * hasCoordinates is true only when lat and lon are both non-null and non-empty.
 */
package com.talnodex.report.entity.trajectory;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 城市统计
 */
public class CityStat implements Serializable{
  private String cityCode;
  private String cityName;
  private String count;
  // 城市坐标
  private String lat;
  private String lon;

  /**
   * Being transient, num is skipped by Java serialization and reads 0 after a Serializable round
   * trip; only setNum assigns it.
   */
  private transient int num;

  public String getCityCode() {
    return cityCode;
  }

  public String getCityName() {
    return cityName;
  }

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

  public int getNum() {
    return num;
  }

  public void setNum(int num) {
    this.num = num;
  }

  public boolean hasCoordinates() {
    return !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon);
  }
}
