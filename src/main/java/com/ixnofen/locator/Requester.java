package com.ixnofen.locator;

import com.talnodex.location.locators.HcLocation;

/**
 * 定位请求接口
 */
public interface Requester {
    /**
     * 请求定位
     */
    void requestLocation(HcLocation location, LocationCallback callback, boolean showToast);
}
