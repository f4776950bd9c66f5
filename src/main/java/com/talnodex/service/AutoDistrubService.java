/*
 * Keeps instant-message sound and vibration in step with the user's do-not-disturb window by
 * waking itself with an alarm at each boundary of that window. onStartCommand chooses its path
 * from the intent action. The end action cancels the alarm, and the start action only schedules
 * the next alarm. Any other action, or a null intent, first applies the current setting and then
 * reschedules. setStartInterval measures the delay to the next start or end time, and
 * startTimedService and stopTimedService build an equal PendingIntent so that a cancel matches the
 * scheduled alarm.
 */
package com.talnodex.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.talnodex.config.ApiConfig;
import com.talnodex.im.hxsdk.ImConfig;
import com.talnodex.log.Logger;
import com.talnodex.usercenter.notify.NotificationSettingsManager;
import com.talnodex.util.AppPreferences;

import java.util.Date;

public class AutoDistrubService extends Service {
    public static final String TAG="AutoDistrubService";
    private Context mContext;
    private long interval;

    public AutoDistrubService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without a local account or session preferences, the service only clears any pending
        // alarm and schedules nothing.
        if(!ApiConfig.isLocalAccount() || AppPreferences.getSessionPrefs() == null) {
            stopTimedService();
        }else {
            if (intent!=null){
                Logger.info(TAG, "onStartCommand getAction: " + intent.getAction());
                if(intent.getAction().equals("com.talnodex.END_DISTURB_SERVICE_ACTION")){
                    stopTimedService();
                }else if (intent.getAction().equals("com.talnodex.START_DISTURB_SERVICE_ACTION")){
                    setStartInterval();
                }else {
                    dealDistrub();
                    setStartInterval();
                }

            }else {
                Logger.info(TAG,"intent is null");
                dealDistrub();
                setStartInterval();
            }
        }
            // Returns Service's default start mode, which decides how the service is restarted
            // after its process is killed.
            return super.onStartCommand(intent, flags, startId);
    }

    private void dealDistrub(){
        // Sound and vibration are turned on only when the current time lies outside the
        // do-not-disturb period.
        setIMDistrub(!NotificationSettingsManager.getInstance().isInNotDisturbPeriod());
    }

    private void setIMDistrub(boolean allowDistrub) {
        Logger.debug(TAG,"setIMDistrub");
        ImConfig.getInstance().getImOptions().setNoticeBySound(allowDistrub);
        ImConfig.getInstance().getImOptions().setNoticedByVibrate(allowDistrub);
    }


    private void setStartInterval() {
        Logger.debug(TAG,"setStartInterval");
        long now = new Date().getTime();
        NotificationSettingsManager sm = NotificationSettingsManager.getInstance();
        long startTime = sm.getStartTime().getTimeInMillis();
        long endTime = sm.getEndTime().getTimeInMillis();

        // 86400000L: one day in milliseconds
        if (startTime > endTime) {
            // A start later than the end means the window crosses midnight. For example, start
            // 22:00, end 07:00 and now 23:00 give 24h minus 16h = 8h, which is the next 07:00.
            if (now >= startTime) {
                interval = 86400000L - (now - endTime);
            } else if (now < startTime && now > endTime) {
                interval = startTime - now;
            } else {
                interval = endTime - now;
            }
        } else if (startTime == endTime) {
            // TODO:设置范围为0时如何处理
        	stopSelf();
        } else {
            // For a same-day window such as 12:00 to 14:00, now 15:00 gives 24h minus 3h = 21h,
            // which is the next day's 12:00 start. Inside the window the delay runs to the end,
            // and before the window it runs to the start.
            if (now >= endTime) {
                interval = 86400000L - (now - startTime);
            } else if (now < endTime && now > startTime) {
                interval = endTime - now;
            } else {
                interval = startTime - now;
            }
        }
        Logger.info(TAG, "setStartInterval interval: " + interval);
        //起定时器
        if (interval > 0) {
            startTimedService(interval);
        }
    }

    private void startTimedService(long delay) {
        Logger.info(TAG, "startTimedService delay: " + delay);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Request code 1 with the same component and action gives an equal PendingIntent on each
        // call, so a new alarm replaces the previous one instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getService(AutoDistrubService.this, 1, new Intent(this, getClass()).setAction("com.talnodex.DISTURB_SERVICE_ACTION"),PendingIntent.FLAG_UPDATE_CURRENT);
        // ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device, so changes to the wall
        // clock do not shift the delay.
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delay, pendingIntent);
    }

    private void stopTimedService() {
        Logger.info(TAG, "stopTimedService");
        AlarmManager mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mAlarmManager.cancel(PendingIntent.getService(AutoDistrubService.this, 1,  new Intent(this, getClass()).setAction("com.talnodex.DISTURB_SERVICE_ACTION"),PendingIntent.FLAG_UPDATE_CURRENT));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
