/*
 * Receives one location outcome, through onSuccess or onError, each with an HcLocation.
 */
package com.ixnofen.locator;

import com.talnodex.location.locators.HcLocation;

/**
 * 定位结果回调接口
 */
public interface LocationCallback {

    void onSuccess(HcLocation location);

    void onError(HcLocation location);
}
