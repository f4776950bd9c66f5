/*
 * Single shared location listener that turns each location change into a nearby schedule check.
 * onLocationChanged passes the coordinates to loadNearbySchedules. That method acts only when
 * EmpLocationGroupInfoRepo reports the current employee code as an enabled member. It creates the
 * customer loader if needed and starts a NearbyScheduleTask on the pool from
 * ThreadPools.getSerialPool().
 */
package com.talnodex.visit.schedule4;

import com.talnodex.base.ThreadPools;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.customernew.customer.CustomerListLoader;
import com.talnodex.data.UserInfo;
import com.talnodex.db.repo.EmpLocationGroupInfoRepo;
import com.talnodex.location.locators.HcLocation;
import com.ixnofen.locator.LocationResultListener;

/**
 * 描述：定位监听，根据当前位置检查附近待执行的日程。
 */
public class VisitLocationListener implements LocationResultListener {

    private static VisitLocationListener instance;
    /**
     * This field is package-private so NearbyScheduleTask can read it, and it must be set before a
     * task starts, which loadNearbySchedules ensures.
     */
    CustomerListLoader customerRepository;

    public static VisitLocationListener getInstance() {
        if (instance == null) {
            synchronized (VisitLocationListener.class) {
                if (instance == null) {
                    instance = new VisitLocationListener();
                }
            }
        }
        return instance;
    }

    private SafeHandler messageHandler = new SafeHandler(new MessageCallbackAdapter(this));

    private VisitLocationListener() {
    }

    @Override
    public void onLocation(HcLocation hcLocation) {
    }

    @Override
    public void onLocationChanged(HcLocation arg0, boolean arg1) {
        // Longitude is passed first, matching the parameter order of loadNearbySchedules.
        loadNearbySchedules(arg0.getLongitude(), arg0.getLatitude());
    }

    @Override
    public void onLocationFailed(HcLocation arg0, boolean arg1) {
    }

    /**
     * 周边拜访更新
     */
    public void loadNearbySchedules(double longitude, double latitude) {
        if (new EmpLocationGroupInfoRepo().containsEnabledMember(UserInfo.getUserInfo()
                .getEmpCode())) {
            // The loader is created once, with the shared messageHandler, and reused for later
            // locations.
            if (customerRepository == null) {
                customerRepository = new CustomerListLoader(messageHandler);
            }
            NearbyScheduleTask task = new NearbyScheduleTask(this, longitude, latitude);
            task.executeOnExecutor(ThreadPools.getSerialPool());
        }
    }
}
