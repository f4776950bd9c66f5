/*
 * Arms the daily reminder alarms with AlarmManager. Each alarm is a PendingIntent that starts
 * PerformRemindDataService with a flag string under "remind_alarm_service_intent".
 * startCommonAlarm reads the stored work time and turns its start and end into hour/minute pairs,
 * shifted by offsets from preferences. It hands these to setDailyAlarm under fixed request codes
 * 2, 3 and 4. The static pendingAlarms array lists further request codes, which cancelAlarms
 * cancels and then clears while holding the class lock. Alarms are matched by request code and
 * target service, because PendingIntent equality ignores extras.
 */
package com.talnodex.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.SparseArray;

import com.talnodex.StringResources;
import com.talnodex.base.ThreadPools;
import com.talnodex.broadcast.CheckPcLoginReceiver;
import com.talnodex.config.DebugInfoHelper;
import com.talnodex.session.SessionRestorer;
import com.talnodex.log.Logger;
import com.talnodex.service.PerformRemindDataService;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.waiqin.R;
import com.ixnofen.worktime.WorkTime;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Calendar;

public class AlarmTools {
	/**
	 * Request codes that cancelAlarms will cancel; only the keys are read here, and the array is
	 * emptied after each cancel pass.
	 */
	public static SparseArray<VisitSchedule> pendingAlarms = new SparseArray<VisitSchedule>();
	/**
	 * Public mutable value 1000, distinct from the fixed request codes 2, 3 and 4 used in this
	 * class.
	 */
	public static int baseRequestCode = 1000;
	
