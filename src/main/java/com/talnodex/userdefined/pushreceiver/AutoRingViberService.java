package com.talnodex.userdefined.pushreceiver;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.talnodex.userdefined.notice.NoticeDataManager;

/**
 * The repeated unread-notice reminder. Started by the alarm that AutoRingScheduler sets: while
 * notices are unread it rings and vibrates once (AlertPlayer), then its handler schedules the next
 * alarm and stops the service; with nothing unread it stops and the reminder ends.
 */
public class AutoRingViberService extends Service {

    private final Handler handler = new ServiceHandler(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (new NoticeDataManager(getApplicationContext()).getUnReadNoticeCount() > 0) {
            AlertPlayer.getInstance(getApplicationContext()).playAlert();
            handler.sendEmptyMessage(0);
        } else {
            stopSelf();
        }
        return START_NOT_STICKY;
    }
}
