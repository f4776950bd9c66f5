package com.talnodex.sync;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the app that the startup sync has finished, as a broadcast limited to the app's own
 * package with the action {@link #ACTION_SYNC_COMPLETE}.
 */
public class SyncStateNotifier {

    public static final String ACTION_SYNC_COMPLETE = "com.talnodex.sync.SYNC_COMPLETE";

    private static SyncStateNotifier instance;

    private final Context context;

    private SyncStateNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SyncStateNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new SyncStateNotifier(context);
        }
        return instance;
    }

    public void notifySyncComplete() {
        Intent intent = new Intent(ACTION_SYNC_COMPLETE);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
