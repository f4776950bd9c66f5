package com.talnodex.location;

import android.app.Activity;

import com.talnodex.StringResources;
import com.talnodex.util.DateUtil2;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;

/**
 * Checks before a check-in or check-out that the phone can locate: GPS or network location must be
 * switched on; otherwise the user is told that it is off and nothing is submitted.
 */
public class AttendanceChecker {

	public static boolean check(Activity activity) {
		if (DateUtil2.isLocationEnabled(activity)) {
			return true;
		}
		ToastUtil.showShortToast(activity, StringResources.getString(R.string.nindegpsyiguanbi_));
		return false;
	}
}
