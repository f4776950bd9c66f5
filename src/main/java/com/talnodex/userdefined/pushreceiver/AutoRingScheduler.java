/*
 * Schedules a single wake-up alarm that starts AutoRingViberService after the configured shake
 * interval in minutes, and can cancel that alarm. Scheduling cancels any pending alarm first. Both
 * methods build an equivalent PendingIntent (request code 0, same service intent), so the cancel
 * matches the alarm that was set.
 */
package com.talnodex.userdefined.pushreceiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.talnodex.dao.config.ConfigConstant;

public class AutoRingScheduler {
    private Context context;
    private static AutoRingScheduler instance;

    public AutoRingScheduler(Context context) {
        this.context = context;
    }

    public static AutoRingScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new AutoRingScheduler(context);
        }
        return instance;
    }

    public void scheduleAutoRing() {
        cancelAutoRing();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AutoRingViberService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        int interval = ConfigConstant.getShakeInterval();
        // An elapsed-realtime wake-up alarm fires even while the device sleeps and ignores
        // wall-clock changes; an interval of 5 gives 5*60*1000 = 300000 ms from now.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + interval * 60 * 1000, pendingIntent);
    }

    public void cancelAutoRing() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AutoRingViberService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        alarmManager.cancel(pendingIntent);
    }
}
