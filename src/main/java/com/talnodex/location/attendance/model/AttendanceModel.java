package com.talnodex.location.attendance.model;

import android.content.Context;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.dao.Attendance;
import com.talnodex.lib.http.handler.JsonResponseHandler;
import com.talnodex.location.Location;
import com.talnodex.location.attendance.view.AttendanceView;
import com.talnodex.server.AttendanceManager;
import com.talnodex.server.Callback;

import java.util.Date;
import java.util.List;

/**
 * Data of the attendance screen, kept by {@link AttendanceManager}: today's sign-in and sign-out
 * rows (v40_bd_attendance), the work time and status texts, the server time and the submission of
 * a check. When a submitted check is saved, message 111 (with today's rows) goes to the attached
 * view.
 */
public class AttendanceModel {

	private final AttendanceManager manager;
	private AttendanceView view;

	public AttendanceModel(Context context) {
		manager = new AttendanceManager(context);
	}

	public void attachView(AttendanceView attendanceView) {
		this.view = attendanceView;
		manager.setListener(new Callback() {
			@Override
			public <T> void onResult(T obj) {
				if (view != null) {
					view.sendMessage(obj);
				}
			}
		});
	}

	/**
	 * Today's rows, sign-ins first, each type newest first.
	 */
	public List<Attendance> getAttendanceList() {
		return manager.listTodayAttendance();
	}

	/**
	 * Whether the day is a workday of the user, i.e. one that has attendance.
	 */
	public boolean hasRecordOn(Date date) {
		return manager.isWorkday(date);
	}

	/**
	 * The work time, "start-end".
	 */
	public String getDurationText() {
		return manager.getCurrentDateKey();
	}

	/**
	 * The status tip of today (not signed yet, early, late, overtime streaks ...).
	 */
	public String getTipsText() {
		return manager.getStatusText();
	}

	/**
	 * Asks the server for its time (millis in data).
	 */
	public void requestServerTime(JsonResponseHandler<Long> handler) {
		SOSApplication.getAppDataHelper().request(ApiConfig.getSystemTimeUrl(), handler);
	}

	/**
	 * The row of the given day (its start millis) and type (0 sign-in, 1 sign-out), or null.
	 */
	public Attendance getAttendance(long dayMillis, int type) {
		return manager.findAttendance(dayMillis, type);
	}

	/**
	 * Whether the end of the work time has been reached (also true when no work time is known).
	 */
	public boolean isCheckOutTime() {
		return manager.getMinuteOffset(System.currentTimeMillis(), 1) >= 0;
	}

	/**
	 * Whether today already has a sign-out.
	 */
	public boolean isCheckedOut() {
		return manager.findTodayAttendance(1) != null;
	}

	/**
	 * Saves and uploads a check of the type (0 sign-in, 1 sign-out) at the given time, with the
	 * location (none when null), the photo ("" for none) and the code of the IM card it answers.
	 */
	public void submit(Location location, String cardCode, int type, String photoPath, long timeMillis) {
		manager.setKey(cardCode);
		if (location != null) {
			manager.checkIn(location.getLocationType(), location.getLatitude(), location.getLongitude(), type,
					location.getAddress(), location.getPoiName(), photoPath, timeMillis);
		} else {
			manager.checkIn(null, 0, 0, type, "", "", photoPath, timeMillis);
		}
	}
}
