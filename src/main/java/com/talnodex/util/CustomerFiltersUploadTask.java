/*
 * Uploads the type 21 customer filters on their own at background priority, as a one-item list. It
 * returns without a request when buildCustomerFilters yields null, which happens for users who are
 * neither admin nor owner.
 */
package com.talnodex.util;

import android.os.Process;

import com.talnodex.entity.TypeValuePair;

import java.util.ArrayList;
import java.util.List;

final class CustomerFiltersUploadTask implements Runnable {

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        TypeValuePair setting = UserSettingSync.buildCustomerFilters();

        if (setting == null) {
            return;
        }

        List<TypeValuePair> list = new ArrayList<TypeValuePair>();
        list.add(setting);
        UserSettingSync.uploadSettings(list);
    }
}
