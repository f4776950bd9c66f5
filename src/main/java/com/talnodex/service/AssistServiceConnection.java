package com.talnodex.service;

import android.app.Notification;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.talnodex.log.Logger;

/**
 * Connection to AssistService: once bound, both services go to the foreground under the same
 * notification id, then AssistService leaves the foreground and removes that notification, so
 * ListenNetStateService stays a foreground service without a visible notification. The helper is
 * unbound afterwards.
 */
class AssistServiceConnection implements ServiceConnection {
    final ListenNetStateService service;

    AssistServiceConnection(ListenNetStateService service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        Logger.debug("ListenNetStateService", "AssistService connected");
        ListenNetStateService.AssistService assistService = ((AssistBinder) binder).getService();
        service.startForeground(ListenNetStateService.SERVICE_ID, new Notification());
        assistService.startForeground(ListenNetStateService.SERVICE_ID, new Notification());
        assistService.stopForeground(true);
        service.unbindService(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.debug("ListenNetStateService", "AssistService disconnected");
    }
}
