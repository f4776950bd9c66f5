package com.talnodex.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;


/**
 * Service that runs {@link #execute(Intent)} on its own worker thread every
 * {@link #getTimeInterval()} seconds. Each start request (the first start, or the repeating alarm
 * it sets) is run when {@link #needDoWork()} allows it; in strict mode a request that comes before
 * the interval has passed since the last run is skipped. The time of the last run is kept in the
 * "TimedService" preferences under "&lt;class name&gt;_lastRequestTime". A daemon service keeps
 * running between requests; any other stops itself once a request is done.
 * {@link #stopTimedService()} cancels the alarm, calls {@link #onStop()} and stops the service.
 */
public abstract class TimedService extends Service {

    private static final String PREFS_NAME = "TimedService";

    private HandlerThread workerThread;
    private ServiceHandler serviceHandler;
    private boolean daemonService;
    private boolean intentRedelivery;
    private boolean strict = true;
    private boolean stopped;

    /**
     * Seconds between two runs.
     */
    public abstract long getTimeInterval();

    /**
     * Whether a request should run now.
     */
    public abstract boolean needDoWork();

    /**
     * The timed work; runs on the service's worker thread.
     */
    public abstract void execute(Intent intent);

    /**
     * Called when the timer is stopped through {@link #stopTimedService()}.
     */
    public void onStop() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        workerThread = new HandlerThread(getClass().getSimpleName());
        workerThread.start();
        serviceHandler = new ServiceHandler(workerThread.getLooper(), this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (stopped) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        scheduleAlarm(this, getClass(), getTimeInterval());
        long now = System.currentTimeMillis();
        long last = getPrefs(this).getLong(getLastRequestKey(getClass()), 0L);
        boolean due = !strict || last == 0L || now - last >= getTimeInterval() * 1000L || now < last;
        if (due && needDoWork()) {
            getPrefs(this).edit().putLong(getLastRequestKey(getClass()), now).commit();
            Message msg = serviceHandler.obtainMessage();
            msg.arg1 = startId;
            msg.obj = intent;
            serviceHandler.sendMessage(msg);
        } else if (!daemonService) {
            stopSelf(startId);
        }
        return intentRedelivery ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        workerThread.quit();
        super.onDestroy();
    }

    /**
     * A daemon service keeps running between requests.
     */
    public void setDeamonService(boolean daemonService) {
        this.daemonService = daemonService;
    }

    public boolean isDaemonService() {
        return daemonService;
    }

    /**
     * Whether the system hands the last request again when it restarts the service.
     */
    public void setIntentRedelivery(boolean intentRedelivery) {
        this.intentRedelivery = intentRedelivery;
    }

    /**
     * In strict mode (the default) a request coming before the interval has passed is skipped.
     */
    public void setStrict(boolean strict) {
        this.strict = strict;
    }

    /**
     * Cancels the repeating alarm, calls {@link #onStop()} and stops this service.
     */
    public void stopTimedService() {
        stopped = true;
        cancelAlarm(this, getClass());
        onStop();
        stopSelf();
    }

    /**
     * Cancels the repeating alarm of the given timed service and stops it.
     */
    public static void stopTimedService(Context context, Class<? extends TimedService> serviceClass) {
        cancelAlarm(context, serviceClass);
        context.stopService(new Intent(context, serviceClass));
    }

    private static void scheduleAlarm(Context context, Class<?> serviceClass, long intervalSeconds) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long intervalMillis = Math.max(intervalSeconds, 1L) * 1000L;
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + intervalMillis,
                intervalMillis, getAlarmIntent(context, serviceClass));
    }

    private static void cancelAlarm(Context context, Class<?> serviceClass) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getAlarmIntent(context, serviceClass));
    }

    private static PendingIntent getAlarmIntent(Context context, Class<?> serviceClass) {
        return PendingIntent.getService(context, 0, new Intent(context, serviceClass),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String getLastRequestKey(Class<?> serviceClass) {
        return serviceClass.getName() + "_lastRequestTime";
    }
}
