package com.ixnofen.soslocation;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.ixnofen.location.time.TimeUtils;
import com.ixnofen.locator.LocatorManager;
import com.talnodex.location.locators.HcLocation;
import com.talnodex.log.Logger;

/**
 * The timed location service: ServiceStarter starts it for the signed-in user when system
 * location is on, and LogoutUtil, ServiceStarter and the IM command processor stop it.
 * Every locate interval (TimedLocationFactory: the employee's location group, in minutes) it asks
 * SosLocationManager for a fix while the work schedule says the employee works now, and hands the
 * fix to LocatorManager as one that reaches the server (LocationReporter uploads it).
 */
public class SOSLocationService extends Service {

    private static final String TAG = "SOSLocationService";
    public static final String EXTRA_UID = "uid";
    /** Interval used when the location group names none. */
    static final int DEFAULT_INTERVAL_MINUTES = 5;
    /** How long one request waits for a fix. */
    static final long LOCATE_TIMEOUT_MILLIS = 30 * 1000;

    private String uid;
    private SosLocationManager locator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            locateIfWorking();
        }
    };

    /**
     * Starts (or keeps running) the timed location service for the given user.
     */
    public static void startTimedLocationService(String uid, Context context) {
        Intent intent = new Intent(context, SOSLocationService.class);
        intent.putExtra(EXTRA_UID, uid);
        context.startService(intent);
    }

    /**
     * Stops the timed location service if it runs.
     */
    public static void stopTimedLocationService(Context context) {
        context.stopService(new Intent(context, SOSLocationService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            uid = intent.getStringExtra(EXTRA_UID);
        }
        Logger.info(TAG, "timed location started for " + uid);
        if (locator == null) {
            locator = new SosLocationManager(this, new LocationCallback() {
                @Override
                public void onLocation(Location curLocation) {
                    report(curLocation);
                }
            }, Looper.getMainLooper());
            handler.post(tick);
        }
        return START_STICKY;
    }

    /**
     * Requests a fix when now lies in the work period on a work day, then waits one interval.
     */
    private void locateIfWorking() {
        SosLocationInfo info = TimedLocationFactory.create(this);
        int interval = DEFAULT_INTERVAL_MINUTES;
        if (info != null) {
            String period = info.getWorkTimeText();
            if (!TextUtils.isEmpty(period) && TimeUtils.isWorkingNow(info.getWorkDays(), period.split("-"), 1)) {
                locator.requestLocation(LOCATE_TIMEOUT_MILLIS);
            } else {
                Logger.info(TAG, "off work, no timed location");
            }
            if (info.getLocateInterval() > 0) {
                interval = info.getLocateInterval();
            }
        }
        handler.postDelayed(tick, interval * 60 * 1000L);
    }

    /**
     * A fix reaches the server through LocatorManager; a "badLocation" (no fix) is reported as
     * failed.
     */
    private void report(Location location) {
        HcLocation fix = new HcLocation();
        fix.setLatitude(location.getLatitude());
        fix.setLongitude(location.getLongitude());
        if ("badLocation".equals(location.getProvider())) {
            LocatorManager.getInstance().onLocationFailed(fix, true);
        } else {
            LocatorManager.getInstance().onLocationChanged(fix, true);
        }
    }

    @Override
    public void onDestroy() {
        Logger.info(TAG, "timed location stopped");
        handler.removeCallbacks(tick);
        if (locator != null) {
            locator.stop();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
