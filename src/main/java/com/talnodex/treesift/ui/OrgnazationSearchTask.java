/*
 * Filters the activity's org items by a search key in the background and shows the matches. The
 * search fragment is shown first if it is hidden. The work waits 300 ms, then filterOrgs fills a
 * fresh list. Results are dropped when the activity is not resumed or the task was cancelled.
 */
package com.talnodex.treesift.ui;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

class OrgnazationSearchTask extends AsyncTask<String, Void, List<PopMenuItem>> {
    final OrgnazationIndexSiftActivity activity;

    OrgnazationSearchTask(OrgnazationIndexSiftActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (activity.searchFragment != null && activity.searchFragment.isHidden()) {
            activity.getSupportFragmentManager().beginTransaction().show(activity.searchFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected List<PopMenuItem> doInBackground(String... params) {
        return searchOrgs(params);
    }

    @Override
    protected void onPostExecute(List<PopMenuItem> items) {
        showResults(items);
    }

    protected List<PopMenuItem> searchOrgs(String... params) {
        // Runs before any check, so every search takes at least 300 ms, even when there are no
        // items.
        SystemClock.sleep(300);
        List<PopMenuItem> result = null;
        if (activity.items != null && activity.items.size() > 0) {
            // Only the first key is used; when there are no items the result stays null, which
            // hides the search list.
            String filterKey = params[0];
            result = new ArrayList<>();
            activity.filterOrgs(filterKey, activity.items, result);
        }
        return result;
    }

    protected void showResults(List<PopMenuItem> pcmItems) {
        if (!activity.isResumed || isCancelled()) {
            return;
        }

        if (pcmItems == null || pcmItems.size() < 0) {
            activity.hideSearchList();
        } else {
            activity.searchAdapter.setItems(pcmItems);
            activity.showSearchList();
        }
    }

}