	/**
	 * Order is clock-in alarm, clock-out alarm, default schedule alarm, schedule reset, then
	 * heartbeat; an exception from any step skips all later steps and is only printed.
	 */
	public static void startCommonAlarm(Context context) {
		try {
            WorkTime workTime = SessionRestorer.loadEmployeeInfo();
            Logger.info("AlarmTools", "startCommonAlarm workTime=" + workTime.toString());
            startAttendanceAlarm(context, workTime);
            startAttendanceOutAlarm(context, workTime);
            startDefaultScheduleAlarm(context);
            restartScheduleAlarm(context);
            CheckPcLoginReceiver.startHeartbeat(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	private static void startDefaultScheduleAlarm(Context context) {
		// PagingInfo serves only as a time holder here: total is the hour, pages the minute, count
		// the second. All zero puts the alarm on the next midnight, since now is almost always
		// past today's 00:00:00.000.
		PagingInfo timebean = new PagingInfo();
		timebean.setTotal(0);
		timebean.setPages(0);
		timebean.setCount(0);
		setDailyAlarm(context, "schedule_flag", 4, timebean);
	}
	
	private static void startScheduleAlarm(Context context, String workTime) {
		Logger.info("AlarmTools", "startScheduleAlarm workTime=" + workTime);
		// ScheduleNoticeTask runs on the cached thread pool, so the caller returns at once.
		ThreadPools.getCachedPool().execute(new ScheduleNoticeTask(context));
	}
	
	public static void cancelScheduleAlarm(Context context) {
		cancelAlarms(context, "schedule_flag");
	}

	public static void restartScheduleAlarm(Context context) {
		// Cancelling first empties pendingAlarms, so codes from an earlier run are dropped before
		// the notice task runs again.
		cancelScheduleAlarm(context);
		startScheduleAlarm(context, SessionRestorer.getSosLocationAddress(context));
	}
	
	/**
	 * Cancels the three fixed alarms by request code, then every code in pendingAlarms; any
	 * failure is printed and swallowed.
	 */
	public static void cancelAllAlarms(Context context) {
		try {
            cancelAlarm(context, "visit_attended_flag", 2);
            cancelAlarm(context, "attendance_out_flag", 3);
            cancelAlarm(context, "schedule_flag", 4);
            cancelAlarms(context, "schedule_flag");
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	public static void startAttendanceAlarm(Context context, WorkTime workTime) {
		Logger.info("AlarmTools", "startAttendanceAlarm workTime=" + workTime);
		// Incomplete work-time data is sent to the crash reporter as a handled exception with a
		// preference dump, and the alarm is still armed.
		if (workTime != null && workTime.isIncomplete()) {
			CrashReport.postCatchedException(new IllegalArgumentException(StringResources.getString(R.string.gongzuoshijianshujuyichang_p) + DebugInfoHelper.dumpPreferences(context)));
	      }
		setDailyAlarm(context, "visit_attended_flag", 2, buildGoToWorkTimeBean(context,workTime));
	}

	public static void startAttendanceOutAlarm(Context context, WorkTime workTime) {
		Logger.info("AlarmTools", "startAttendanceOutAlarm workTime=" + workTime);
		if (workTime != null && workTime.isIncomplete()) {
			CrashReport.postCatchedException(new IllegalArgumentException("(非crash)工作时间数据异常,pref数据:" + DebugInfoHelper.dumpPreferences(context)));
	      }
		setDailyAlarm(context, "attendance_out_flag", 3, buildGoOffWorkTimeBean(workTime));
	}
	
	/**
	 * Returns the clock-in time, hour in total and minute in pages, less the reminder lead from
	 * preferences when reminders are on.
	 */
	private static PagingInfo buildGoToWorkTimeBean(Context context, WorkTime workTime){
		int intent = 0;
		boolean needRemindAttandence = AppPreferences.getSessionBoolean("need_to_remind_attandence_boolean", true);
		// Expects "HH:MM"-like text: characters 0-1 are the hour and 3-4 the minute; a shorter
		// string throws StringIndexOutOfBoundsException.
		String startWorktime = workTime.getStartWorkTime().substring(0, 2);
		String startWorktimeMin = workTime.getStartWorkTime().substring(3, 5);
		PagingInfo pagingInfo = new PagingInfo();
		pagingInfo.setPageNo(0);
		pagingInfo.setPageSize(1);
		int hour = Integer.parseInt(startWorktime);
		int min = Integer.parseInt(startWorktimeMin);
		// Only the first build after this flag is cleared may start the service at once; the flag
		// is set true below, so later builds take the else branch.
		if (!AppPreferences.isSecFirstRemindHappened()) {
			if (needRemindAttandence) {
                // Lead in minutes, default "5"; non-numeric text throws NumberFormatException.
                // Example: start "09:02" with lead 5 gives min -3, which setDailyAlarm's lenient
                // Calendar turns into 08:57.
                intent = Integer.parseInt(AppPreferences.getSessionString("attendance_goto_work_time", "5"));
                Logger.info("AlarmTools", "goto work before " + intent
                        + " min");
                min -= intent;
            }
			// The lead (0 when reminders are off) goes into the window check; inside the window
			// the service starts right away with "common_flag" instead of waiting for the alarm.
			if (SessionRestorer.isWithinWorkWindow(context, intent)) {
                Logger.info("AlarmTools", "getAttenceAlarmTimeBean first and in ON/OFF time");
                Intent localhisPagingInfo2 = new Intent(context,PerformRemindDataService.class);
                localhisPagingInfo2.putExtra("remind_alarm_service_intent", "common_flag");
                context.startService(localhisPagingInfo2);
            } else {
                Logger.info("AlarmTools", "getAttenceAlarmTimeBean first and (before or after) time");
            }
			pagingInfo.setTotal(hour);
			pagingInfo.setPages(min);
			AppPreferences.setSecFirstRemindHappened(true);
			Logger.info("AlarmTools", "getAttenceAlarmTimeBean beginHour=" + hour + " beginMin=" + min);
		}else{
			if (needRemindAttandence) {
                intent = Integer.parseInt(AppPreferences.getSessionString("attendance_goto_work_time", "5"));
                Logger.info("AlarmTools", "goto work before " + intent
                        + " min");
                min -= intent;
            }
			pagingInfo.setTotal(hour);
	        pagingInfo.setPages(min);
	        Logger.info("AlarmTools", "getAttenceAlarmTimeBean beginHour=" + hour + " beginMin=" + min);
		}
		
		return pagingInfo;
	}
	
	/**
	 * Builds the end-of-work time the same way but adds the lead. Example: "18:58" with lead 5
	 * gives minute 63, which the lenient Calendar rolls to 19:03.
	 */
	private static PagingInfo buildGoOffWorkTimeBean( WorkTime workTime){
		boolean needRemindAttandence = AppPreferences.getSessionBoolean("need_to_remind_attandence_boolean", true);
		String endWorktime = workTime.getEndWorkTime().substring(0, 2);
		String endWorktimeMin = workTime.getEndWorkTime().substring(3, 5);
		PagingInfo pagingInfo = new PagingInfo();
		pagingInfo.setPageNo(0);
		pagingInfo.setPageSize(1);
		int hour = Integer.parseInt(endWorktime);
		int min = Integer.parseInt(endWorktimeMin);
		if (needRemindAttandence) {
            int intent = Integer.parseInt(AppPreferences.getSessionString("attendance_gooff_work_time", "5"));
            Logger.info("AlarmTools", "getoff work after " + intent
                    + " min");
            min += intent;
        }
		pagingInfo.setTotal(hour);
        pagingInfo.setPages(min);
        Logger.info("AlarmTools", "getAttenceOutAlarmTimeBean endHour=" + hour + " endMin=" + min);
		
		return pagingInfo;
	}

	
	/**
	 * Arms one exact wake-up alarm at triggerAt, in epoch milliseconds of wall-clock time, and
	 * passes requestCode under "schedule_codekey" as well. cancelAlarms reaches it only if
	 * requestCode is in pendingAlarms.
	 */
	static void scheduleAlarmAt(Context context, String extra, int requestCode, long triggerAt) {
		AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent();     
		intent.setClass(context, PerformRemindDataService.class);
		intent.putExtra("remind_alarm_service_intent", extra);
		intent.putExtra("schedule_codekey", requestCode);
		PendingIntent alarmIntent = PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT){
			alarmMgr.setExact(AlarmManager.RTC_WAKEUP, triggerAt, alarmIntent);
		}else {
			alarmMgr.set(AlarmManager.RTC_WAKEUP, triggerAt, alarmIntent);
		}
	}
	
	private static void cancelAlarms(Context context, String extra) {

		if (pendingAlarms == null || pendingAlarms.size() <= 0) {
			return;
		}

		AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent();     
		intent.setClass(context, PerformRemindDataService.class);
		intent.putExtra("remind_alarm_service_intent", extra);
		synchronized (AlarmTools.class) {
			for (int i = 0, count = pendingAlarms.size(); i < count; i++) {
				// A PendingIntent rebuilt with the same request code and service matches the armed
				// one, so cancel removes it; FLAG_UPDATE_CURRENT only replaces extras.
				PendingIntent alarmIntent = PendingIntent.getService(context, pendingAlarms.keyAt(i), intent, PendingIntent.FLAG_UPDATE_CURRENT);
				alarmMgr.cancel(alarmIntent);
			}
			pendingAlarms.clear();
		}
	}
	
	/**
	 * Cancels whatever alarm was armed with this request code for PerformRemindDataService; the
	 * extra plays no part in matching.
	 */
	private static void cancelAlarm(Context context, String extra, int requestCode) {
		AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent();     
		intent.setClass(context, PerformRemindDataService.class);
		intent.putExtra("remind_alarm_service_intent", extra);
		PendingIntent alarmIntent = PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmMgr.cancel(alarmIntent);
	}

	/**
	 * Arms the alarm for today at the hour, minute and second in timeBean (total, pages, count),
	 * or for tomorrow if that time has passed; a null timeBean is only logged.
	 */
	private static void setDailyAlarm(Context context, String extra, int requestCode, PagingInfo timeBean) {
		if (timeBean != null) {
			AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

			Intent intent = new Intent();     
			intent.setClass(context, PerformRemindDataService.class);
			intent.putExtra("remind_alarm_service_intent", extra);
			PendingIntent alarmIntent = PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, timeBean.getTotal());
			calendar.set(Calendar.MINUTE, timeBean.getPages());
			calendar.set(Calendar.SECOND, timeBean.getCount());
			calendar.set(Calendar.MILLISECOND, 0);
			// Example: at 10:00 an 08:55 alarm moves to 08:55 tomorrow; an exactly equal time
			// stays today and fires at once.
			boolean isCurTimeAfterAlarm = Calendar.getInstance().getTimeInMillis() > calendar.getTimeInMillis();
			if (isCurTimeAfterAlarm) {
				//当前时间在定时提醒之后，设定为明天的定时提醒时间
				calendar.add(Calendar.DAY_OF_MONTH, 1);
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					// From KitKat on, the alarm is one-shot, delivered within 30 seconds after the
					// start, and does not repeat by itself; older versions repeat daily.
					alarmMgr.setWindow(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 30 * 1000, alarmIntent);
			}else {
				alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
			}

		}else {
			Logger.error("AlarmTools", "timeBean is null");
		}
	}

}
