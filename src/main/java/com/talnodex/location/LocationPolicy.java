package com.talnodex.location;

import com.ixnofen.locator.LocationResultListener;
import com.talnodex.location.locators.HcLocation;

/**
 * Location listener that SOSApplication registers on LocatorManager beside the reporter.
 * Nothing in the app shows a policy acting on the fixes, so the callbacks take no action.
 */
public class LocationPolicy implements LocationResultListener {

    @Override
    public void onLocation(HcLocation location) {
    }

    @Override
    public void onLocationChanged(HcLocation location, boolean reachServer) {
    }

    @Override
    public void onLocationFailed(HcLocation location, boolean reachServer) {
    }
}
