/*
 * Loads visit schedules in the background and merges them into the list adapter's date-keyed map.
 * The source depends on listFragment.usedIn: values 1, 2 and 3 fetch by projectCode, while 0
 * queries a time window, stepping a week back or forward from the fragment's stored bounds until
 * results appear. Fetched days are filtered, sorted and merged without duplicates into the
 * adapter's own map and key list. These are then sent to the fragment's handler as message 0. The
 * time-window path also moves todayMillis or selectedMillis, so later runs page further through
 * time.
 */
package com.talnodex.visit.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.talnodex.fragment.VisitFragment;
import com.talnodex.log.Logger;
import com.talnodex.util.DateUtils2;
import com.talnodex.visit.VisitFilter;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.visit.schedule2.VisitScheduleManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class LoadSchedulesTask extends AsyncTask<Void, Integer, List<Serializable>> {
    /**
     * Held weakly so a running task does not keep the fragment alive; once it is cleared,
     * doInBackground returns null.
     */
    private WeakReference<ScheduleListFragment> fragmentRef;
    /**
     * Read for every setting and for the adapter, while the weak reference is only checked for
     * null and used for the moving time bounds.
     */
    final ScheduleListFragment listFragment;
    public LoadSchedulesTask(ScheduleListFragment listFragment, ScheduleListFragment fragment) {
        this.listFragment = listFragment;
        fragmentRef = new WeakReference<ScheduleListFragment>(fragment);
    }

    @Override
    protected List<Serializable> doInBackground(Void... params) {
        ScheduleListFragment fragment = this.fragmentRef.get();
        ArrayList result;
        if(fragment == null) {
            result = null;
        } else {
            HashMap entityHashMap = null;
            // A task cancelled before the fetch skips all work and returns null.
            if(this.isCancelled()) {
                result = null;
            } else {
                VisitFilter filter = null;
                String modeFlag;
                // The mode flag is the inverse of VisitFragment.visitMode: mode 0 gives "1", any
                // other mode gives "0".
                if(VisitFragment.visitMode == 0) {
                    modeFlag = "1";
                } else {
                    modeFlag = "0";
                }

                // Only the time-window path (usedIn 0) builds a filter; the code-based paths pass
                // none.
                if(listFragment.usedIn == 0) {
                    filter = this.listFragment.buildScheduleFilter();
                }

                if(listFragment.usedIn == 2) {
                    // usedIn 2, 1 and 3 map to manager codes 0, 1 and 2; loadMode 1 passes false
                    // as the third argument and any other loadMode passes true.
                    if(this.listFragment.loadMode == 1) {
                        entityHashMap = VisitScheduleManager.getInstance().getScheduleListByCode(this.listFragment.projectCode, 0, false, this.listFragment.needRefresh);
                    } else {
                        entityHashMap = VisitScheduleManager.getInstance().getScheduleListByCode(this.listFragment.projectCode, 0, true, this.listFragment.needRefresh);
                    }
                } else if(this.listFragment.usedIn == 1) {
                    if(this.listFragment.loadMode == 1) {
                        entityHashMap = VisitScheduleManager.getInstance().getScheduleListByCode(this.listFragment.projectCode, 1, false, this.listFragment.needRefresh);
                    } else {
                        entityHashMap = VisitScheduleManager.getInstance().getScheduleListByCode(this.listFragment.projectCode, 1, true, this.listFragment.needRefresh);
                    }
                } else if(this.listFragment.usedIn == 3) {
                    if(this.listFragment.loadMode == 1) {
                        entityHashMap = VisitScheduleManager.getInstance().getScheduleListByCode(this.listFragment.projectCode, 2, false, this.listFragment.needRefresh);
                    } else {
                        entityHashMap = VisitScheduleManager.getInstance().getScheduleListByCode(this.listFragment.projectCode, 2, true, this.listFragment.needRefresh);
                    }
                } else if(this.listFragment.usedIn == 0) {
                    // step a week at a time, at most ten times, until some schedules turn up
                    for(int attempt = 0; (entityHashMap == null || entityHashMap.size() <= 0) && attempt < 10; ++attempt) {
                        Calendar now;
                        // loadMode 1 pages backwards: the window is the seven days before
                        // todayMillis, and the weakly held fragment's todayMillis then moves to
                        // the window's start. For example, todayMillis at day 14 00:00 queries day
                        // 7 00:00 to day 14 00:00 and leaves day 7 00:00 for the next pass.
                        if(this.listFragment.loadMode == 1) {
                            now = Calendar.getInstance();
                            now.setTimeInMillis(this.listFragment.todayMillis);
                            // Calendar field 5 is DAY_OF_MONTH, so the step of seven days rolls
                            // correctly across month ends.
                            now.add(5, -7);
                            long logStartTime = now.getTimeInMillis();
                            Logger.info("ScheduleListFragment", DateUtils2.formatTimestamp(logStartTime, "yyyy-MM-dd HH:mm") + "================mFreshState is 1======================" + DateUtils2.formatTimestamp(this.listFragment.todayMillis, "yyyy-MM-dd HH:mm"));
                            entityHashMap = VisitScheduleManager.getInstance().queryAndExtendByTime(modeFlag, logStartTime, this.listFragment.todayMillis, filter);
                            fragment.todayMillis = logStartTime;
                        } else if(this.listFragment.loadMode == 2) {
                            now = Calendar.getInstance();
                            now.setTimeInMillis(fragment.selectedMillis);
                            now.add(5, 7);
                            // Field 14 is MILLISECOND.
                            now.add(14, -1);
                            long logEndTime = now.getTimeInMillis();
                            Logger.info("ScheduleListFragment", DateUtils2.formatTimestamp(fragment.selectedMillis, "yyyy-MM-dd HH:mm") + "================mFreshState is 2======================" + DateUtils2.formatTimestamp(logEndTime, "yyyy-MM-dd HH:mm"));
                            entityHashMap = VisitScheduleManager.getInstance().queryAndExtendByTime(modeFlag, fragment.selectedMillis, logEndTime, filter);
                            fragment.selectedMillis = logEndTime + 1L;
                        }

                        // Unless the filter status is "3" or "1", each window's result also goes
                        // through the manager's filterScheduleMap.
                        if(!"3".equals(filter.getStatus()) && !"1".equals(filter.getStatus())) {
                            entityHashMap = VisitScheduleManager.getInstance().filterScheduleMap(entityHashMap);
                        }
                    }
                } else {
                    entityHashMap = null;
                }

                // Cancellation is checked again after the slow fetch, so a cancelled task does no
                // merge work.
                if(this.isCancelled()) {
                    result = null;
                } else {
                    boolean merged = false;
                    // The adapter's own map and key list are merged in place rather than copied.
                    HashMap<Long, ArrayList<VisitSchedule>> currentMap = this.listFragment.adapter.getEntityMap();
                    ArrayList<Long> currentKeys = this.listFragment.adapter.getDateKeys();
                    if(entityHashMap != null && entityHashMap.size() > 0) {
                        Logger.info("ScheduleListFragment", "entityHashMap>>" + entityHashMap.size());
                        Set keys = entityHashMap.keySet();
                        List keyset = new ArrayList(keys);
                        // Days whose schedule list is null or empty are dropped from the key list,
                        // though they stay in the map until it is cleared below.
                        Iterator iterator = entityHashMap.entrySet().iterator();
                        while(iterator.hasNext()) {
                            Map.Entry subList = (Map.Entry)iterator.next();
                            if(subList.getValue() == null || ((List)subList.getValue()).size() <= 0) {
                                keyset.remove(subList.getKey());
                            }
                        }

                        // Any non-empty result clears needRefresh, so the next code-based fetch
                        // passes false for it.
                        listFragment.needRefresh = false;
                        Collections.sort(keyset);
                        // Keys are walked from last to first after sorting, so removing index k
                        // never shifts a key that is still to be visited.
                        int k = keyset.size() - 1;
                        while(k >= 0) {
                            if(this.isCancelled()) {
                                return null;
                            }

                            Long keyit = ((Long)keyset.get(k)).longValue();
                            List subList1 = (List)entityHashMap.get(keyit);
                            // On the time-window path each day is narrowed by the filter's type
                            // and then filled by fillSchedules; a day left empty is removed from
                            // the key list.
                            if(this.listFragment.usedIn == 0) {
                                subList1 = VisitScheduleManager.getInstance().filterByType(filter, subList1);
                            }

                            if(subList1 != null && subList1.size() > 0) {
                                if(this.listFragment.usedIn == 0) {
                                    subList1 = VisitScheduleManager.getInstance().fillSchedules(modeFlag, subList1);
                                }

                                // Sorting uses VisitSchedule's natural ordering.
                                Collections.sort(subList1);
                                entityHashMap.put(keyit, subList1);
                                --k;
                            } else {
                                keyset.remove(k);
                                --k;
                            }
                        }

                        // merged is true only when at least one new schedule was added to the
                        // adapter's data.
                        merged = this.mergeSchedules(currentMap, currentKeys, entityHashMap, keyset);
                        // The fetched map and keys are emptied once merged, because the schedules
                        // now live in the adapter's lists.
                        entityHashMap.clear();
                        keyset.clear();
                    }

                    result = new ArrayList();
                    // Both branches return the adapter's map and keys: read fresh from the adapter
                    // when nothing was added, otherwise the references taken before the merge.
                    if(!merged) {
                        result.add(this.listFragment.adapter.getEntityMap());
                        result.add(this.listFragment.adapter.getDateKeys());
                    } else {
                        result.add(currentMap);
                        result.add(currentKeys);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Adds each fetched day's schedules to the existing day list. A fetched schedule is dropped
     * first if the day already holds one with the same schedule id, start time and end time. It is
     * also skipped if a non-empty exe-schedule id matches one already in the day. Days that end up
     * non-empty get their key added once, and the result tells whether anything was added.
     * Example: existing {A 9-10} and fetched {A 9-10, B 11-12} adds only B and returns true.
     */
    private boolean mergeSchedules(HashMap<Long, ArrayList<VisitSchedule>> allItemMap, ArrayList<Long> _key, HashMap<Long, List<VisitSchedule>> entityHashMap, List<Long> keyset) {
        boolean needAdd = false;

        for(Long key : keyset) {
            ArrayList<VisitSchedule> subList = allItemMap.get(key);
            if(subList == null) {
                // A day not shown yet starts from a fresh list, which is stored in the map only if
                // something lands in it.
                subList = new ArrayList<VisitSchedule>();
            }

            List<VisitSchedule> subList1 = entityHashMap.get(key);
            if(subList1 != null && subList1.size() > 0) {
                // drop schedules that are already shown with the same id and time span
                for(int i = subList1.size() - 1; i >= 0; --i) {
                    VisitSchedule newSchedule = subList1.get(i);
                    for(VisitSchedule currentSchedule : subList) {
                        if(newSchedule.getScheduleId().equals(currentSchedule.getScheduleId()) && newSchedule.getStartTime() == currentSchedule.getStartTime() && newSchedule.getEndTime() == currentSchedule.getEndTime()) {
                            subList1.remove(i);
                            break;
                        }
                    }
                }
            }

            // The exe-schedule check also compares against schedules added earlier in this same
            // loop, so two fetched entries sharing an exe id yield only one.
            for(VisitSchedule newSchedule : subList1) {
                boolean alreadyAdded = false;
                if(!TextUtils.isEmpty(newSchedule.getExeScheduleId())) {
                    for(VisitSchedule currentSchedule : subList) {
                        if(!TextUtils.isEmpty(currentSchedule.getExeScheduleId()) && newSchedule.getExeScheduleId().equals(currentSchedule.getExeScheduleId())) {
                            alreadyAdded = true;
                            break;
                        }
                    }
                }

                if(!alreadyAdded) {
                    needAdd = true;
                    subList.add(newSchedule);
                }
            }

            if(subList.size() > 0) {
                if(!_key.contains(key)) {
                    _key.add(key);
                }

                allItemMap.put(key, subList);
            }
        }

        // Keeps the key list in ascending day order, which the adapter uses to map section indexes
        // to days.
        Collections.sort(_key);
        return needAdd;
    }

    @Override
    protected void onPostExecute(List<Serializable> schedules) {
        super.onPostExecute(schedules);
        // Message 0 carries the map under "data" and the key list under "key" for the fragment's
        // handler.
        Message msg = this.listFragment.handler.obtainMessage(0);
        Bundle data = new Bundle();
        data.putSerializable("data", schedules.get(0));
        data.putSerializable("key", schedules.get(1));
        msg.setData(data);
        this.listFragment.handler.sendMessage(msg);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
    }
}
