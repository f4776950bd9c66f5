/*
 * Stays running to watch connectivity changes. onCreate registers a NetStateReceiver, built with
 * this service, for the connectivity action, and onDestroy unregisters it, so each registration is
 * paired with one removal. startAutoUploadService starts AutoUploadOfflineService. setForeground
 * calls startForeground with an empty notification below API 18, and on newer versions binds to
 * the nested AssistService through AssistServiceConnection instead.
 */
package com.talnodex.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;

import com.talnodex.log.Logger;

public class ListenNetStateService extends Service {
	private static final String TAG = "ListenNetStateService";

    /**
     * The process id doubles as the foreground notification id.
     */
    static final int SERVICE_ID = android.os.Process.myPid();

    AssistServiceConnection mConnection;

	private BroadcastReceiver mReceiver = new NetStateReceiver(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	final void startAutoUploadService() {
		Intent mIntent = new Intent(this, AutoUploadOfflineService.class);
		startService(mIntent);
	}

	@Override
	public void onCreate() {
		Logger.debug(TAG, "onCreate()");
		super.onCreate();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, filter);

        setForeground();
	}

    @Override
    public void onDestroy() {
        Logger.debug(TAG, "onDestroy()");
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug(TAG, "MyService: onStartCommand()");
        // START_STICKY asks the system to recreate the service after its process is killed, which
        // can redeliver a null intent.
        return START_STICKY;
    }

    public void setForeground() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(SERVICE_ID, new Notification());
        } else {
            if (mConnection == null) {
                // The connection is created once and reused, so repeated setForeground calls bind
                // with the same connection object.
                mConnection = new AssistServiceConnection(this) ;
            }
            bindService(new Intent(this, AssistService.class), mConnection, BIND_AUTO_CREATE) ;
        }

    }

    public static class AssistService extends Service {
        private static final String TAG = "AssistService";


        @Override
        public IBinder onBind(Intent intent) {
            Logger.debug(TAG, "AssistService: onBind()");
            // Each bind returns a new AssistBinder wrapping this service.
            return new AssistBinder(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            Logger.debug(TAG, "AssistService: onDestroy()");
        }

    }


}
