/*
 * Filters the host's items by a keyword in the background and puts the matches into the activity's
 * adapter on the UI thread. A name matches if it or its pinyin form contains the keyword, and an
 * empty keyword matches everything. Matches pile up in the members field, which searchMembers
 * returns and publishResults copies.
 */
package com.talnodex.visit.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnodex.util.PinyinHelper;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

  class  SearchMembersTask extends AsyncTask<String, Void, List<PopMenuItem>>
{
    final ScheduleDetailProsOrCus activity;

    @Override
    protected List<PopMenuItem> doInBackground(String... params) {
       return searchMembers(params);
    }

    @Override
    protected void onPostExecute(List<PopMenuItem> data) {
       publishResults(data);
    }

    /**
     * The reference is weak so the host can be collected during the search; if it is gone, no
     * items are collected.
     */
    private WeakReference<ScheduleDetailProsOrCus> activityRef;

    public SearchMembersTask(ScheduleDetailProsOrCus source, ScheduleDetailProsOrCus target)
    {
        activity = source;
        activityRef = new WeakReference<ScheduleDetailProsOrCus>(target);
    }

    private PinyinHelper pinyinUtil = PinyinHelper.getInstance();

    List<PopMenuItem> members = new ArrayList<PopMenuItem>();

    /**
     * With keyword "", every item passes; a null or empty name fails any non-empty keyword;
     * otherwise this is a case-sensitive substring test on the text or its pinyin.
     */
    private boolean matches(String text, String keywords) {
        boolean passed = false;
        if (TextUtils.isEmpty(keywords)) {
            passed = true;
        } else if (TextUtils.isEmpty(text)) {
            passed = false;
        } else {
            String pingyin = pinyinUtil.toPinyin(text);
            if (text.contains(keywords) || pingyin.contains(keywords)) {
                passed = true;
            }
        }
        return passed;
    }

    private void collectMatches(String keywords) {
        ScheduleDetailProsOrCus host = activityRef.get();
        if (host != null) {
            for (PopMenuItem m : host.items) {
                if (matches(m.getName(), keywords)) {
                    members.add(m);
                }
            }
        }
    }

    /**
     * Only the first parameter is read as the keyword, so execute must pass at least one.
     */
    protected List<PopMenuItem> searchMembers(String... keywords) {
        collectMatches(keywords[0]);
        List<PopMenuItem> fitered = members;
        return fitered;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected void publishResults(List<PopMenuItem> results) {
        super.onPostExecute(results);

        List<PopMenuItem> fitered = null;
        // The adapter always receives a fresh list, empty for null or no matches and otherwise a
        // copy, so it never shares the members list.
        if (results == null || results.size() <= 0) {
            fitered = new ArrayList<PopMenuItem>();

        } else {
            fitered = new ArrayList<PopMenuItem>(results);
        }
        activity.adapter.setItems(fitered);
        activity.adapter.notifyDataSetChanged();
    }
}
