package com.talnodex.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.talnodex.StringResources;
import com.talnodex.activity.MainFragmentActivity;
import com.talnodex.log.Logger;
import com.talnodex.util.AlarmTools;
import com.talnodex.util.DensityUtil2;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.waiqin.R;

/**
 * Receives the reminder alarms that AlarmTools sets, told apart by the
 * "remind_alarm_service_intent" extra: "visit_attended_flag" (before work; "common_flag" when the
 * first run already falls in the work window) and "attendance_out_flag" (after work) show the
 * attendance reminder; "schedule_flag" with a "schedule_codekey" shows the reminder of the
 * schedule AlarmTools keeps under that code, and without one (the daily midnight alarm)
 * schedules the day's schedule reminders again.
 */
public class PerformRemindDataService extends Service {

    private static final String TAG = "PerformRemindDataService";

    private static final int NOTIFY_ATTENDANCE_IN = 2;

    private static final int NOTIFY_ATTENDANCE_OUT = 3;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String flag = intent == null ? null : intent.getStringExtra("remind_alarm_service_intent");
        Logger.info(TAG, "remind " + flag);
        if ("visit_attended_flag".equals(flag) || "common_flag".equals(flag)) {
            notifyUser(StringResources.getString(R.string.kaoqinqiandao),
                    StringResources.getString(R.string.ninyouyitiaokaoqintixing), NOTIFY_ATTENDANCE_IN);
        } else if ("attendance_out_flag".equals(flag)) {
            notifyUser(StringResources.getString(R.string.kaoqinqiantui),
                    StringResources.getString(R.string.ninyouyitiaokaoqintixing), NOTIFY_ATTENDANCE_OUT);
        } else if ("schedule_flag".equals(flag)) {
            int code = intent.getIntExtra("schedule_codekey", -1);
            if (code == -1) {
                AlarmTools.restartScheduleAlarm(this);
            } else {
                VisitSchedule schedule;
                synchronized (AlarmTools.class) {
                    schedule = AlarmTools.pendingAlarms.get(code);
                }
                if (schedule != null) {
                    notifyUser(schedule.getName2(),
                            StringResources.getString(R.string.ninyouyitiaorichengtixing), code);
                }
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * A notification that opens the main screen.
     */
    private void notifyUser(String title, String ticker, int id) {
        Intent main = new Intent(this, MainFragmentActivity.class);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(this, id, main,
                PendingIntent.FLAG_UPDATE_CURRENT);
        DensityUtil2.showNotification(this, title, ticker, ticker, contentIntent,
                R.drawable.notify_icon, id, null, 0);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
