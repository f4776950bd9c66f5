package com.ixnofen.locator;

import com.talnodex.location.locators.LocationRecord;

/**
 * 定位器管理器
 */
public interface Provider {
    /**
     * 获取定位器
     */
    LocationRecord getLocator();
}
