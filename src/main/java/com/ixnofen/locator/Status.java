/*
 * Read-only view of location settings: enabled flag, work time, interval and distance.
 */
package com.ixnofen.locator;

import com.ixnofen.worktime.WorkTime;

/**
 * 定位状态获取接口
 */
public interface Status {
    boolean isEnabled();

    WorkTime getWorkTime();

    int getLocateInterval();
    int getMinDistance();
}
