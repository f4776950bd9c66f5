/*
 * Loads the visit schedules for the day selected in a VisitFragment on a background thread and
 * hands them to the fragment and to SchedulePresenter. onPreExecute shows a loading indicator.
 * doInBackground reads the cached schedule map for the range covered by the fragment's month
 * plans, takes the selected day's list, fills it and sorts it. onPostExecute gives the list to the
 * fragment, starts the summary task and hides the indicator under the same tag. The fragment is
 * held weakly, so each stage stops quietly once the fragment has been collected.
 */
package com.talnodex.visit.schedule2;

import android.os.AsyncTask;
import android.os.Process;

import com.talnodex.fragment.VisitFragment;
import com.talnodex.visit.recurrence.CalendarDayUtil;
import com.talnodex.visit.schedule.VisitSchedule;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

class DayLoadTask extends AsyncTask<Void, Void, List<VisitSchedule>> {
    final SchedulePresenter owner;
    /**
     * Weak so that a queued or running task does not keep a closed fragment alive; each stage
     * checks get() for null before using it.
     */
    private WeakReference<VisitFragment> fragmentRef;

    public DayLoadTask(final SchedulePresenter owner, VisitFragment fragment) {
        this.owner = owner;
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        VisitFragment f = fragmentRef.get();
        if (f == null) {
            return;
        }

        // The tag must match the one passed to hideLoading in onPostExecute, or the indicator
        // stays up.
        f.showLoading("SchedulesInOneDayLogicTask");
    }

    @Override
    protected List<VisitSchedule> doInBackground(Void... params) {
        VisitFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return null;
        }

        return loadDay(fragment);
    }

    @Override
    protected void onPostExecute(List<VisitSchedule> data) {
        super.onPostExecute(data);
        VisitFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }
        // data is null when the cache held no map for the range; it goes unchanged to setSchedules
        // and startSummary, and SummaryTextTask treats null as an empty list.
        fragment.setSchedules(data);
        owner.startSummary(data);
        fragment.hideLoading("SchedulesInOneDayLogicTask");
    }

    private List<VisitSchedule> loadDay(final VisitFragment fragment) {
        if (isCancelled()) {
            return null;
        }
        // Lowers the priority of the pool thread running this load so it yields to the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // schedule type by visit mode
        final String type = VisitFragment.visitMode == 1 ? "0" : "1";

        Calendar c = fragment.getSelectedPlan().getCalendar();
        final int monthPlanSize = fragment.getMonthPlans().size();
        // The cache range runs from the first month plan's date to the last one, each parsed as a
        // long, so the plan list must be non-empty and its dates numeric.
        long from = Long.parseLong(fragment.getMonthPlans().get(0).getPlanDate());
        long to = Long.parseLong(fragment.getMonthPlans().get(monthPlanSize - 1).getPlanDate());
        // The type ("0" in visit mode 1, otherwise "1") and the from/to pair match the ones
        // RebuildCacheTask passes to cacheSchedules.
        HashMap<Long, List<VisitSchedule>> all = VisitScheduleManager.getInstance().getCachedSchedules(type, from, to);
        if (all == null || all.size() <= 0) {
            return null;
        }
        // Map keys are start-of-day times, so the selected calendar is normalized with
        // CalendarDayUtil.startOfDay before the lookup.
        List<VisitSchedule> selectedDaySchedules = all.get(CalendarDayUtil.startOfDay(c.getTimeInMillis()));

        if (selectedDaySchedules == null) {
            // 当天没有日程
            selectedDaySchedules = new ArrayList<>();
        }

        // 填充日程的相关字段
        selectedDaySchedules = VisitScheduleManager.getInstance().fillSchedules(type, selectedDaySchedules);
        // 对相关字段填充完毕后，对双时间点的数据进行排序
        Collections.sort(selectedDaySchedules);
        // A cancel that arrives during filling or sorting discards the finished list.
        if (isCancelled()) {
            selectedDaySchedules = null;
        }
        return selectedDaySchedules;
    }
}
