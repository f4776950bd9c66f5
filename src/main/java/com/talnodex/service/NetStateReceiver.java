package com.talnodex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talnodex.log.Logger;

/**
 * Connectivity receiver of ListenNetStateService: when the network is back, the offline data is
 * uploaded (AutoUploadOfflineService is started).
 */
class NetStateReceiver extends BroadcastReceiver {
    final ListenNetStateService service;

    NetStateReceiver(ListenNetStateService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            Logger.debug("ListenNetStateService", "network connected: " + info.getTypeName());
            service.startAutoUploadService();
        }
    }
}
