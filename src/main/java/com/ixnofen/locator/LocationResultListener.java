package com.ixnofen.locator;

import com.talnodex.location.locators.HcLocation;

/**
 * 定位结果监听
 */
public interface LocationResultListener {

    /**
     * All three callbacks are forwarded unchanged by LocatorManager to every registered
     * listener.
     */
    void onLocation(HcLocation location);
    void onLocationChanged(HcLocation location, boolean reachServer);
    void onLocationFailed(HcLocation location, boolean reachServer);
}
