/*
 * Reads pending visit schedules and registers an alarm for each one. Each schedule is stored in
 * AlarmTools.pendingAlarms under the request code passed to AlarmTools.scheduleAlarmAt. Codes
 * restart at 1000 on every run that finds schedules, so three schedules use 1000, 1001 and 1002.
 */
package com.talnodex.util;

import android.content.Context;

import com.talnodex.log.Logger;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.visit.schedule2.VisitScheduleManager;

import java.util.List;

final class ScheduleNoticeTask implements Runnable {

    final Context context;

    ScheduleNoticeTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        List<VisitSchedule> scheduleList = null;
        // A failed load is printed and leaves the list null. Nothing is then scheduled, and
        // baseRequestCode is left unchanged.
        try {
            scheduleList = VisitScheduleManager.getInstance().collectPendingSchedules();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (scheduleList != null && scheduleList.size() > 0) {
            AlarmTools.baseRequestCode = 1000;
            Logger.info("AlarmTools", "schedule notice size>>>>" + scheduleList.size());
            synchronized (AlarmTools.class) {
                for (int i = 0, len = scheduleList.size(); i < len; i++) {
                    VisitSchedule t = scheduleList.get(i);
                    try {
                        // If the notice time does not parse, the schedule is skipped before it is
                        // stored and the code does not advance. If scheduleAlarmAt throws, the
                        // stored entry is overwritten by the next schedule.
                        long timestamp = Long.parseLong(t.getNoticeTime());
                        Logger.info("AlarmTools", "schedule notice>>111>>" + t.getScheduleId() + "--" + t.getName2() + "-----" +
                                DateUtils2.formatTimestamp(timestamp, "yyyy-MM-dd HH:mm:ss"));
                        AlarmTools.pendingAlarms.put(AlarmTools.baseRequestCode, t);
                        AlarmTools.scheduleAlarmAt(context,
                                "schedule_flag",
                                AlarmTools.baseRequestCode,
                                timestamp);
                        AlarmTools.baseRequestCode++;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
