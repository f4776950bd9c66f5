/*
 * Starts and cancels the background tasks behind the visit schedule screen against a weakly held
 * VisitFragment. It keeps one reference per task kind, and each start method cancels the previous
 * task of that kind before creating a new one; cancelTasks cancels all four. The tasks chain:
 * SyncAllTask starts a cache rebuild when it finishes, and DayLoadTask starts the summary task.
 * buildSegment is the shared step, called from background threads, that marks which month plans
 * have schedules. The rebuild task runs on ThreadPools.getSerialPool(), and the others run on the
 * cached pool.
 */
package com.talnodex.visit.schedule2;

import android.os.AsyncTask;
import android.os.Process;

import com.talnodex.base.ThreadPools;
import com.talnodex.entity.VisitPlanEntity;
import com.talnodex.fragment.VisitFragment;
import com.talnodex.log.Logger;
import com.talnodex.visit.recurrence.CalendarDayUtil;
import com.talnodex.visit.schedule.VisitSchedule;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * 日程表相关操作
 */
public class SchedulePresenter {
    /**
     * fragment
     */
    public WeakReference<VisitFragment> fragmentRef;

    /**
     * 标签
     */
    static final String TAG = SchedulePresenter.class.getSimpleName();

    // 拜访系统内部的异步任务
    private DayLoadTask dayLoadTask;
    /**
     * Each field holds the latest task of its kind; it is replaced on every start and is not
     * cleared when the task ends.
     */
    private SummaryTextTask summaryTask;
    private RebuildCacheTask rebuildTask;
    private SyncAllTask syncTask;

    public SchedulePresenter(VisitFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }


    /**
     * 取消后台任务
     */
    public void cancelTasks() {
        if (dayLoadTask != null && !dayLoadTask.isCancelled()) {
            // cancel(true) may interrupt the worker thread; on a task that has already finished it
            // has no effect.
            dayLoadTask.cancel(true);
        }
        cancelRebuildTask();
        if (syncTask != null && !syncTask.isCancelled()) {
            syncTask.cancel(true);
        }
        if (summaryTask != null && !summaryTask.isCancelled()) {
            summaryTask.cancel(true);
        }
    }

    /**
     * 取消重建缓存
     */
    private void cancelRebuildTask() {
        if (rebuildTask != null && !rebuildTask.isCancelled()) {
            rebuildTask.cancel(true);
        }
    }


    /**
     * 重建缓存
     */
    public void startRebuildCache() {
        // The old rebuild is cancelled even when the fragment is gone, so no stale rebuild keeps
        // running.
        cancelRebuildTask();
        if (isFragmentGone()) {
            return ;
        }
        rebuildTask = new RebuildCacheTask(this, fragmentRef.get());
        rebuildTask.executeOnExecutor(ThreadPools.getSerialPool());
    }

    /**
     * 同步
     */
    public void startSync() {
        // 拜访同步
        if (syncTask != null && !syncTask.isCancelled()) {
            syncTask.cancel(true);
        }
        if (isFragmentGone()) {
            return ;
        }
        syncTask = new SyncAllTask(this, fragmentRef.get());
        syncTask.executeOnExecutor(ThreadPools.getCachedPool());
    }

    /**
     * 加载日
     */
    public void startDayLoad() {
        if (dayLoadTask != null && !dayLoadTask.isCancelled()) {
            dayLoadTask.cancel(true);
        }
        if (isFragmentGone()) {
            return ;
        }
        dayLoadTask = new DayLoadTask(this, fragmentRef.get());
        dayLoadTask.executeOnExecutor(ThreadPools.getCachedPool());
    }

    /**
     * 摘要
     */
    public void startSummary(List<VisitSchedule> list) {
        if (summaryTask != null && !summaryTask.isCancelled()) {
            summaryTask.cancel(true);
        }
        if (isFragmentGone() ) {
            return;
        }
        summaryTask = new SummaryTextTask(this, fragmentRef.get());
        // The list becomes args[0] in SummaryTextTask.doInBackground; null is accepted there.
        summaryTask.executeOnExecutor(ThreadPools.getCachedPool(), list);
    }

    private boolean isFragmentGone() {
        return fragmentRef.get() == null;
    }

    /**
     * build a segment of calendar data
     */
    final String buildSegment(VisitFragment fragment, HashMap<Long, List<VisitSchedule>> scheduleMap, AsyncTask task, boolean foregroundTask) {
        // task must be non-null because it is queried for cancellation. The method returns "1"
        // when plans were marked, or when a foreground call found an empty cache and cleared the
        // selection; otherwise it returns null.
        if (fragment == null || task.isCancelled()) {
            return null;
        }
        // Changes the calling thread's priority, so this should be called from a worker thread,
        // not the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // 操作根据不同的操作类型分别处理
        // dao 操作
        // schedule type by visit mode
        String type = VisitFragment.visitMode == 1 ? "0" : "1";
        HashMap<Long, List<VisitSchedule>> scheduleMapRet = scheduleMap;

        // Foreground calls ignore scheduleMap and read the cache for the cursor month's start and
        // end instead.
        if (foregroundTask) {
            long fromDate = VisitScheduleManager.getMonthStart(fragment.getMonthCursorDate());
            long toDate = VisitScheduleManager.getMonthEnd(fragment.getMonthCursorDate());
            scheduleMapRet = VisitScheduleManager.getInstance().getCachedSchedules(type, fromDate, toDate);
        }

        if (scheduleMapRet != null) {
            if (task.isCancelled()) {
                return null;
            }
            if (scheduleMapRet != null && scheduleMapRet.size() > 0) {
                /* 顶部日历日程标识语*/
                List<VisitPlanEntity> plans = fragment.getMonthPlans();
                for (int counter = 0, size = plans.size(); counter < size; ++counter) {
                    // Checked for each plan so a cancel stops the loop partway.
                    if (task.isCancelled()) {
                        return null;
                    }
                    VisitPlanEntity cur = plans.get(counter);
                    // Keys are start-of-day times, so each plan's calendar is normalized the same
                    // way before the lookup.
                    List<VisitSchedule> daySchedules = scheduleMapRet.get(CalendarDayUtil.startOfDay(cur.getCalendar().getTimeInMillis()));
                    // For example, a day with 3 schedules gets hasEvent true and eventNum 3. Days
                    // without schedules are left as they were, because flags are only set here,
                    // never reset.
                    if (null != daySchedules && daySchedules.size() > 0) {
                        cur.setHasEvent(true);
                        cur.setEventNum(daySchedules.size());
                    }
                }
                return "1";
            } else if (foregroundTask) {
                Logger.debug(TAG, "===========getAllScheduleCount========");
                // An existing but empty map in a foreground call clears the plan selection; a null
                // map falls through to return null.
                fragment.clearPlanSelection();
                return "1";
            }
        }
        return null;
    }
}
