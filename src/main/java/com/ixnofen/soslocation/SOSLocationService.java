package com.ixnofen.soslocation;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.talnodex.log.Logger;

/**
 * The timed location service: ServiceStarter starts it for the signed-in user when system
 * location is on, and LogoutUtil, ServiceStarter and the IM command processor stop it.
 */
public class SOSLocationService extends Service {

    private static final String TAG = "SOSLocationService";
    public static final String EXTRA_UID = "uid";

    private String uid;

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
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Logger.info(TAG, "timed location stopped");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
