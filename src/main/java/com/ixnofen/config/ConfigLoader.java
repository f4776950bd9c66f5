/*
 * Builds a SosLocationInfo for location reporting from values read through the LocatorManager
 * singleton. loadConfig picks a WorkTime, formats its start and end into a work period with
 * seconds, copies its work days, then adds the locate interval and minimum distance.
 * LocatorManager must already have a Factory set, because each of its getters asks that factory
 * for a Status on first use.
 */
package com.ixnofen.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.log.Logger;
import com.talnodex.session.SessionRestorer;
import com.ixnofen.locator.LocatorManager;
import com.ixnofen.soslocation.SosLocationInfo;
import com.ixnofen.worktime.WorkTime;

public class ConfigLoader {
    private static final String TAG = ConfigLoader.class
            .getSimpleName();
    private Context context;
    private SosLocationInfo config;
    
    public ConfigLoader(Context context){
        this.context = context;
    }
    
    public SosLocationInfo loadConfig(){
        LocatorManager locationManager = LocatorManager.getInstance();
        // A fresh object is made on each call and also kept in the config field, replacing the
        // previous one.
        config = new SosLocationInfo();
        WorkTime workTime = null;
        Gson gson = new Gson();
        // When enabled, work time is the signed-in employee's stored one; otherwise it comes from
        // the status provider.
        if(locationManager.isEnabled()){
            workTime = SessionRestorer.loadEmployeeInfo();
        } else {
            workTime = locationManager.getWorkTime();
        }
        if (workTime != null) {
            // WorkTime's getters substitute 09:00 and 18:00 for stored values that are not five
            // characters long, so this check passes for any WorkTime as shown.
            if (!TextUtils.isEmpty(workTime.getStartWorkTime()) && !TextUtils.isEmpty(workTime.getEndWorkTime())
                    && workTime.getStartWorkTime().length() == 5 && workTime.getEndWorkTime().length() == 5) {
                // Example: start 08:30 and end 17:30 give the period 08:30:00-17:30:00.
                config.setWorkPeriod(workTime.getStartWorkTime() + ":00-" + workTime.getEndWorkTime() + ":00");
            }
            config.setWorkDays(workTime.getWorkDays());
            Logger.debug(TAG, workTime.toString());
        }
        // Interval and distance are set even when no WorkTime was found.
        int interval = locationManager.getLocateInterval();
        config.setLocateInterval(interval);
        config.setMinDistance(locationManager.getMinDistance());
        return config;
    }
}
