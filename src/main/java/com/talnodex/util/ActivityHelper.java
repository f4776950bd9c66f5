package com.talnodex.util;

import android.app.Activity;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

/**
 * Checks for the location screens, run when they come to the front.
 */
public class ActivityHelper {

	/**
	 * Tells the user when neither GPS nor network location is switched on, since the screen cannot
	 * locate then.
	 */
	public static void refresh(Activity activity) {
		if (!DateUtil2.isLocationEnabled(activity)) {
			ToastUtil.showShortToast(activity, StringResources.getString(R.string.nindegpsyiguanbi_));
		}
	}
}
