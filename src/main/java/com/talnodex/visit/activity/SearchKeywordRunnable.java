/*
 * Deferred call that runs ScheduleSearchActivity.search with the keyword captured when the
 * runnable was created.
 */
package com.talnodex.visit.activity;

class SearchKeywordRunnable implements Runnable {
    final ScheduleSearchActivity activity;

    final String keyword;

    SearchKeywordRunnable(ScheduleSearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        activity.search(keyword);
    }
}
