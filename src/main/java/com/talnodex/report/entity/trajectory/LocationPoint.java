/*
 * One located point on a trajectory: its id, coordinates and time, plus status fields for
 * location, battery, GPS, device change and fence, and several free-text descriptions. lat and lon
 * are the only fields that can be set after creation, and hasCoordinates reports whether both of
 * them carry a value.
 */
package com.talnodex.report.entity.trajectory;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 轨迹中的定位点
 */
public class LocationPoint implements Serializable {
  private String id;
  private String lat;// 纬度
  private String lon;// 经度
  private String time;
  private String locationStatus; // 定位状态
  private String locationDesc; // 位置描述
  private String batteryStatus; // 电量状态
  private String gpsStatus; // GPS状态
  private String changeDeviceStatus; // 换设备状态
  private String changeDeviceDesc; // 换设备描述
  private String extraDesc; // 附加描述
  private String exceptionDesc; // 异常描述
  private String innerFenceStatus; // 围栏状态

  public String getExceptionDesc() {
    return exceptionDesc;
  }

  public String getId() {
    return id;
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

  public String getTime() {
    return time;
  }

  public String getLocationStatus() {
    return locationStatus;
  }

  public String getLocationDesc() {
    return locationDesc;
  }

  public String getBatteryStatus() {
    return batteryStatus;
  }

  public String getGpsStatus() {
    return gpsStatus;
  }

  public String getChangeDeviceStatus() {
    return changeDeviceStatus;
  }

  public String getChangeDeviceDesc() {
    return changeDeviceDesc;
  }

  public String getInnerFenceStatus() {
    return innerFenceStatus;
  }

  /**
   * TextUtils.isEmpty treats null and "" alike, so a point missing either value reports false; for
   * example, lat "31.2" with lon null gives false.
   */
  public boolean hasCoordinates() {
    return !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon);
  }
}
