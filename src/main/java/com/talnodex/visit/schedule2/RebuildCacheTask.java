/*
 * Rebuilds the in-memory schedule cache for the range covered by a VisitFragment's month plans. On
 * a background thread it loads schedules of the mode-dependent type from the database, using the
 * fragment's filter only for type "1", and filters them. SchedulePresenter.buildSegment then marks
 * the days that have events, and cacheSchedules stores the map. Progress 0 shows the loading
 * indicator and progress 1 refreshes the calendar. Completion hides the indicator and reloads the
 * selected day, while cancellation only hides it. Cancellation is checked between the costly steps
 * so a superseded rebuild stops early.
 */
package com.talnodex.visit.schedule2;

import android.os.AsyncTask;

import com.talnodex.fragment.VisitFragment;
import com.talnodex.log.Logger;
import com.talnodex.visit.VisitFilter;
import com.talnodex.visit.schedule.VisitSchedule;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

class RebuildCacheTask extends AsyncTask<Void, Integer, HashMap<Long, List<VisitSchedule>>> {
    final SchedulePresenter owner;
    /**
     * Weak so the task does not keep a closed fragment alive; each callback checks it for null.
     */
    private WeakReference<VisitFragment> fragmentRef;

    public RebuildCacheTask(SchedulePresenter presenter, VisitFragment fragment) {
        owner = presenter;
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    protected HashMap<Long, List<VisitSchedule>> doInBackground(Void... params) {
        HashMap<Long, List<VisitSchedule>> map = null;
        VisitFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return null;
        }
        // Published before any work so the indicator shows during the database load;
        // onProgressUpdate runs on the UI thread.
        publishProgress(0);

        // schedule type by visit mode
        String type = VisitFragment.visitMode == 1 ? "0" : "1";

        Calendar date = fragmentRef.get().getMonthCursorDate();

        Calendar c = Calendar.getInstance();
        final int monthPlanSize = fragment.getMonthPlans().size();
        // Same first-to-last plan date range that DayLoadTask uses when reading the cache.
        long from = Long.parseLong(fragment.getMonthPlans().get(0).getPlanDate());
        long to = Long.parseLong(fragment.getMonthPlans().get(monthPlanSize - 1).getPlanDate());

        HashMap<Long, List<VisitSchedule>> scheduleMap = new HashMap<>();
        if (isCancelled()) {
            return null;
        }

        Logger.info(SchedulePresenter.TAG, "buildOneSegment>loadfromdb start>" + System.currentTimeMillis());
        // buildQuery runs on this background thread, and its filter applies only to type "1"; type
        // "0" loads unfiltered.
        VisitFilter filter = "1".equals(type) ? fragment.buildQuery() : null;
        map = VisitScheduleManager.getInstance().loadFromDb(type, from, to, filter);
        if (isCancelled()) {
            return null;
        }
        map = VisitScheduleManager.getInstance().filterScheduleMap(map);
        Logger.info(SchedulePresenter.TAG, "buildOneSegment>loadfromdb end>" + System.currentTimeMillis() + "-" + (map == null ? 0 : map.size()));
        if (isCancelled()) {
            return null;
        }

        // Passing false makes buildSegment use this freshly loaded map instead of reading the
        // cache; it sets event flags on the fragment's month plans.
        owner.buildSegment(fragment, map, this, false);

        // Published after the plans are marked so the calendar refresh shows the event markers.
        publishProgress(1);

        // Stored under the same type, from and to that DayLoadTask reads.
        VisitScheduleManager.getInstance().cacheSchedules(type, from, to, map);

        return map;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        VisitFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }

        // 0 is published when the load starts and 1 once the plans are marked.
        if (values[0] == 0) {
            Logger.debug(SchedulePresenter.TAG, "===========SchedulesRebuildCacheTask   ========");
            fragment.showLoading("SchedulesRebuildCacheTask");
        } else {
            // cache has finished, refresh the calendar
            fragment.refreshCalendar();
        }
    }

    @Override
    protected void onPostExecute(HashMap<Long, List<VisitSchedule>> alMain) {
        super.onPostExecute(alMain);

        VisitFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        fragment.hideLoading("SchedulesRebuildCacheTask");
        // Runs after cacheSchedules has completed in doInBackground, so a cache read from here
        // sees the new map.
        fragment.reloadSelectedDay();

    }

    @Override
    protected void onCancelled(HashMap<Long, List<VisitSchedule>> alMain) {
        super.onCancelled(alMain);

        VisitFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        // Only the indicator is cleared; the selected day is not reloaded.
        fragment.hideLoading("SchedulesRebuildCacheTask");
    }
}
