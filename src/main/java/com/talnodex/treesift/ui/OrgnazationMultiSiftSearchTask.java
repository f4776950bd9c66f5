/*
 * Runs an item search off the main thread for the Orgnazation multi-sift activity. onPreExecute
 * shows the search fragment in its progress state, doInBackground waits 300 ms and fills a list by
 * calling an activity method with the query, the current item and that list, and onPostExecute
 * hands the list to showResults, which shows or hides the results.
 */
package com.talnodex.treesift.ui;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

class OrgnazationMultiSiftSearchTask extends AsyncTask<String, Void, List<PopMenuItem>> {
    final OrgnazationMultiSiftActivity activity;

    OrgnazationMultiSiftSearchTask(OrgnazationMultiSiftActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<PopMenuItem> doInBackground(String... params) {
        SystemClock.sleep(300);
        List<PopMenuItem> result = null;
        // With no current item the result stays null, which showResults treats like an empty
        // search.
        if (this.activity.currentItem != null) {
            result = new ArrayList();
            OrgnazationMultiSiftActivity.access$3900(this.activity, params[0], this.activity.currentItem, result);
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (this.activity.searchListFragment != null) {
            if (this.activity.searchListFragment.isProgressHidden()) {
                this.activity.searchListFragment.setListShownNoAnimation(false);
            }
            if (this.activity.searchListFragment.isHidden()) {
                this.activity.getSupportFragmentManager().beginTransaction().show(this.activity.searchListFragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onPostExecute(List<PopMenuItem> result) {
        showResults(result);
    }

    protected void showResults(List<PopMenuItem> result) {
        // Results are dropped if the activity is no longer resumed or the task was cancelled.
        if (!this.activity.isResumed || isCancelled()) {
            return;
        }
        if (result == null || result.size() <= 0) {
            this.activity.hideSearchResult();
            return;
        }
        this.activity.searchAdapter.setItems(result);
        this.activity.showSearchResult();
    }
}
