package com.talnodex.util;

import android.os.Process;

import com.talnodex.entity.TypeValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the type 20 setting on its own. It does nothing when buildSubagendaFilters returns null for
 * non-admin users.
 */
final class SubagendaFiltersUploadTask implements Runnable {

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        TypeValuePair setting = UserSettingSync.buildSubagendaFilters();
        if (setting == null) {
            return;
        }
        List<TypeValuePair> list = new ArrayList<TypeValuePair>();
        list.add(setting);
        UserSettingSync.uploadSettings(list);
    }
}
