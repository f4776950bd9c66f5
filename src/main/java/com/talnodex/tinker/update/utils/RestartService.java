/*
 * Background worker that restarts the location service on request. Callers send an intent whose
 * KEY_ACTION extra is ACTION_START_LOCATION_SERVICE. onHandleIntent, running on the IntentService
 * worker thread, passes the request to a LocationServiceHandler built in onCreate from the
 * application context.
 */
package com.talnodex.tinker.update.utils;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.talnodex.log.Logger;

public class RestartService extends IntentService {
    private static final String TAG = "RestartService";

    public static final String KEY_ACTION = "key_action";
    public static final int ACTION_UNKNOW = 0;
    public static final int ACTION_START_LOCATION_SERVICE = 1;

    private Context mContext;
    private LocationServiceHandler mOperateHandler;

    public RestartService() {
        super("RestartService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private void init() {
        mContext = getApplicationContext();
        mOperateHandler = new LocationServiceHandler(mContext);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing extra reads as ACTION_UNKNOW, and any value other than
        // ACTION_START_LOCATION_SERVICE falls through the switch and is ignored.
        int action = intent.getIntExtra(KEY_ACTION, ACTION_UNKNOW);
        switch (action) {
            case ACTION_START_LOCATION_SERVICE:
                Logger.info(TAG, "重启定位服务");
                mOperateHandler.restartLocationService();
                break;
        }
    }
}
