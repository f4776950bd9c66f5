/*
 * Collects every setting type into one list on a thread lowered to background priority, then posts
 * the list with a single uploadSettings call. Types 1 to 10 are always built. The two filter
 * types, 20 and 21, are added only when their builders return a value.
 */
package com.talnodex.util;

import android.os.Process;

import com.talnodex.entity.TypeValuePair;

import java.util.ArrayList;
import java.util.List;

final class AllSettingsUploadTask implements Runnable {

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        List<TypeValuePair> list = new ArrayList<TypeValuePair>();
        list.add(UserSettingSync.buildReportForms());
        list.add(UserSettingSync.buildUserProfile());
        list.add(UserSettingSync.buildDownloadSetting());
        list.add(UserSettingSync.buildWorkSettings());
        list.add(UserSettingSync.buildWorkAnalysis());
        list.add(UserSettingSync.buildFriendSettings());
        list.add(UserSettingSync.buildNoDisturbSetting());
        list.add(UserSettingSync.buildWorkNoDisturbSetting());
        list.add(UserSettingSync.buildCustomerSettings());
        list.add(UserSettingSync.buildPcLoginNotification());
        // Null means the user is neither admin nor owner, and the builder has already cleared the
        // local filters. The type is then left out of the request.
        TypeValuePair pair = UserSettingSync.buildSubagendaFilters();
        if (pair != null) {
            list.add(pair);
        }
        pair = UserSettingSync.buildCustomerFilters();
        if (pair != null) {
            list.add(pair);
        }
        UserSettingSync.uploadSettings(list);
    }

}
