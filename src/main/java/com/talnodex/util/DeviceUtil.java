package com.talnodex.util;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.talnodex.application.SOSApplication;

/**
 * Device helpers: dp to pixels and hiding the soft keyboard.
 */
public class DeviceUtil {

    public static int dip2px(Context context, float dp) {
        return DensityUtil2.dip2px(context, dp);
    }

    /**
     * Hides the soft keyboard shown for the window of the given token.
     */
    public static void hideSoftInput(IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) SOSApplication.getAppContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
