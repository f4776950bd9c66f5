/*
 * Holds app-wide values: a mutable source type "2", a default mode of 1, and a title string read
 * from resources once, when the class is initialized.
 */
package com.talnodex.config;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

public class AppConstants {

	public static String sourceType = "2";
	public static int defaultMode = 1;
	public static final String qunliaoTitle = StringResources.getString(R.string.qunliao);
}
