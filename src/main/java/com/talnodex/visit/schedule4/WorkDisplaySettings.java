/*
 * Reads the SHOW_CANCEL_WORK and SHOW_COMPLETE_WORK boolean preferences; each call asks
 * PreferenceStore again, with no caching here.
 */
package com.talnodex.visit.schedule4;

import com.talnodex.application.SOSApplication;
import com.talnodex.util.database.PreferenceStore;

public class WorkDisplaySettings {
    public static boolean isCancelWorkVisible() {
        return PreferenceStore.getInstance(SOSApplication.getAppContext()).getBoolean
                ("SHOW_CANCEL_WORK");
    }

    public static boolean isCompleteWorkVisible() {
        return PreferenceStore.getInstance(SOSApplication.getAppContext()).getBoolean
                ("SHOW_COMPLETE_WORK");
    }

}
