/*
 * Describes one tracked person's reported location with its code, coordinates, name, phone, times
 * and status, and exposes getters only for code and status. The POINT_* constants are the status
 * strings for gray, blue and red points.
 */
package com.talnodex.entity;

import java.io.Serializable;

public class VisitLocation implements Serializable {
    public static final String POINT_GRAY = "2";
    public static final String POINT_BLUE = "1";
    public static final String POINT_RED = "0";
    private static final long serialVersionUID = 3549156692278081583L;
    private String code;
    private String coordinate; // 当前地理位置坐标
    private String geo;
    private String locationTime; // 采集时间
    private String name; // 名字
    private String parentsCode; // 上级ID
    private String phone; // 电话号码
    private String receiveTime; // 接收时间
    private String status; // 状态

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }
}
