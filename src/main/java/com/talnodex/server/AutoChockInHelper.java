/*
 * Keeps the automatic check-in time windows in app preferences as JSON and hands them to the UI
 * handler. reportChockIn loads the stored record, or builds and saves a default one when none can
 * be read, and posts it as message 12. saveChockIn writes an edited record back and triggers an
 * upload of the user's work settings. The default windows come from the employee's start and end
 * work times, shifted by whole hours through offsetTime.
 */
package com.talnodex.server;

import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.StringResources;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.session.SessionRestorer;
import com.talnodex.dao.AutoChockIng;
import com.talnodex.log.Logger;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.UserSettingSync;
import com.talnodex.waiqin.R;

public class AutoChockInHelper extends AsyncTaskRunner {
	private static final String logTag = AutoChockInHelper.class.getSimpleName();
	private Gson gson = new Gson();

	public AutoChockInHelper(SafeHandler handler) {
		super(handler);
	}

	/**
	 * Never posts null: loadChockIng always returns either the stored record or a freshly saved
	 * default.
	 */
	public void reportChockIn() {
		AutoChockIng chockIng = loadChockIng();
		Message msg = mHandler.obtainMessage(12, chockIng);
		msg.sendToTarget();
	}

	/**
	 * Fills defaults only when all four times are empty, so a partly set record keeps its blanks.
	 * With the fallback defaults the sign-in window runs from 8:00 to 9:00 and the sign-out window
	 * from 18:00 to 19:00, formatted with "H:mm".
	 */
	private void fillDefaultTimes(AutoChockIng chockIng) {
		if (TextUtils.isEmpty(chockIng.getSign_in_end_time()) &&
			TextUtils.isEmpty(chockIng.getSign_in_start_time()) &&
			TextUtils.isEmpty(chockIng.getSign_out_end_time()) &&
			TextUtils.isEmpty(chockIng.getSign_out_start_time())) {
			chockIng.setSign_in_start_time(offsetTime(getSignInDefault(), -60 * 60 * 1000));
			chockIng.setSign_in_end_time(offsetTime(getSignInDefault(), 0));
			chockIng.setSign_out_start_time(offsetTime(getSignOutDefault(), 0));
			chockIng.setSign_out_end_time(offsetTime(getSignOutDefault(), 60 * 60 * 1000));
		}
	}

	private AutoChockIng loadChockIng() {
		String json = AppPreferences.getAttendanceAutoRecord();
		AutoChockIng ac = null;
		// An empty preference skips parsing. A parse that yields null is logged with the raw JSON,
		// and both cases fall through to the default below.
		if (!TextUtils.isEmpty(json)) {
			ac = gson.fromJson(json, AutoChockIng.class);
			if (ac == null) {
				Logger.error(logTag, StringResources.getString(R.string.bendizidongkaoqinshujuyichang) + json);
			}
		}
		if (ac == null) {
			ac = new AutoChockIng();
			ac.setState("0");
			fillDefaultTimes(ac);
			// The default is saved right away, so the next load reads it back instead of
			// rebuilding it.
			AppPreferences.setAttendanceAutoRecord(gson.toJson(ac));
		}
		return ac;
	}

	public void saveChockIn(AutoChockIng chockIng) {
		// A null record is ignored, and neither the save nor the upload happens.
		if (chockIng != null) {
			AppPreferences.setAttendanceAutoRecord(new Gson().toJson(chockIng));
			UserSettingSync.uploadWorkAnalysis();
		}
	}

	public String getSignInDefault() {
		String signIn = SessionRestorer.loadEmployeeInfo().getStartWorkTime();
		// Only a five-character value such as "08:30" is kept. Anything else, for example "9:00",
		// is replaced by "09:00".
		if (signIn.length() != 5) {
			signIn = "09:00";
		}
		return signIn;
	}

	public String getSignOutDefault() {
		String signOut = SessionRestorer.loadEmployeeInfo().getEndWorkTime();
		if (signOut.length() != 5) {
			signOut = "18:00";
		}
		return signOut;
	}

	public String offsetTime(String pattern, long timeOffset) {
		// Parses an "H:mm" time to milliseconds, adds the offset and formats it back. For example,
		// "09:00" with -3,600,000 ms becomes "8:00".
		long time = DateUtils2.parseToMillis(pattern, "H:mm");
		return DateUtils2.formatTimestamp(time + timeOffset, "H:mm");
	}

}
