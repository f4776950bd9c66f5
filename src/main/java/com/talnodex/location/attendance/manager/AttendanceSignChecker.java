package com.talnodex.location.attendance.manager;

import com.talnodex.util.AppPreferences;

/**
 * Tells which attendance module the user's enterprise uses: the new one (time buckets and sign
 * rules, {@code location.newattendance}) or the old check-in/check-out screen. The answer is the
 * attendance type synced for the enterprise into the session preferences ("attendance_type", "1"
 * for the new module); while none is stored the old module is used.
 */
public class AttendanceSignChecker {

	public static boolean isNewAttendance() {
		return "1".equals(AppPreferences.getSessionPrefs().getString("attendance_type", ""));
	}
}
