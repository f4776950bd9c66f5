/*
 * Keeps a process-wide, ordered list of activities so the app can shut down in one call. Callers
 * add and remove activities, and exitApp finishes them all, then ends the process.
 */
package com.talnodex.log;

import android.app.Activity;
import android.os.Process;

import com.talnodex.application.SOSApplication;

import java.util.LinkedList;

public class ActivityStack {
    private static ActivityStack instance = new ActivityStack();

    public static ActivityStack getInstance() {
        return instance;
    }

    private ActivityStack() {
    }

    private LinkedList<Activity> activities = new LinkedList<>();

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes each tracked activity and clears the list before killing the process; nothing after
     * System.exit runs.
     */
    public void exitApp() {
        for (Activity a : activities) {
            a.finish();
        }
        SOSApplication.getInstance().userTrackActivity = null;
        activities.clear();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

}
