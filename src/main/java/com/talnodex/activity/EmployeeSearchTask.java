package com.talnodex.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnodex.db.entity.ScheduleMember;
import com.talnodex.util.PinyinHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Searches the activity's executors on a background thread and hands the matches to the activity's
 * adapter on the main thread.
 */
class EmployeeSearchTask extends AsyncTask<String, Void, List<ScheduleMember>> {
    final VisitDetailChooseEmpActivity activity;
    private WeakReference<VisitDetailChooseEmpActivity> activityRef;
    private PinyinHelper pinyinHelper = PinyinHelper.getInstance();
    /**
     * Filled on the background thread and returned as is, so running one instance twice would keep
     * appending to the same list.
     */
    List<ScheduleMember> results = new ArrayList();

    public EmployeeSearchTask(VisitDetailChooseEmpActivity paramVisitDetailChooseEmpActivity, VisitDetailChooseEmpActivity paramContext) {
        super();
        this.activity = paramVisitDetailChooseEmpActivity;
        // The executors are read through this weak reference, so a collected activity yields an
        // empty result instead of being kept alive.
        this.activityRef = new WeakReference<VisitDetailChooseEmpActivity>(paramContext);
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
    private boolean matchesKeyword(String paramString1, String paramString2) {
        boolean focused = false;
        if (TextUtils.isEmpty(paramString2)) {
            focused = true;
        } else if (TextUtils.isEmpty(paramString1)) {
            focused = false;
        } else {
            String str = this.pinyinHelper.toPinyin(paramString1);
            if ((!paramString1.contains(paramString2)) && (!str.contains(paramString2))) {
                return focused;
            }
            focused = true;
        }
        return focused;
    }

    /**
     * When the activity has been collected, nothing is added and the results stay empty.
     */
    private void filterEmployees(String paramString) {
        VisitDetailChooseEmpActivity localContext = this.activityRef.get();
        if (localContext != null) {
            Iterator localIterator = localContext.executors.iterator();
            while (true) {
                if (!localIterator.hasNext()) {
                    return;
                }
                ScheduleMember localScheduleMember = (ScheduleMember) localIterator.next();
                // Matching uses the whole keyword against the raw name and against its pinyin
                // form.
                if (matchesKeyword(localScheduleMember.getName(), paramString)) {
                    this.results.add(localScheduleMember);
                }
            }
        }
    }

    protected List<ScheduleMember> searchEmployees(String... paramVarArgs) {
        // Only the first argument is used as the keyword, so execute needs at least one argument.
        filterEmployees(paramVarArgs[0]);
        return this.results;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void updateList(List<ScheduleMember> paramList) {
        super.onPostExecute(paramList);
        ArrayList localArrayList = new ArrayList();
        // A null or empty result becomes a new empty list, so the adapter is never given null.
        if (paramList != null && paramList.size() > 0) {
            localArrayList = new ArrayList(paramList);
        }
        this.activity.adapter.setItems(localArrayList);
        this.activity.adapter.notifyDataSetChanged();
    }
}
