/*
 * Uploads only the type 4 work settings from buildWorkSettings, sent as a one-item list from a
 * thread lowered to background priority.
 */
package com.talnodex.util;

import android.os.Process;

import com.talnodex.entity.TypeValuePair;

import java.util.ArrayList;
import java.util.List;

final class WorkSettingUploadTask implements Runnable {

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        List<TypeValuePair> list = new ArrayList<TypeValuePair>();
        list.add(UserSettingSync.buildWorkSettings());
        UserSettingSync.uploadSettings(list);
    }
}
