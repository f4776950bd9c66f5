/*
 * Filters the choose-employee screen's member list by a keyword off the main thread and shows the
 * matches. doInBackground walks the activity's executors, reached through a weak reference, and
 * collects each member whose name or its pinyin contains the keyword into the results field.
 * onPostExecute then hands a copy to the adapter and redraws it. If the activity has been
 * collected, nothing is added and the adapter receives an empty list.
 */
package com.talnodex.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnodex.db.entity.ScheduleMember;
import com.talnodex.util.PinyinHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class EmployeeSearchTask extends AsyncTask<String, Void, List<ScheduleMember>> {
    final VisitDetailChooseEmpActivity activity;
    /**
     * This weak reference is read on the background thread to reach the executors, while the
     * strong field above is what the post-execute step uses.
     */
    private WeakReference<VisitDetailChooseEmpActivity> activityRef;
    private PinyinHelper pinyinHelper = PinyinHelper.getInstance();
    /**
     * Filled by filterEmployees and returned as the task's result.
     */
    List<ScheduleMember> results = new ArrayList();

    public EmployeeSearchTask(VisitDetailChooseEmpActivity visitDetailChooseEmpActivity, VisitDetailChooseEmpActivity referencedActivity) {
        super();
        this.activity = visitDetailChooseEmpActivity;
        this.activityRef = new WeakReference<VisitDetailChooseEmpActivity>(referencedActivity);
    }

    @Override
    protected List<ScheduleMember> doInBackground(String... params) {
        return searchEmployees(params);
    }

    @Override
    protected void onPostExecute(List<ScheduleMember> list) {
        updateList(list);
    }

    // An empty keyword matches everything; otherwise the name or its pinyin must contain it
    private boolean matchesKeyword(String name, String keyword) {
        boolean focused = false;
        if (TextUtils.isEmpty(keyword)) {
            focused = true;
        } else if (TextUtils.isEmpty(name)) {
            focused = false;
        } else {
            String namePinyin = this.pinyinHelper.toPinyin(name);
            if ((!name.contains(keyword)) && (!namePinyin.contains(keyword))) {
                return focused;
            }
            focused = true;
        }
        return focused;
    }

    private void filterEmployees(String keyword) {
        VisitDetailChooseEmpActivity chooseActivity = this.activityRef.get();
        if (chooseActivity != null) {
            Iterator executorIterator = chooseActivity.executors.iterator();
            while (true) {
                if (!executorIterator.hasNext()) {
                    return;
                }
                ScheduleMember scheduleMember = (ScheduleMember) executorIterator.next();
                if (matchesKeyword(scheduleMember.getName(), keyword)) {
                    this.results.add(scheduleMember);
                }
            }
        }
    }

    protected List<ScheduleMember> searchEmployees(String... keywords) {
        // Only the first argument is used, so calling execute with no argument fails here with an
        // index error.
        filterEmployees(keywords[0]);
        return this.results;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void updateList(List<ScheduleMember> members) {
        super.onPostExecute(members);
        ArrayList items = new ArrayList();
        // A null or empty result gives a fresh empty list, so the adapter never receives null.
        if (members != null && members.size() > 0) {
            items = new ArrayList(members);
        }
        this.activity.adapter.setItems(items);
        this.activity.adapter.notifyDataSetChanged();
    }
}
