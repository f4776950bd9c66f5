/*
 * Static checks of device state that use the application context from SOSApplication: whether any
 * network reports CONNECTED, and whether location is on, which is delegated to
 * DateUtil2.isLocationEnabled.
 */
package com.talnodex.report.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talnodex.application.SOSApplication;
import com.talnodex.util.DateUtil2;

public class NetworkUtils {

    /**
     * @return true: network on; false: network off
     */
    public static boolean isNetworkConnected() {
        Context context = SOSApplication.getAppContext();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or a null info array yields false instead of throwing.
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                // One CONNECTED network is enough. The loop returns at the first one found.
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isLocationServiceOn() {
        // On when the device has GPS or network location switched on.
        return DateUtil2.isLocationEnabled(SOSApplication.getAppContext());
    }
}
