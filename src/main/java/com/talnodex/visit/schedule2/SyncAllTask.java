/*
 * Runs a full schedule sync in the background. It loads the organization list first if the
 * application has none, calls ScheduleSyncManager.syncAll, then restarts the schedule alarms. When
 * it finishes and the fragment still exists, it refreshes the whole screen and asks
 * SchedulePresenter to rebuild the schedule cache, so the synced rows reach the calendar.
 */
package com.talnodex.visit.schedule2;

import android.os.AsyncTask;

import com.talnodex.application.SOSApplication;
import com.talnodex.exreport.dao.Organization;
import com.talnodex.fragment.VisitFragment;
import com.talnodex.log.Logger;
import com.talnodex.util.AlarmTools;
import com.talnodex.visit.ScheduleSyncManager;

import java.lang.ref.WeakReference;
import java.util.List;

class SyncAllTask extends AsyncTask<Void, Void, String> {
    final SchedulePresenter owner;
    private WeakReference<VisitFragment> fragmentRef;

    public SyncAllTask(SchedulePresenter owner, VisitFragment fragment) {
        this.owner = owner;
        fragmentRef = new WeakReference<VisitFragment>(fragment);
    }

    @Override
    protected String doInBackground(Void... params) {
        Logger.info(SchedulePresenter.TAG, "=============SchedulesCountLogicTask:" + System.currentTimeMillis());
        List<Organization> list = SOSApplication.getInstance().getOrganizations();
        // Organizations are loaded before syncing when the list is null or empty.
        if (list == null || list.size() <= 0) {
            SOSApplication.getInstance().loadOrganizations();
        }
        ScheduleSyncManager.getInst().syncAll();
        AlarmTools.restartScheduleAlarm(SOSApplication.getAppContext());
        // The returned "1" is only logged in onPostExecute.
        return "1";
    }

    @Override
    protected void onPostExecute(String flag) {
        super.onPostExecute(flag);
        Logger.info(SchedulePresenter.TAG, "=============ScheduleSyncTask==" + flag + "==" + System.currentTimeMillis());
        VisitFragment fragment = fragmentRef.get();
        if (fragment != null) {
            fragment.refreshAll(false);
            // The rebuild comes after the sync, so the cache is built from the freshly synced
            // database.
            owner.startRebuildCache();
        }
    }
}
