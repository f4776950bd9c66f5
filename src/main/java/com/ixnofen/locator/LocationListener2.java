package com.ixnofen.locator;

import com.talnodex.location.locators.HcLocation;

/**
 * 定位结果监听
 */
public interface LocationListener2 {

    /**
     * All three callbacks are forwarded unchanged by LocationManager2 to every registered
     * listener.
     */
    void onLocation(HcLocation location);
    void onLocationChanged(HcLocation location, boolean reachServer);
    void onLocationFailed(HcLocation location, boolean reachServer);
}
