package com.talnodex.location.attendance.view;

/**
 * The attendance screen as its model and presenter see it.
 */
public interface AttendanceView {

	/**
	 * Loads the day's records and status again.
	 */
	void onReload();

	/**
	 * Shows the work time and the status tip of today (or the rest-day text).
	 */
	void updateStatusText();

	/**
	 * Hands a message (an android.os.Message) to the screen's main-thread handler.
	 */
	<T> void sendMessage(T msg);
}
