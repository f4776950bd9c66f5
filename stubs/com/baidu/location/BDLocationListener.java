package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's {@code BDLocationListener}: receives the results a
 * {@link LocationClient} reports.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
